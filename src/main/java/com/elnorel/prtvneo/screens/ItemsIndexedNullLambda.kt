package com.elnorel.prtvneo.screens

class ItemsIndexedNullLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    // Items carry no content type.
    override fun invoke(index: Int): Any? {
        // The item is discarded, but an index outside the list still throws.
        items[index]
        return null
    }
}
