/*
 * Minimal series entry holding only an id, name and cover.
 */
package com.elnorel.prtvneo.models

data class SeriesPreview(
    val series_id: String,
    val name: String,
    val cover: String
)
