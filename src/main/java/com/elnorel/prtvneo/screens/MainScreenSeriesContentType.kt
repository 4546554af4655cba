/*
 * Gives every item the same null content type after reading items[index], which throws for an
 * out-of-range index.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

internal class MainScreenSeriesContentType(
    private val items: List<Any?>
) : Lambda<Any?>(1),
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
