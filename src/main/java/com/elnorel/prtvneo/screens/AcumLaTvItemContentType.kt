/*
 * Adapts a per-item content-type function to the index-based lookup that a lazy list uses.
 */
package com.elnorel.prtvneo.screens

internal class AcumLaTvItemContentType(
    private val contentType: (LiveNowItem) -> Any?,
    private val items: List<LiveNowItem>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
