/*
 * Sets up the graphics layer of a timeline row: it applies the animated scale to both axes, clips
 * the row to a 12dp rounded shape and adds a 12px shadow only while isFocused is true. Because
 * scale and isFocused are read inside the layer block, their changes redraw the layer without
 * recomposition.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal class TimelineRowScaleLambda(
    private val scale: State<Float>,
    private val isFocused: MutableState<Boolean>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = scale.value
        layer.scaleY = scale.value
        layer.shadowElevation = if (isFocused.value
            ) {
                12f
            } else {
                0f
            }
        layer.shape = RoundedCornerShape(12.dp)
        layer.clip = true
    }
}
