/*
 * Maps a boxed list index to key(index, item); an index outside items makes get throw.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class IndexedKeyLambdaB(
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
