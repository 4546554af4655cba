/*
 * Looks up the item at a boxed index and returns key(item); the index itself never reaches key.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class ItemKeyLambdaB(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    fun invoke(i: Int): Any {
        return key.invoke(items.get(i))
    }
}
