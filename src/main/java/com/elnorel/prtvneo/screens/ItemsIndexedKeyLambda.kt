/*
 * Gives a lazy-list item key by calling key with the index and items[index].
 */
package com.elnorel.prtvneo.screens

class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
