/*
 * Carries an actor's name, integer confidence, optional profile facts and ActorKnownFor entries.
 */
package com.elnorel.prtvneo.screens

data class RecognizedActor(
    val name: String,
    val confidence: Int,
    val role: String?,
    val age: Int?,
    val birthYear: Int?,
    val birthplace: String?,
    val bio: String?,
    val photoUrl: String?,
    val knownFor: List<ActorKnownFor>,
)
