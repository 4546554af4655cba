/*
 * Maps a list index to the content type that the given function computes for the item at that
 * index.
 */
package com.elnorel.prtvneo.screens

internal class ContinueWatchingContentTypeAt(val content_type: (ResumeItem) -> Any?, val items: List<ResumeItem>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = content_type(items[index])
}
