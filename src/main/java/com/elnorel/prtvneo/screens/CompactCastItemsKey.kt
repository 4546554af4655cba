/*
 * Turns an index into the key that key computes from items[index] in the compact list.
 */
package com.elnorel.prtvneo.screens

private class CompactCastItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
