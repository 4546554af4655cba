/*
 * Saved playback position for one asset, with a shortened toString label.
 */
package com.elnorel.prtvneo.screens

data class ContinueWatchingRaw(val assetKey: String, val positionMs: Long) {
    override fun toString(): String = "Raw(assetKey=$assetKey, positionMs=$positionMs)"
}
