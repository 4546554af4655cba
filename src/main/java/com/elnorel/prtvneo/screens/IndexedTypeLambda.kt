package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

/**
 * Every item gets a null content type, yet items.get still bounds-checks the index.
 */
class IndexedTypeLambda(
    private val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        items.get(i) // the item is read, but the content type is always null
        return null
    }
}
