/*
 * Maps an index to a content type by passing items[index] to contentType. The index must be a
 * Number inside the list.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

class VodSearchItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
