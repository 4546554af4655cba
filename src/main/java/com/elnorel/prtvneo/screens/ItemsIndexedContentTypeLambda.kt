/*
 * Returns null as every index's content type, but first reads items[index], which throws when the
 * index is out of range.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

internal class ItemsIndexedContentTypeLambda(private val items: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
