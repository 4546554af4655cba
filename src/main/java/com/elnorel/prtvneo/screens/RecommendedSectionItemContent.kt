/*
 * Renders one focus-aware poster card per list index for a lazy row of recommended movies. The
 * item at the given index is cast to a movie. That movie's poster URL is loaded asynchronously
 * into a cropped image, and a click passes the movie to the supplied callback. Focus state
 * collected from the shared interaction source drives both the border style and a slight scale-up.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import com.elnorel.prtvneo.models.CoreVodMovie

private val CardBg = Color(0xFF111827)

/**
 * Poster card for one recommended movie. The remembered interaction source
 * tracks focus so the card can highlight its border while focused.
 */
class RecommendedSectionItemContent(
    private val items: List<Any?>,
    private val isTv: Boolean,
    private val onMovieClick: (CoreVodMovie) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every entry the lazy list asks for must be a CoreVodMovie, otherwise this cast throws.
        val movie = items[index] as CoreVodMovie
        // The same source is handed to clickable below, so focus events raised there feed the
        // focused state read on the next line.
        val interactionSource = remember { MutableInteractionSource() }
        val selectionNode = interactionSource.collectIsFocusedAsState()
        // Both size pairs keep a 2:3 poster ratio, for example 90 by 135 dp on TV and 100 by 150
        // dp elsewhere.
        val cardWidth = if (isTv) 90.dp else 100.dp
        val cardHeight = if (isTv) 135.dp else 150.dp
        val shape = RoundedCornerShape(8.dp)

        // Clip comes before background, so the rectangular fill is cut to the rounded shape.
        Box(
            modifier = Modifier
                .width(cardWidth)
                .height(cardHeight)
                .clip(shape)
                .background(CardBg, RectangleShape)
                .border(
                    if (selectionNode.value) 2.dp else 0.5.dp,
                    if (selectionNode.value) AccentPink else Color.White.copy(alpha = 0.06f),
                    shape,
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                ) { onMovieClick(movie) }
                .graphicsLayer {
                    // Scaling in the graphics layer enlarges only the drawing, for example a 90 dp
                    // card looks 94.5 dp wide, without changing layout size.
                    val scale = if (selectionNode.value) 1.05f else 1f
                    scaleX = scale
                    scaleY = scale
                },
        ) {
            // Crop scales the poster to cover the whole card, trimming whatever overflows its
            // aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(movie.posterUrl),
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(1.0f),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
