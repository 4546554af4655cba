/*
 * Holds optional episode details; every field is nullable, including the backdrop list.
 */
package com.elnorel.prtvneo.models

data class EpisodeInfo(
    val duration: String?,
    val cover: String?,
    val plot: String?,
    val backdrop_path: List<String>?,
    val cover_big: String?,
    val movie_image: String?
)
