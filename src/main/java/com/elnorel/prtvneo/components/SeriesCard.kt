/*
 * Shows one series poster as a focusable, clickable card whose size comes from the screen width,
 * so cards fit a three- or five-column grid. The remembered focus flag drives three effects
 * together: a slight scale-up, a cyan border and a small inset of the image. The cover loads
 * asynchronously over a gray box, and a missing or blank cover leaves just the gray box.
 */
package com.elnorel.prtvneo.components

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

import com.elnorel.prtvneo.models.SeriesContentItem

private val FocusBorderCyan = Color(0xFF00D8FF)
private val FocusBorderWidth = 4.dp
private val CardCornerRadius = 6.dp

@Composable
fun SeriesCard(
    item: SeriesContentItem,
    onClick: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Screens wider than 720dp get five columns, anything narrower gets three.
    val columns = if (configuration.screenWidthDp > 720) 5 else 3
    // Leaves a 16dp gutter on each side of every column, with integer division, e.g. 1280dp: (1280
    // - 96) / 5 = 236dp; 600dp: (600 - 64) / 3 = 178dp.
    val cardWidth = ((configuration.screenWidthDp - (16 * (columns + 1))) / columns).dp
    // Fixed 2:3 poster ratio, so a 236dp card is 354dp tall.
    val cardHeight = cardWidth * 1.5f
    // Remembered per card instance, so each card tracks only its own focus.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .width(cardWidth)
            .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp)
            .clickable(onClick = onClick)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable(),
    ) {
        // Blank strings are treated like null so no image request is made for them.
        val imageUrl = item.cover?.takeIf { it.isNotBlank() }

        Box(
            modifier = Modifier
                .width(cardWidth)
                .height(cardHeight)
                .graphicsLayer {
                    // Scaling in the graphics layer enlarges the drawing without changing the
                    // card's measured size, so neighbouring cards don't shift.
                    scaleX = if (isFocused) 1.05f else 1f
                    scaleY = if (isFocused) 1.05f else 1f
                }
                .border(
                    if (isFocused) FocusBorderWidth else 0.dp,
                    if (isFocused) FocusBorderCyan else Color.Transparent,
                    RoundedCornerShape(CardCornerRadius),
                )
                .padding(if (isFocused) 2.dp else 0.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(CardCornerRadius))
                    .background(Color.Gray),
                contentAlignment = Alignment.Center,
            ) {
                // Without a cover the gray clipped background shows on its own.
                if (imageUrl != null) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = item.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}
