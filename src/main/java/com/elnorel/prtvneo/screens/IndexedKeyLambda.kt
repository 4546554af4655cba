/*
 * Turns a boxed index into a key by passing that index and the item at it to key.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class IndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    fun invoke(i: Int): Any {
        return key.invoke(i, items.get(i))
    }
}
