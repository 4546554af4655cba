package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to the content type of the item at that index.
 */
class RecommendedSectionItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * index must lie within items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
