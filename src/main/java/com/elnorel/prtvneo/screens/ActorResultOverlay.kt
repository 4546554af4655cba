/*
 * Shows a full-screen overlay that describes one or more recognized actors, one at a time, over a
 * dimmed backdrop that closes the overlay when tapped. ActorResultOverlay keeps the selected index
 * in state and picks a landscape or portrait card from the current configuration. Both cards read
 * the same RecognizedActor fields and share the ConfidenceChip, CloseButton and Poster
 * composables. The index changes through D-pad keys on the card and through horizontal swipes, and
 * a row of dots marks the current actor. The overlay creates one FocusRequester and hands it down
 * to the close button, which gets focus shortly after the overlay appears so key input has a
 * target.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elnorel.prtvneo.R

/**
 * Palette used by every composable below. The cyan accent marks focus, the selected dot and the
 * confidence chip, often at reduced alpha through copy.
 */
private val NeoCyan       = Color(0xFF22D3EE)
private val CardBg        = Color(0xFF16161A)
private val Scrim         = Color(0xCC000000)
private val TextPrimary   = Color(0xFFFFFFFF)
private val TextSecondary = Color(0xFF9A9AA2)
private val TextTertiary  = Color(0xFFC4C4CC)
private val PosterBg      = Color(0xFF232329)
private val ChipBg        = Color(0xFF1E1E24)

/**
 * Overlay cu cartonașul actorului recunoscut.
 *
 * - Landscape: poster stânga, info dreapta.
 * - Portrait: foto + info pe rând, bio și filmografie dedesubt.
 *
 * Tastatură:
 * - D-pad UP/DOWN: navighează între actori (dacă sunt mai mulți).
 * - Enter / centru pe butonul ✕: închide overlay-ul.
 * - Back / Esc: închide overlay-ul.
 *
 * Swipe orizontal: navighează între actori.
 *
 * Layout-ul se re-construiește automat la rotire datorită LocalConfiguration.
 */
@Composable
fun ActorResultOverlay(
    actors: List<RecognizedActor>,
    onClose: () -> Unit
) {
    // With no actors nothing is composed and onClose is not called from here, so the caller has to
    // remove the overlay itself.
    if (actors.isEmpty()) return
    // Index into actors of the card being shown. It starts at the first actor and survives
    // recomposition but not leaving composition. Only the D-pad handler and the swipe handler
    // change it, and both keep it within 0 until actors.size.
    var index by remember { mutableStateOf(0) }
    // One requester, passed to whichever card is composed, so the initial focus request lands on
    // that card's close button.
    val closeFocus = remember { FocusRequester() }
    // Read from a composition local, so a rotation recomposes and swaps card layouts while the
    // remembered index is kept.
    val isLandscape = LocalConfiguration.current.orientation ==
        android.content.res.Configuration.ORIENTATION_LANDSCAPE

    // Focus pe butonul de închidere după ce overlay-ul e compus
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the overlay enters composition. The wait
        // gives the card time to be laid out. runCatching swallows the exception requestFocus
        // throws when the requester is not attached yet, so focus stays where it was and the app
        // does not crash.
        kotlinx.coroutines.delay(300)
        runCatching { closeFocus.requestFocus() }
    }

    // Shared by the scrim and the card. With indication set to null, neither shows a ripple or a
    // pressed effect.
    val interactionSource = remember { MutableInteractionSource() }

    // Read on every recomposition, so a change of index swaps the card content at once.
    val current = actors[index]

    // A tap on the scrim outside the card calls onClose. Taps on the card are consumed by the
    // card's own empty clickable and never reach this one.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Scrim)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClose
            )
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown) {
                    // Only key-down events are acted on, so releasing Back or Escape does not
                    // close a second time. Key events travel outward from the focused close
                    // button, so this handler only sees keys that the card did not consume.
                    when (ev.key) {
                        Key.Back, Key.Escape -> {
                            onClose(); true
                        }
                        else -> false
                    }
                } else false
            },
        contentAlignment = Alignment.Center
    ) {
        // The card is at most 640 dp wide and 90% of the height in landscape, and at most 360 dp
        // wide at full height in portrait, in both cases inside the padding.
        Box(
            modifier = Modifier
                .widthIn(max = if (isLandscape) 640.dp else 360.dp)
                .fillMaxHeight(if (isLandscape) 0.9f else 1.0f)
                .padding(horizontal = 20.dp, vertical = 14.dp)
                // Consumă click-urile, ca să nu închidă overlay-ul
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {}
                .onKeyEvent { ev ->
                    if (ev.type == KeyEventType.KeyDown) {
                        // Up at index 0 and Down at the last index return false, so the key is
                        // left unconsumed and continues outward. Back and Escape are also handled
                        // here, and returning true stops them before they reach the scrim's
                        // handler.
                        when (ev.key) {
                            Key.DirectionUp -> {
                                if (index > 0) { index -= 1; true } else false
                            }
                            Key.DirectionDown -> {
                                // Example: with three actors, Down moves from 0 to 1, then from 1
                                // to 2, then returns false.
                                if (index < actors.size - 1) { index += 1; true } else false
                            }
                            Key.Back, Key.Escape -> { onClose(); true }
                            else -> false
                        }
                    } else false
                },
            contentAlignment = Alignment.Center
        ) {
            Column {
                // Keyed on actors.size, so the gesture detector restarts with the new upper bound
                // when the list length changes.
                Box(
                    modifier = Modifier.pointerInput(actors.size) {
                        // dragAmount is the pixel change since the previous drag event, so it is
                        // summed over the gesture. Negative means leftward and goes to the next
                        // actor. A swipe whose total passes 40 px steps once, when it ends.
                        var total = 0f
                        detectHorizontalDragGestures(
                            onDragStart = { total = 0f },
                            onDragEnd = {
                                if (total < -40f && index < actors.size - 1) {
                                    // Example: with three actors at index 1, a drag totalling -55
                                    // px moves to index 2, +55 px moves to 0, and -30 px stays at
                                    // 1. The total is reset at every drag start.
                                    index += 1
                                } else if (total > 40f && index > 0) {
                                    index -= 1
                                }
                            }
                        ) { _, dragAmount ->
                            total += dragAmount
                        }
                    }
                ) {
                    // Cartonașul primar (focusabil pe D-pad)
                    if (isLandscape) {
                        // Both cards receive the same requester and callback. Only one card is
                        // composed at a time, so the requester is attached to a single button.
                        ActorCardLandscape(current, closeFocus, onClose)
                    } else {
                        ActorCardPortrait(current, closeFocus, onClose)
                    }
                }

                // Indicator pentru mai mulți actori
                if (actors.size > 1) {
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One dot per actor, in list order. The dot matching index is larger (9 dp
                        // against 7 dp) and cyan.
                        actors.forEachIndexed { i, _ ->
                            val selected = i == index
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .size(if (selected) 9.dp else 7.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (selected) NeoCyan else TextSecondary
                                    )
                            )
                        }
                    }
                }
            }
        }
    }
}

// ── Landscape card: layout orizontal ─────────────────────────────────────────

@Composable
private fun ActorCardLandscape(
    actor: RecognizedActor,
    closeFocus: FocusRequester,
    onClose: () -> Unit
) {
    // The poster keeps a fixed 130 by 180 dp slot on the left. The info column takes the remaining
    // width through weight and scrolls on its own, so a long bio does not move the poster.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardBg)
            .border(
                BorderStroke(0.5.dp, NeoCyan.copy(alpha = 0.25f)),
                RoundedCornerShape(16.dp)
            )
    ) {
        // Poster stânga
        Box(modifier = Modifier.padding(18.dp)) {
            // Radius 12 gives corners of 12 percent of the shorter side, here about 15.6 dp of the
            // 130 dp width.
            Poster(
                url = actor.photoUrl,
                width = 130.dp,
                height = 180.dp,
                radius = 12
            )
        }

        // Info dreapta
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 18.dp, end = 18.dp, bottom = 18.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The name and meta text take the weighted width, so the chip and the close button
                // keep their natural size at the top right.
                Column(modifier = Modifier.weight(1f)) {
                    // Nume
                    Text(
                        text = actor.name,
                        color = TextPrimary,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Meta
                    val meta = metaLine(actor)
                    // metaLine merges role, age, birth year and birthplace into one string. When
                    // all four are null it is empty, and both the spacer and the text are skipped.
                    if (meta.isNotEmpty()) {
                        Spacer(Modifier.height(3.dp))
                        Text(
                            text = meta,
                            color = TextSecondary,
                            fontSize = 13.sp,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // Confidence + close
                Spacer(Modifier.width(10.dp))
                ConfidenceChip(actor.confidence)
                Spacer(Modifier.width(8.dp))
                CloseButton(focusRequester = closeFocus, onClose = onClose)
            }
            // Bio
            if (actor.bio != null) {
                // Reached only for a non-null bio. An empty bio string still adds this spacer and
                // an empty text.
                Spacer(Modifier.height(12.dp))
                Text(
                    text = actor.bio!!,
                    color = TextTertiary,
                    fontSize = 13.sp,
                    lineHeight = 19.sp
                )
            }
            // Known For
            if (actor.knownFor.isNotEmpty()) {
                Spacer(Modifier.height(14.dp))
                Text(
                    text = stringResource(R.string.actor_known_for),
                    color = TextSecondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                // This row scrolls horizontally, so it can sit inside the vertically scrolling
                // column. Each entry is a chip with a 34 by 48 dp poster and a title at most 120
                // dp wide and two lines long.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    items(actor.knownFor) { tr ->
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(ChipBg)
                                .padding(6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Poster(
                                url = tr.posterUrl,
                                width = 34.dp,
                                height = 48.dp,
                                radius = 5
                            )
                            Spacer(Modifier.width(10.dp))
                            Column(modifier = Modifier.widthIn(max = 120.dp)) {
                                Text(
                                    text = tr.title,
                                    color = Color(0xFFE4E4EC),
                                    fontSize = 12.sp,
                                    lineHeight = 14.sp,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                                // Copied into a local so the null check lets it be passed to Text
                                // as non-null. When it is null, no year line is drawn.
                                val year = tr.year
                                if (year != null) {
                                    Text(
                                        text = year,
                                        color = TextSecondary,
                                        fontSize = 11.sp
                                    )
                                }
                            }
                            Spacer(Modifier.width(6.dp))
                        }
                    }
                }
            }
        }
    }
}

// ── Portrait card: layout vertical ────────────────────────────────────────────

@Composable
private fun ActorCardPortrait(
    actor: RecognizedActor,
    closeFocus: FocusRequester,
    onClose: () -> Unit
) {
    // Here the whole card scrolls as one column, while in landscape only the info column scrolls.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardBg)
            .border(
                BorderStroke(0.5.dp, NeoCyan.copy(alpha = 0.25f)),
                RoundedCornerShape(16.dp)
            )
            .verticalScroll(rememberScrollState())
    ) {
        // Foto + info (close în dreapta sus)
        Row(modifier = Modifier.padding(16.dp)) {
            Poster(
                url = actor.photoUrl,
                width = 96.dp,
                height = 128.dp,
                radius = 12
            )
            Spacer(Modifier.width(14.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    ConfidenceChip(actor.confidence)
                    // The weighted spacer pushes the close button to the right edge and leaves the
                    // chip on the left.
                    Spacer(Modifier.weight(1f))
                    CloseButton(focusRequester = closeFocus, onClose = onClose)
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = actor.name,
                    color = TextPrimary,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                // In portrait the role gets its own line instead of going into the merged meta
                // line used in landscape.
                if (actor.role != null) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = actor.role!!,
                        color = TextSecondary,
                        fontSize = 13.sp
                    )
                }
                Spacer(Modifier.height(10.dp))
                // Example: age 34 and birth year 1990 give "34 ani · 1990". A birth year alone
                // gives "1990" with no separator. When both are null the string is empty, and the
                // text and its 3 dp spacer are skipped.
                val details = buildString {
                    if (actor.age != null) append("${actor.age.toInt()} ani")
                    if (actor.birthYear != null) {
                        if (isNotEmpty()) append(" · ")
                        append("${actor.birthYear.toInt()}")
                    }
                }
                if (details.isNotEmpty()) {
                    Text(
                        text = details,
                        color = TextTertiary,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.height(3.dp))
                }
                if (actor.birthplace != null) {
                    Text(
                        text = actor.birthplace!!,
                        color = TextTertiary,
                        fontSize = 12.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        // Bio
        if (actor.bio != null) {
            Text(
                text = actor.bio!!,
                color = TextTertiary,
                fontSize = 13.sp,
                lineHeight = 19.sp,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 14.dp)
            )
        }
        // Known For
        if (actor.knownFor.isNotEmpty()) {
            Text(
                text = stringResource(R.string.actor_known_for),
                color = TextSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp)
            )
            LazyRow(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each entry is a fixed 88 dp column, so its 88 by 132 dp poster and its two-line
                // title line up across the row.
                items(actor.knownFor) { tr ->
                    Column(modifier = Modifier.width(88.dp)) {
                        Poster(
                            url = tr.posterUrl,
                            width = 88.dp,
                            height = 132.dp,
                            radius = 8
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = tr.title,
                            color = TextTertiary,
                            fontSize = 11.sp,
                            lineHeight = 13.sp,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        val year = tr.year
                        if (year != null) {
                            Text(
                                text = year,
                                color = TextSecondary,
                                fontSize = 10.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

// ── Shared sub-composables ────────────────────────────────────────────────────

@Composable
private fun ConfidenceChip(confidence: Int) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(NeoCyan.copy(alpha = 0.12f))
            .border(
                BorderStroke(0.5.dp, NeoCyan.copy(alpha = 0.4f)),
                RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value is printed as given, with no clamping, so 87 gives "87% potrivire".
        Text(
            text = "$confidence% potrivire",
            color = NeoCyan,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun CloseButton(
    focusRequester: FocusRequester,
    onClose: () -> Unit
) {
    // Tracks whether this button has focus. It starts false, is updated through onFocusEvent, and
    // sets the background, border and symbol colours.
    var focused by remember { mutableStateOf(false) }
    // focusRequester and onFocusEvent come before focusable in the chain, so the overlay's
    // requester targets this node and its focus changes are seen. Enter and DirectionCenter close
    // on key-down through onKeyEvent, and clickable handles touch.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (focused) NeoCyan.copy(alpha = 0.2f) else Color(0x14FFFFFF)
            )
            .border(
                BorderStroke(0.5.dp, if (focused) NeoCyan else Color(0x1FFFFFFF)),
                RoundedCornerShape(8.dp)
            )
            .focusRequester(focusRequester)
            .onFocusEvent { focused = it.isFocused }
            .focusable()
            .onKeyEvent { ev ->
                if (ev.type == KeyEventType.KeyDown &&
                    (ev.key == Key.DirectionCenter || ev.key == Key.Enter)
                ) {
                    // Returning true consumes the key, so the card and scrim handlers do not act
                    // on it too.
                    onClose()
                    true
                } else false
            }
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "✕",
            color = if (focused) NeoCyan else TextTertiary,
            fontSize = 15.sp
        )
    }
}

// radius: colțuri rotunjite în procente din dimensiune
@Composable
private fun Poster(
    url: String?,
    width: Dp,
    height: Dp,
    radius: Int = 8
) {
    // The box has exactly the given size. Its background shows while an image is loading and when
    // there is no image.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(radius))
            .background(PosterBg),
        contentAlignment = Alignment.Center
    ) {
        if (url != null) {
            // Crop fills the whole box and keeps the aspect ratio, cutting off what overflows. A
            // null contentDescription makes accessibility services skip the image.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Placeholder shown when no url is given, so the slot keeps its size and background.
            Text(
                text = "—",
                color = TextSecondary,
                fontSize = 18.sp
            )
        }
    }
}

// ── Helpers ──────────────────────────────────────────────────────────────────

private fun metaLine(actor: RecognizedActor): String = buildString {
    // Each later part gets the separator only when something has already been appended, so the
    // string never starts with one. Example: role null, age 40, birth year 1984 and birthplace
    // null give "40 ani · 1984".
    if (actor.role != null) append(actor.role)
    if (actor.age != null) {
        if (isNotEmpty()) append(" · ")
        append("${actor.age.toInt()} ani")
    }
    if (actor.birthYear != null) {
        if (isNotEmpty()) append(" · ")
        append("${actor.birthYear.toInt()}")
    }
    if (actor.birthplace != null) {
        if (isNotEmpty()) append(" · ")
        append(actor.birthplace!!)
    }
}
