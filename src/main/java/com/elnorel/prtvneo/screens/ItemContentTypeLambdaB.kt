/*
 * Gives the content type for a boxed index by applying contentType to the item alone, without the
 * index.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class ItemContentTypeLambdaB(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return invoke((index as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        return contentType.invoke(items.get(i))
    }
}
