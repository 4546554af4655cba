/*
 * Adapts a per-item key function to index-based lookup over the given list.
 */
package com.elnorel.prtvneo.screens

internal class AcumLaTvItemKey(private val key: (LiveNowItem) -> Any, private val items: List<LiveNowItem>) :
    Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key.invoke(items[p1])
    }
}
