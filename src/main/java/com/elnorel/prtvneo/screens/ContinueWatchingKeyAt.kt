/*
 * Maps a list index to the key that the given function computes for the item at that index.
 */
package com.elnorel.prtvneo.screens

internal class ContinueWatchingKeyAt(val key: (ResumeItem) -> Any, val items: List<ResumeItem>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
