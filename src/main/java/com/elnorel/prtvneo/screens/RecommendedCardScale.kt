/*
 * Sets a card's graphics-layer scale to 1.08 on both axes while isFocused is true, and to 1
 * otherwise. The state is read each time the block runs.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class RecommendedCardScale(
    private val isFocused: State<Boolean>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val scale = if (isFocused.value) 1.08f else 1f
        graphicsLayer.scaleX = scale
        graphicsLayer.scaleY = scale
    }
}
