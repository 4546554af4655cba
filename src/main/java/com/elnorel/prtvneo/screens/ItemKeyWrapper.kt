package com.elnorel.prtvneo.screens

/** Maps a lazy list index to the key of the item at that index. */
class ItemKeyWrapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    /**
     * The index must be within items. The returned key should be unique per item.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
