/*
 * Turns an item-based key function into an index-based one by applying it to items[index].
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SeriesContentItem

class ItemKeyLambdaC(
    private val key: (SeriesContentItem) -> Any,
    private val items: List<SeriesContentItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
