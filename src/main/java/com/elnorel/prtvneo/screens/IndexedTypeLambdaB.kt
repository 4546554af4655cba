package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

/**
 * Like IndexedTypeLambda, this gives a null content type to every item and still bounds-checks the
 * index.
 */
class IndexedTypeLambdaB(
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
