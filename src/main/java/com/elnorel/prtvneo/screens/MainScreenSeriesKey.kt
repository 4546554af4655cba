/*
 * Builds each item's key by passing the boxed index and the item at that index to the supplied key
 * function.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

internal class MainScreenSeriesKey(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Lambda<Any>(1),
    Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(
            Integer.valueOf(index),
            items[index]
        )
}
