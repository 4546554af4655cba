/*
 * Turns a key function that takes an index and its item into an index-only key lookup over items.
 */
package com.elnorel.prtvneo.screens

class TimelineItemsKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key
            .invoke(index, items.get(index))
    }
}
