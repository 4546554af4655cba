/*
 * Series metadata the details deserializer reads from the "info" object, with backdrop paths and
 * category ids held as lists.
 */
package com.elnorel.prtvneo.models

data class SeriesInfo(
    val name: String,
    val cover: String,
    val movie_image: String,
    val plot: String,
    val genre: String,
    val cast: String,
    val rating: String,
    val rating_5based: Float,
    val youtube_trailer: String,
    val director: String,
    val release_date: String,
    val backdrop_path: List<String>,
    val episode_run_time: String,
    val categories: List<Int>
)
