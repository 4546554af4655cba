/*
 * Holds two optional link strings, m3u8 and hls, each null by default.
 */
package com.elnorel.prtvneo.models

data class ChannelLinks(
    val m3u8: String? = null,
    val hls: String? = null
)
