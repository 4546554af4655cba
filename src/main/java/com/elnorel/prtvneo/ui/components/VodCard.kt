/*
 * Renders one movie as a tile whose size is set by a fixed column count chosen from the screen
 * width. A locally remembered focus flag, updated by the focus system, drives the focus border, a
 * 5% scale-up and an inner inset, while a click goes to the caller's callback. The poster loads
 * asynchronously and is cropped to fill the tile. A null or blank poster URL shows the title on a
 * dark gray background instead.
 */
package com.elnorel.prtvneo.ui.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.elnorel.prtvneo.models.CoreVodMovie

private val FocusBorderCyan = Color(0xFF00D8FF)
private val FocusBorderWidth = 4.dp
private val CardCornerRadius = 6.dp

/**
 * Card VOD pentru Android TV: afișează posterul (sau titlul, dacă lipsește posterul)
 * și se mărește cu chenar colorat când primește focus.
 */
@Composable
fun VodCard(
    movie: CoreVodMovie,
    onClick: () -> Unit,
) {
    val config = LocalConfiguration.current
    val screenWidthDp = config.screenWidthDp

    // Worked example: a width of 960 gives 5 columns and 16 × 6 = 96 spacing, so the card is (960
    // − 96) / 5 = 172 (integer division) by 258. A width of 720 gives 3 columns and (720 − 64) / 3
    // = 218 by 327.
    val columns = if (screenWidthDp > 720) 5 else 3
    val spacing = 16
    val totalSpacing = spacing * (columns + 1)
    val cardWidth = (screenWidthDp - totalSpacing) / columns
    val cardHeight = cardWidth * 1.5f

    // Written only by onFocusChanged and read by the border, scale and padding, so a change in
    // focus recomposes the tile.
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(CardCornerRadius)

    val borderColor = if (isFocused) FocusBorderCyan else Color.Transparent
    val borderWidth = if (isFocused) FocusBorderWidth else 0.dp
    // onFocusChanged sits before focusable so it sees that modifier's focus state. The padding
    // adds the gaps around each card.
    val cardModifier = Modifier
        .width(cardWidth.dp)
        .padding(start = 8.dp, top = 16.dp, end = 8.dp)
        .padding(bottom = 8.dp)
        .clickable { onClick() }
        .onFocusChanged { state -> isFocused = state.isFocused }
        .focusable()

    Column(
        modifier = cardModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Log.d("VodCard", "Afisez card pentru: ${movie.title} | poster=${movie.posterUrl}")
        Log.d("VodCardDebug", "Poster primit: ${movie.posterUrl}")
        // Maps blank strings to null too, so empty and missing posters both take the title
        // fallback.
        val posterUrl = movie.posterUrl.takeIf { !it.isNullOrBlank() }
        Box(
            modifier = Modifier
                .width(cardWidth.dp)
                .height(cardHeight.dp)
                .graphicsLayer {
                    // graphicsLayer scaling changes only drawing, not layout, so the enlarged card
                    // overlaps its neighbours without moving them.
                    scaleX = if (isFocused) 1.05f else 1f
                    scaleY = if (isFocused) 1.05f else 1f
                }
                .border(borderWidth, borderColor, shape)
                .padding(if (isFocused) 2.dp else 0.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape)
                    .background(Color.DarkGray),
                contentAlignment = Alignment.Center,
            ) {
                if (posterUrl != null) {
                    AsyncImage(
                        model = posterUrl,
                        contentDescription = movie.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else { // No poster fallback
                    // A null title gives an empty label, which leaves a plain gray tile.
                    Text(
                        text = movie.title ?: "",
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
