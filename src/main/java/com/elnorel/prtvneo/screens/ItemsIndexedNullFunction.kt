/*
 * Maps every index to null, though items[offset] still throws when out of range.
 */
package com.elnorel.prtvneo.screens

private class ItemsIndexedNullFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(offset: Int): Any? {
        items[offset]
        return null
    }
}
