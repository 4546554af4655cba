package com.elnorel.prtvneo.models

// Модель для представления сезона
data class Season(
    val air_date: String?,
    val episode_count: Int?,
    val name: String?,
    val season_number: Int,
    val overview: String?,
    val cover: String?, // Основная обложка сезона
    val cover_big: String?
)
