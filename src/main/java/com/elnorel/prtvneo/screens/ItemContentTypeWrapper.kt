package com.elnorel.prtvneo.screens

/** Maps a lazy list index to the content type of the item at that index. */
class ItemContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * The index must be within items. Items with equal types can reuse compositions.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
