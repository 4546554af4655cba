/*
 * Turns a per-item function into an index lookup: invoke applies it to items[i].
 */
package com.elnorel.prtvneo.screens

internal class PosterRowItemKeyLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return this.contentType.invoke(
            this.items[i]
        )
    }
}
