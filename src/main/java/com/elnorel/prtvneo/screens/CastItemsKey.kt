/*
 * Turns an index into the lazy-list key that key computes from items[index].
 */
package com.elnorel.prtvneo.screens

private class CastItemsKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
