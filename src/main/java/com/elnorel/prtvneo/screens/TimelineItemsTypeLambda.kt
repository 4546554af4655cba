/*
 * A content-type function that reads the item at index but always returns null.
 */
package com.elnorel.prtvneo.screens

class TimelineItemsTypeLambda<T>(
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items
            .get(index)
        return null
    }
}
