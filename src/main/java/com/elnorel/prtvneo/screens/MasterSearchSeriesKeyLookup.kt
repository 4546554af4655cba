/*
 * Index-based key lookup that applies a per-series key function to the series at that index. An
 * index outside items throws.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SeriesContentItem

class MasterSearchSeriesKeyLookup(
    private val key: (SeriesContentItem) -> Any?,
    private val items: List<SeriesContentItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
