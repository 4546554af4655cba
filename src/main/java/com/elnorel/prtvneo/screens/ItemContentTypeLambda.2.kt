/*
 * Turns an item-based content-type function into an index-based one; DefaultContentType returns
 * null for any input.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SeriesContentItem

object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

class ItemContentTypeLambda(
    private val contentType: (SeriesContentItem) -> Any?,
    private val items: List<SeriesContentItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
