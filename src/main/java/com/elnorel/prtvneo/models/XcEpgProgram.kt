/*
 * Plain data holder for one program entry, with no serialization annotations.
 */
package com.elnorel.prtvneo.models

data class XcEpgProgram(
    val channelName: String,
    val id: Int,
    val title: String,
    val start: String,
    val end: String,
    val description: String,
    val has_archive: Int,
    val logo: String
)
