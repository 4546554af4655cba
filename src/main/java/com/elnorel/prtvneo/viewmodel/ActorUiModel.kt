/*
 * Holds an actor's display name and an optional image URL.
 */
package com.elnorel.prtvneo.viewmodel

data class ActorUiModel(
    val name: String,
    val imageUrl: String?
)
