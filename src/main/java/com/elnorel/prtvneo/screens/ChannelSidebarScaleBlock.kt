/*
 * Copies the current Float from a State into both the horizontal and vertical scale of a graphics
 * layer, so the row grows uniformly.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Sidebar row focus scale. */
private class ChannelSidebarScaleBlock(
    private val scaleDelegate: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val s = scaleDelegate.value
        graphicsLayer.scaleX = s
        graphicsLayer.scaleY = scaleDelegate.value
    }
}
