/*
 * Index-based key lookup that applies a per-movie key function to the movie at that index.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie

class MasterSearchMoviesKeyLookup(
    private val key: (CoreVodMovie) -> Any?,
    private val items: List<CoreVodMovie>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
