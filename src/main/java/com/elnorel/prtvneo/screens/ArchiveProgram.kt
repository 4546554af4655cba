/*
 * Groups a title, a start time and a stream URL as non-null strings, with value equality.
 */
package com.elnorel.prtvneo.screens

data class ArchiveProgram(
    val title: String,
    val startTime: String,
    val streamUrl: String
)
