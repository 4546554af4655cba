/*
 * Maps a list index to the content type of the movie at that index in items.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie

class MasterSearchMoviesContentTypeLookup(
    private val contentType: (CoreVodMovie) -> Any?,
    private val items: List<CoreVodMovie>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
