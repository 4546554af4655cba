/*
 * Turns a bare index into a key by passing the index and items[index] to the two-argument key
 * function.
 */
package com.elnorel.prtvneo.screens

private class ItemsIndexedKeyFunction(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
