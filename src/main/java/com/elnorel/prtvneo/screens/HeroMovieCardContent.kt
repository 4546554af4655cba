/*
 * Draws the home screen's featured-movie card inside a BoxWithConstraints, sizing it from the
 * incoming maximum width and switching between a side-by-side layout when isTv is true and a
 * stacked, centered layout otherwise. A soft two-colour glow is painted in an empty box behind the
 * card, and the card then shows the poster, a recommended label, the title, and Play and Add to
 * List buttons. The caller owns all state: the poster URL and title are read from MutableState
 * during composition, so changing them recomposes the card. The caller also owns the focus
 * requesters and the two focus flags, which the buttons write from onFocusChanged and then read
 * back to restyle themselves. Both branches attach the same requesters and flags, so whichever
 * layout is composed is the one the caller's requesters reach.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.BookmarkAdd
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.elnorel.prtvneo.R

/**
 * Used as the first stop of the card's background gradient at 95% alpha; the second stop is a
 * slightly lighter navy at 90% alpha, so the card stays mostly opaque over the glow behind it.
 */
private val SurfaceDark = Color(0xFF060A14)
/**
 * Unfocused border colour for both buttons; the Play button's unfocused container literal has the
 * same value, so an unfocused Play button's border blends into its own fill.
 */
private val DividerColor = Color(0xFF1A2040)

/**
 * The main content of the hero movie card.
 */
@Composable
internal fun BoxWithConstraintsScope.HeroMovieCardContent(
    isTv: Boolean,
    heroShape: RoundedCornerShape,
    focusRequesterBelow: FocusRequester,
    posterUrlState: MutableState<String?>,
    titleState: MutableState<String>,
    playButtonRequester: FocusRequester,
    onPlayClick: () -> Unit,
    listButtonRequester: FocusRequester,
    onAddToListClick: () -> Unit,
    context: Context,
    isFocusedPlayButtonState: MutableState<Boolean>,
    isFocusedListButtonState: MutableState<Boolean>
) {
    // Captured once from BoxWithConstraintsScope so every width fraction below is derived from the
    // same incoming constraint; for example, with maxWidth 1000.dp on TV the glow is 940.dp wide
    // and the card 920.dp, while on a phone of 400.dp they are 408.dp and 400.dp.
    val maxWidth = this.maxWidth
    // Center-aligned stack: the glow box is declared first and so sits underneath, and the card is
    // declared second and drawn over it, both centered on the same point.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(Modifier.width(if (isTv) maxWidth * 0.75f else maxWidth)),
        contentAlignment = Alignment.Center
    ) {
        // Glow effect behind hero
        Box(
            modifier = Modifier
                .width(maxWidth * (if (isTv) 0.94f else 1.02f))
                .heightIn(min = if (isTv) 210.dp else 330.dp)
                .drawBehind {
                    // Pink halo centered horizontally and 30% down the glow box, fading to
                    // transparent at half the box height; with a 900 by 300 px box the center is
                    // (450, 90) and the gradient radius is 150.
                    val glowBrush = Brush.radialGradient(
                        colors = listOf(
                            AccentPink.copy(alpha = 0.15f),
                            Color.Transparent
                        ),
                        center = Offset(size.width * 0.5f, size.height * 0.3f),
                        radius = size.height * 0.5f
                    )
                    // The circle radius is half the smaller side, so when height is the smaller
                    // side, as it is for this wide box, the circle edge coincides with the
                    // gradient's fully transparent ring and no hard edge shows; in the 900 by 300
                    // example both radii are 150.
                    drawCircle(brush = glowBrush, radius = size.minDimension * 0.5f, center = Offset(size.width * 0.5f, size.height * 0.3f))

                    // Cyan halo placed lower, 70% down, with a tighter radius of 0.4 of the
                    // height; for a 300 px tall box that is center y 210 and radius 120, and
                    // because it is drawn after the pink circle it paints over it where they
                    // overlap.
                    val cyanGlow = Brush.radialGradient(
                        colors = listOf(
                            AccentCyan.copy(alpha = 0.1f),
                            Color.Transparent
                        ),
                        center = Offset(size.width * 0.5f, size.height * 0.7f),
                        radius = size.height * 0.4f
                    )
                    // As with the pink circle, the radius uses the smaller side, so for a wide box
                    // it matches the gradient radius of 0.4 of the height.
                    drawCircle(brush = cyanGlow, radius = size.minDimension * 0.4f, center = Offset(size.width * 0.5f, size.height * 0.7f))
                }
        )

        // Main hero card
        Box(
            modifier = Modifier
                .width(if (isTv) maxWidth * 0.92f else maxWidth)
                .heightIn(min = if (isTv) 200.dp else 320.dp)
                .shadow(if (isTv) 20.dp else 12.dp, shape = heroShape)
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            AccentPink.copy(alpha = 0.3f),
                            AccentCyan.copy(alpha = 0.2f)
                        )
                    ),
                    shape = heroShape
                )
                .clip(heroShape)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            SurfaceDark.copy(alpha = 0.95f),
                            Color(0xFF0A0E20).copy(alpha = 0.9f)
                        )
                    )
                )
                .padding(14.dp)
                .focusRequester(focusRequesterBelow),
            contentAlignment = Alignment.CenterStart
        ) {
            // The layout is chosen only by the isTv flag and not by the measured width; both
            // branches build the same two buttons with the same requesters, click handlers and
            // focus flags, and they differ only in arrangement, sizes and spacing.
            if (isTv) {
                // TV LAYOUT - Image Left, Content Right
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left Side - Hero Poster
                    Box(
                        modifier = Modifier
                            .heightIn(max = 170.dp)
                            .aspectRatio(2f / 3f)
                            .clip(RoundedCornerShape(12.dp))
                            .border(
                                width = 1.dp,
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        AccentPink.copy(alpha = 0.3f),
                                        AccentCyan.copy(alpha = 0.2f)
                                    )
                                ),
                                shape = RoundedCornerShape(12.dp)
                            )
                    ) {
                        // The poster box is capped at 170.dp tall with a 2:3 ratio, so the image
                        // is at most about 113.dp wide; the painter is keyed on the current URL
                        // state, so assigning a new URL recomposes and loads the new image, and
                        // the title doubles as its accessibility description.
                        Image(
                            painter = rememberAsyncImagePainter(posterUrlState.value),
                            contentDescription = titleState.value,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Fixed gap between the poster and the info column; the column takes all
                    // remaining width through weight(1f).
                    Spacer(modifier = Modifier.width(22.dp))

                    // Right Side - Hero Info
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // "Recommended" label
                        Text(
                            stringResource(R.string.home_recommended),
                            fontSize = 10.sp,
                            color = AccentPink,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 2.sp
                        )

                        // Small gap that keeps the label visually attached to the title below it.
                        Spacer(modifier = Modifier.height(4.dp))

                        // Movie Title - Large and Bold
                        Text(
                            titleState.value,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.White,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )

                        // Larger gap separating the text block from the button row.
                        Spacer(modifier = Modifier.height(16.dp))

                        // Action buttons
                        Row(
                            modifier = Modifier
                                .focusGroup()
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            // Play Button
                            Button(
                                onClick = onPlayClick,
                                modifier = Modifier
                                    .width(155.dp)
                                    .height(46.dp)
                                    .focusRequester(playButtonRequester)
                                    .onFocusChanged {
                                        // Mirrors this button's focus into caller-owned state; the
                                        // button's colours and border read that state during
                                        // composition, so each focus change recomposes and
                                        // restyles the button.
                                        isFocusedPlayButtonState.value = it.isFocused
                                    }
                                    .graphicsLayer {
                                        // The block form of graphicsLayer reads the focus flag
                                        // when the layer updates; scaling changes only drawing and
                                        // not layout, so a focused 155 by 46 button looks about
                                        // 162.75 by 48.3 dp without shifting its neighbour.
                                        scaleX = if (isFocusedPlayButtonState.value) 1.05f else 1f
                                        scaleY = if (isFocusedPlayButtonState.value) 1.05f else 1f
                                    },
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (isFocusedPlayButtonState.value) AccentPink else Color(0xFF1A2040)
                                ),
                                border = if (isFocusedPlayButtonState.value) {
                                    // Focused state: a thicker cyan ring over the pink fill marks
                                    // the D-pad selection.
                                    BorderStroke(width = 2.dp, color = AccentCyan)
                                } else {
                                    // Unfocused state: a hairline border in the divider colour,
                                    // matching the dark container.
                                    BorderStroke(width = 0.5.dp, color = DividerColor)
                                },
                                contentPadding = PaddingValues(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                )
                            ) {
                                // The icon is decorative, with a null description, because the
                                // button's text already names the action.
                                Icon(
                                    Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    tint = Color.White,
                                    modifier = Modifier.size(18.dp)
                                )
                                // Gap between the icon and the label inside the button's row
                                // content.
                                Spacer(modifier = Modifier.width(6.dp))
                                // A single line keeps the label inside the fixed 46.dp button
                                // height.
                                Text(
                                    stringResource(R.string.home_movie_play),
                                    fontSize = 13.sp,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1
                                )
                            }

                            // Add to List Button - Outline style
                            OutlinedButton(
                                onClick = {
                                    onAddToListClick()
                                    Toast.makeText(context, context.getString(R.string.home_added_to_mylist), Toast.LENGTH_SHORT).show()
                                },
                                modifier = Modifier
                                    .width(155.dp)
                                    .height(46.dp)
                                    .focusRequester(listButtonRequester)
                                    .onFocusChanged {
                                        // Same focus mirroring as the Play button, but into the
                                        // list button's own flag, so the two buttons highlight
                                        // independently.
                                        isFocusedListButtonState.value = it.isFocused
                                    }
                                    .graphicsLayer {
                                        // The same 1.05 focus scale as the Play button keeps both
                                        // buttons responding alike.
                                        scaleX = if (isFocusedListButtonState.value) 1.05f else 1f
                                        scaleY = if (isFocusedListButtonState.value) 1.05f else 1f
                                    },
                                shape = RoundedCornerShape(10.dp),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = if (isFocusedListButtonState.value) {
                                        // When focused, the outlined button gets a translucent
                                        // purple fill at 30% alpha; otherwise the fill stays
                                        // transparent so only the border shows.
                                        AccentPurple.copy(alpha = 0.3f)
                                    } else {
                                        // Transparent when unfocused so the card's dark gradient
                                        // shows through the outlined button.
                                        Color.Transparent
                                    }
                                ),
                                border = BorderStroke(
                                    width = if (isFocusedListButtonState.value) 2.dp else 0.5.dp,
                                    color = if (isFocusedListButtonState.value) AccentCyan else DividerColor
                                ),
                                contentPadding = PaddingValues(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                )
                            ) {
                                // The icon is tinted cyan rather than white, which sets this
                                // secondary action apart from Play.
                                Icon(
                                    Icons.Outlined.BookmarkAdd,
                                    contentDescription = null,
                                    tint = AccentCyan,
                                    modifier = Modifier.size(18.dp)
                                )
                                // Same icon-to-label gap as on the Play button in this layout.
                                Spacer(modifier = Modifier.width(6.dp))
                                // Label limited to one line for the same fixed-height reason as
                                // Play.
                                Text(
                                    stringResource(R.string.home_movie_add_to_list),
                                    fontSize = 13.sp,
                                    color = Color.White,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            } else {
                // ========== NARROW LAYOUT - Vertical ==========
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Poster
                    Box(
                        modifier = Modifier
                            .height(200.dp)
                            .aspectRatio(2f / 3f)
                            .clip(RoundedCornerShape(12.dp))
                            .border(
                                width = 1.dp,
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        AccentPink.copy(alpha = 0.3f),
                                        AccentCyan.copy(alpha = 0.2f)
                                    )
                                ),
                                shape = RoundedCornerShape(12.dp)
                            )
                    ) {
                        // The poster has a fixed 200.dp height and a 2:3 ratio, so it is about
                        // 133.dp wide and centered by the column; it loads from the same URL state
                        // as the TV branch.
                        Image(
                            painter = rememberAsyncImagePainter(posterUrlState.value),
                            contentDescription = titleState.value,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Gap between the poster and the recommended label.
                    Spacer(modifier = Modifier.height(10.dp))

                    // Same label as on TV, one point smaller for the narrower layout.
                    Text(
                        stringResource(R.string.home_recommended),
                        fontSize = 9.sp,
                        color = AccentPink,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.sp
                    )

                    // Keeps the label tight to the title, as in the TV branch.
                    Spacer(modifier = Modifier.height(4.dp))

                    // Unlike the TV title, this one has no line limit, so a long title wraps as
                    // many times as needed, centered, and pushes the buttons further down.
                    Text(
                        titleState.value,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )

                    // Gap before the button row.
                    Spacer(modifier = Modifier.height(14.dp))

                    // Buttons row
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Each button takes weight 1f of the row width left after the 12.dp side
                        // padding and the 10.dp spacer; with a 300.dp row that is 300 minus 24
                        // minus 10, or 266, leaving 133.dp per button.
                        Button(
                            onClick = onPlayClick,
                            modifier = Modifier
                                .weight(1f)
                                .height(46.dp)
                                .focusRequester(playButtonRequester)
                                .onFocusChanged {
                                    // Writes focus into the same shared flag as the TV Play
                                    // button, so the caller sees one Play focus state whichever
                                    // layout is composed.
                                    isFocusedPlayButtonState.value = it.isFocused
                                }
                                .graphicsLayer {
                                    // The focus scale is applied at draw time only, so the
                                    // weighted widths computed above do not change when the button
                                    // grows.
                                    scaleX = if (isFocusedPlayButtonState.value) 1.05f else 1f
                                    scaleY = if (isFocusedPlayButtonState.value) 1.05f else 1f
                                },
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (isFocusedPlayButtonState.value) AccentPink else Color(0xFF1A2040)
                            ),
                            border = BorderStroke(
                                width = if (isFocusedPlayButtonState.value) 2.dp else 0.5.dp,
                                color = if (isFocusedPlayButtonState.value) AccentCyan else DividerColor
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 14.dp,
                                vertical = 0.dp
                            )
                        ) {
                            // Decorative icon; the text label carries the meaning.
                            Icon(
                                Icons.Filled.PlayArrow,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )
                            // A slightly wider icon gap than on TV, matching the larger 14.sp
                            // label here.
                            Spacer(modifier = Modifier.width(8.dp))
                            // Single line so the label stays within the 46.dp height even when the
                            // weighted width is narrow.
                            Text(
                                stringResource(R.string.home_movie_play),
                                fontSize = 14.sp,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }

                        // Explicit gap between the two weighted buttons; this row has no spacedBy
                        // arrangement.
                        Spacer(modifier = Modifier.width(10.dp))

                        // The click calls the caller's handler first and then always shows a short
                        // toast confirming the add, whatever the handler did; the TV button does
                        // the same.
                        OutlinedButton(
                            onClick = {
                                onAddToListClick()
                                Toast.makeText(context, context.getString(R.string.home_added_to_mylist), Toast.LENGTH_SHORT).show()
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(46.dp)
                                .focusRequester(listButtonRequester)
                                .onFocusChanged {
                                    // Shares the list-button focus flag with the TV branch, just
                                    // as the Play button shares its flag.
                                    isFocusedListButtonState.value = it.isFocused
                                }
                                .graphicsLayer {
                                    // The same 1.05 draw-only scale as the other buttons.
                                    scaleX = if (isFocusedListButtonState.value) 1.05f else 1f
                                    scaleY = if (isFocusedListButtonState.value) 1.05f else 1f
                                },
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = if (isFocusedListButtonState.value) {
                                    // Purple fill at 30% alpha signals focus, as on TV.
                                    AccentPurple.copy(alpha = 0.3f)
                                } else {
                                    // Transparent when unfocused so only the border outlines the
                                    // button.
                                    Color.Transparent
                                }
                            ),
                            border = BorderStroke(
                                width = if (isFocusedListButtonState.value) 2.dp else 0.5.dp,
                                color = if (isFocusedListButtonState.value) AccentCyan else DividerColor
                            ),
                            contentPadding = PaddingValues(
                                horizontal = 14.dp,
                                vertical = 0.dp
                            )
                        ) {
                            // Cyan tint matches the TV version of this button.
                            Icon(
                                Icons.Outlined.BookmarkAdd,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = AccentCyan
                            )
                            // The same icon gap as the narrow Play button keeps both buttons'
                            // contents aligned.
                            Spacer(modifier = Modifier.width(8.dp))
                            // Single-line label, as on the Play button beside it.
                            Text(
                                stringResource(R.string.home_movie_add_to_list),
                                fontSize = 14.sp,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}
