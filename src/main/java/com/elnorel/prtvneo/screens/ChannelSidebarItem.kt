/*
 * Draws one full-width row of a channel sidebar inside a lazy list, looking up the row's
 * name/channel pair in items by index. The class holds the list, the selected index and the
 * callbacks, and invoke is called once per lazy item. Focus drives selection: a row that gains
 * focus reports its index through onChannelSelected, and a right-arrow press passes focus on
 * through onFocusRight. The channel logo loads through Coil, with a text placeholder when there is
 * none.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.elnorel.prtvneo.models.B2CChannelItem

// B2C: Sidebar-Eintrag mit kleinem Icon, volle Breite.
class ChannelSidebarItem(
    private val items: List<Pair<String, B2CChannelItem>>,
    private val selectedIndex: Int,
    private val onChannelSelected: (Int) -> Unit,
    private val onFocusRight: () -> Unit,
    private val sidebarRequester: FocusRequester,
    private val ctx: Context,
) {
    /**
     * Composes the row for index, which must lie inside items or the lookup below throws.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val (name, channel) = items[index]
        // The focus flag is remembered per item, starts false and is updated only by
        // onFocusChanged.
        var isFocused by remember { mutableStateOf(false) }
        val isSelected = index == selectedIndex
        // Focus animates the scale between 1 and 1.05 over 150 ms, so the 65dp row grows to about
        // 68dp; graphicsLayer scales only the drawing, so neighbouring rows do not move.
        val scale by animateFloatAsState(
            targetValue = if (isFocused) 1.05f else 1f,
            animationSpec = tween(150),
        )
        // Focus wins over selection, so a focused row that is also selected shows the focused
        // colour.
        val background = when {
            isFocused -> Color(0xFF1E2336)

            isSelected -> Color(0xFF161B29)
            else -> Color.Transparent
        }
        // When the row is not focused the border width is also 0dp, so this colour only shows
        // while focused.
        val borderColor = if (isFocused) {
            Color(0xFFFF00FF)
        } else {
            Color.Transparent
        }
        var modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .background(
                background,
                RoundedCornerShape(10.dp),
            )
            .border(
                if (isFocused) 2.dp else 0.dp,
                borderColor,
                RoundedCornerShape(10.dp),
            )
        // Only the selected row carries the shared requester, so requesting focus through
        // sidebarRequester lands on the current channel.
        if (isSelected) {
            modifier = modifier.focusRequester(sidebarRequester)
        }
        Row(
            modifier = modifier
                .onFocusChanged {
                    // Gaining focus selects the channel, so stepping through the list with the
                    // D-pad changes channel without a click.
                    isFocused = it.isFocused
                    if (it.isFocused) {
                        onChannelSelected(index)
                    }
                }
                .onKeyEvent { e ->
                    if (e.type == KeyEventType.KeyDown && e.key == Key.DirectionRight) {
                        // Consuming the right-arrow key-down stops default focus search; every
                        // other key returns false so up and down still move between rows.
                        onFocusRight()
                        true
                    } else {
                        false
                    }
                }
                .focusable()
                .clickable { onChannelSelected(index) }
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(
                        Color(0xFF0F1624),
                        RoundedCornerShape(6.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Copying the property into a local value allows the null check to smart-cast it.
                val stream_icon = channel.stream_icon
                if (stream_icon != null && !stream_icon.isBlank()
                ) {
                    // The logo is decoded at 100x100 px, fades in over 100 ms and is drawn at 28dp
                    // inside the 36dp box.
                    AsyncImage(
                        model = ImageRequest.Builder(ctx)
                            .data(channel.stream_icon)
                            .size(100, 100)
                            .crossfade(100)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                    )
                } else {
                    // Platzhalter ohne Senderlogo
                    Text(
                        "TV",
                        color = Color.Gray,
                        fontSize = 10.sp,
                    )
                }
            }
            // The weight gives the name whatever width remains after the icon and the 10dp gap; it
            // is cut to one line and set in bold when selected.
            Text(channel.name, Modifier.weight(1f), color = Color.White, fontSize = 14.sp, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
        }
    }
}
