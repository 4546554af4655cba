/*
 * Holds a title plus a poster URL and a year, either of which may be null.
 */
package com.elnorel.prtvneo.screens

data class ActorKnownFor(val title: String, val posterUrl: String?, val year: String?)
