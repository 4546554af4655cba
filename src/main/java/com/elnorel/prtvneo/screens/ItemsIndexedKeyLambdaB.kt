/*
 * Builds the item key for an index by passing the index and the item at that index to key.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

internal class ItemsIndexedKeyLambdaB(private val key: (Int, Any?) -> Any, private val items: List<*>) :
    Lambda<Any>(1), (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
