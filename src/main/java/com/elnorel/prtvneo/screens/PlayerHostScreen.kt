/*
 * Runs live TV playback. The route overload only launches PlayerHostActivity and pops itself,
 * while the activity overload draws viewModel.player in a PlayerView with key, swipe and overlay
 * handling. PlayerHostScreen creates a set of remembered MutableStates (overlay visibility,
 * timestamps, focus, scroll and animation triggers) and passes them by reference to the key
 * listener, the drag gesture, the overlay, the carousel cards and the zap helpers, which all read
 * and write those same objects. zap moves to a neighbouring channel in the filtered list, blacks
 * out the video and asks the view model to play. Category switches are throttled by
 * canSwitchCategory, and child profiles step past adult categories. The helpers further down draw
 * the info panel, carousel cards, dock and tech overlay, and start the catch-up of the current
 * programme.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Rational
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.CatchupPlayerActivity
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.repository.CatchupRepository
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import android.view.KeyEvent as NativeKeyEvent

private val TextPrimary = Color.White
private val TextSecondary = Color(0xFF9A9AA2)

/** Route "player_host/{streamId}": starts the player activity for the stream, then leaves the route. */
@Composable
fun PlayerHostScreen(navController: NavController, streamId: String) {
    val context = LocalContext.current
    LaunchedEffect(streamId) {
        context.startActivity(Intent(context, PlayerHostActivity::class.java).putExtra("streamId", streamId))
        navController.popBackStack()
    }
}

/**
 * Full-screen live player of PlayerHostActivity. Overlay hidden: Up/Down (and channel keys) zap,
 * OK shows the overlay with the carousel focused. Overlay shown: Up/Down (and channel keys) switch
 * category, Down twice reaches the dock, Back hides it; a horizontal swipe switches category.
 */
@Composable
fun PlayerHostScreen(viewModel: PlayerHostViewModel) {
    val context = LocalContext.current
    // The State object is kept as well as the delegated value, because the key listener reads
    // .value when a key arrives rather than at composition. selectedCategoryState is kept for the
    // same reason.
    val selectedChannelState = viewModel.selectedChannel.collectAsState()
    val selectedChannel by selectedChannelState
    val channels by viewModel.channelCarousel.collectAsState()
    val selectedCategoryState = viewModel.selectedCategory.collectAsState()
    val selectedCategory by selectedCategoryState
    val shortEpg by viewModel.shortEpg.collectAsState()
    val showTech by viewModel.showTechOverlay.collectAsState()
    val epgItems = viewModel.epgDialogItems.collectAsState()
    val isEpgDialogLoading = viewModel.isEpgDialogLoading.collectAsState()
    val showUi = remember { mutableStateOf(false) }
    val showEpgDialog = remember { mutableStateOf(false) }
    val zapBlackout = remember { mutableStateOf(false) }
    // Each write restarts the 6-second auto-hide timer in the effect below.
    val lastInteractionTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Time the overlay was last opened. Carousel OK presses within 300 ms of it are ignored.
    val uiShownAt = remember { mutableStateOf(0L) }
    // Incremented to rerun the focus effect that targets the current carousel card.
    val focusRestoreTrigger = remember { mutableStateOf(0) }
    val lastSelectedIndex = remember { mutableStateOf(0) }
    // Each increment plays the 700 ms sweep animation once. It starts at 0, so nothing plays on
    // first composition.
    val sweepTrigger = remember { mutableStateOf(0) }
    // Start time of the latest zap. It serves as a token, so only that zap's 3-second timer may
    // clear the blackout.
    val zappingSince = remember { mutableStateOf(0L) }
    // Index of the card that is scrolled to and that carries the first-card focus requester.
    val carouselScrollPosition = remember { mutableStateOf(0) }
    // Time of the last Down on a carousel card, used to detect a second Down within 350 ms.
    val lastDownAt = remember { mutableStateOf(0L) }
    // Time of the last accepted category switch, read and written by canSwitchCategory.
    val lastCatSwitchAt = remember { mutableStateOf(0L) }
    val rootFocus = remember { FocusRequester() }
    val dockFirstButtonFocusRequester = remember { FocusRequester() }
    val firstCarouselCardFocusRequester = remember { FocusRequester() }
    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // A second scope, handed only to the overlay content. Like the first, it is cancelled when
    // this composable leaves.
    val startOverScope = rememberCoroutineScope()
    // Sweep progress from 0 to 1, resting at 0 between zaps.
    val sweep = remember { Animatable(0f) }
    val sessionManager = remember { SessionManager.getInstance() }
    // Computed once per composition of this screen, so a change of profile while the player is
    // showing is not picked up here.
    val isChildProfile = remember {
        sessionManager.parentalControlEnabled &&
            sessionManager.activeProfileType?.equals("child", ignoreCase = true) == true
    }
    // Child profiles drop channels whose names AdultContent flags. Wrapping the list in
    // rememberUpdatedState lets the long-lived key listener always read the latest filtered list.
    val safeChannels = if (isChildProfile) channels.filterNot { AdultContent.isAdultChannel(it.name) } else channels
    val safeChannelsState = rememberUpdatedState(safeChannels)
    // The same State object is kept, but its value is rewritten on every recomposition from the
    // current category. zap does nothing while it is true.
    val isCurrentCategoryBlocked = remember { mutableStateOf(false) }.apply {
        value = isChildProfile && AdultContent.isAdultChannel(selectedCategory)
    }

    // Black screen while a zap buffers, cleared on the first rendered frame
    DisposableEffect(viewModel.player) {
        // The listener is added to the current player. The object returned to DisposableEffect is
        // built from the view model and this listener, and the effect reruns if viewModel.player
        // changes.
        val listener = ZapBlackoutPlayerListener(zapBlackout, isCurrentCategoryBlocked)
        viewModel.player.addListener(listener)
        PlayerDisposeEffect(viewModel, listener)
    }
    // The keep-screen-on flag is set once on entry. The window is null when the context is not an
    // Activity, in which case neither the flag nor the disposable has a window to act on.
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        KeepScreenOnDisposable(window)
    }
    // Again once the channel list gives the channel its backend id
    LaunchedEffect(selectedChannel?.id, selectedChannel?.coreChannelId) { selectedChannel?.let { viewModel.loadShortEpg(it.id) } }
    // The overlay hides itself after 6 s without keys
    LaunchedEffect(showUi.value, lastInteractionTime.value) {
        // Any change to lastInteractionTime cancels the running delay and counts 6 s again. While
        // the overlay is hidden, nothing waits.
        if (showUi.value) { delay(6_000); showUi.value = false }
        // The view model is told the visibility after every run, including when the overlay hid
        // itself on timeout.
        viewModel.setUiVisible(showUi.value)
        // Once the overlay is hidden, focus goes back to the root Box, so its key handlers receive
        // the D-pad again.
        if (!showUi.value) rootFocus.requestFocus()
    }
    // Each increment of focusRestoreTrigger reruns this effect with the current-card requester.
    LaunchedEffect(focusRestoreTrigger.value, block = PlayerHostFocusDelay(firstCarouselCardFocusRequester))
    // A category switch takes away the focused card: focus goes back to the carousel
    LaunchedEffect(selectedCategory, channels.map { it.id }) {
        // Only while the overlay is visible. Because the keys include the channel id list, this
        // also runs when a category's channels reload.
        if (showUi.value) PlayerHostFocusRequestEffect(firstCarouselCardFocusRequester).invoke()
    }
    LaunchedEffect(carouselScrollPosition.value, showUi.value) {
        // Keyed on showUi as well, so opening the overlay scrolls back to the stored card. Scroll
        // errors are swallowed by runCatching.
        if (showUi.value) runCatching { scrollState.scrollToItem(carouselScrollPosition.value) }
    }
    LaunchedEffect(sweepTrigger.value) {
        // Snapping to 0.01 makes the value non-zero from the first frame. The value then animates
        // to 1 over 700 ms and snaps back to 0. A new increment during a sweep cancels it and
        // starts again.
        if (sweepTrigger.value > 0) { sweep.snapTo(0.01f); sweep.animateTo(1f, tween(700)); sweep.snapTo(0f) }
    }

    // Active only while the overlay shows. Otherwise Back falls through to the activity's default
    // handling.
    BackHandler(enabled = showUi.value) { showUi.value = false }

    // Rebuilt on each recomposition, but it is handed State objects rather than values, so its
    // handlers see the current values when a key arrives.
    val keyListener = PlayerHostKeyListener(
        showUi, lastInteractionTime, uiShownAt, focusRestoreTrigger, viewModel, isChildProfile, coroutineScope,
        lastSelectedIndex, zapBlackout, sweepTrigger, zappingSince, isCurrentCategoryBlocked, carouselScrollPosition,
        selectedCategoryState, safeChannelsState, selectedChannelState, lastCatSwitchAt
    )
    val drag = PlayerHostDragGesture(
        lastInteractionTime, showUi, focusRestoreTrigger, coroutineScope, viewModel, isChildProfile,
        firstCarouselCardFocusRequester, carouselScrollPosition, selectedCategoryState
    )
    // The root is focusable through rootFocus, so it receives keys whenever no overlay element
    // holds focus.
    Box(
        Modifier.fillMaxSize().background(Color.Black).focusRequester(rootFocus).focusable()
            .pointerInput(Unit) { drag.invoke(this) }
            // Back hides the overlay wherever its focus is, before focus would take it as an exit
            .onPreviewKeyEvent { e -> (showUi.value && e.key == Key.Back && e.type == KeyEventType.KeyDown).also { if (it) showUi.value = false } }
            // Channel keys act as Up/Down
            .onKeyEvent { event ->
                val dpad = when (event.key) {
                    // Channel keys are mapped to D-pad codes here; all other keys are passed on
                    // unchanged.
                    Key.ChannelUp -> NativeKeyEvent.KEYCODE_DPAD_UP
                    Key.ChannelDown -> NativeKeyEvent.KEYCODE_DPAD_DOWN
                    else -> null
                }
                // The rebuilt native event keeps the original action (down or up) and only swaps
                // the key code, so the listener handles it exactly like Up or Down.
                keyListener(dpad?.let { KeyEvent(NativeKeyEvent(event.nativeKeyEvent.action, it)) } ?: event)
            }
    ) {
        // The built-in controller is turned off, so the only controls on screen are this screen's
        // overlay.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; player = viewModel.player } },
            modifier = Modifier.fillMaxSize()
        )
        // Drawn above the video and below the tech and channel overlays.
        if (zapBlackout.value) Box(Modifier.fillMaxSize().background(Color.Black))
        if (showTech) TechOverlay(viewModel, Modifier.align(Alignment.TopEnd))
        // Both the full channel list and the child-filtered list are handed to the overlay.
        AnimatedVisibility(showUi.value, Modifier.align(Alignment.BottomStart), enter = fadeIn(), exit = fadeOut()) {
            PlayerHostOverlayContent(
                channels, safeChannels, selectedChannel, selectedCategory ?: "", shortEpg, viewModel, context,
                sweep.value, scrollState, dockFirstButtonFocusRequester, firstCarouselCardFocusRequester,
                carouselScrollPosition, uiShownAt, sweepTrigger, lastDownAt, lastCatSwitchAt, showUi,
                lastInteractionTime, focusRestoreTrigger, showEpgDialog, isChildProfile, coroutineScope, startOverScope
            )
        }
    }
    // The body and confirm button come from separate content objects that receive the loading
    // flag, the guide items and the dialog flag.
    if (showEpgDialog.value) {
        AlertDialog(
            onDismissRequest = { showEpgDialog.value = false },
            title = { Text(stringResource(R.string.player_guide_title), color = TextPrimary, fontSize = 18.sp) },
            text = { PlayerHostEpgDialogBody(isEpgDialogLoading, epgItems).invoke() },
            confirmButton = { PlayerHostEpgDialog(showEpgDialog).invoke() },
            backgroundColor = Color(0xFF1A1A24)
        )
    }
    // The root takes focus on first composition so keys work right away.
    LaunchedEffect(Unit) { rootFocus.requestFocus() }
}

internal val Accent2 = Color(0xFF4FC3F7)
/**
 * The carousel's glass colours grow more opaque from top to bottom (alpha 0x99, 0xB3, 0xE6), while
 * its border fades from 0x33 to 0x0D.
 */
internal val CarouselGlassTop = Color(0x99101018)
internal val CarouselGlassMid = Color(0xB30A0A10)
internal val CarouselGlassBot = Color(0xE60A0A10)
internal val CarouselBorderTop = Color(0x33FFFFFF)
internal val CarouselBorderBot = Color(0x0DFFFFFF)

/** Category switches closer than 400 ms to the last one are dropped. */
internal fun canSwitchCategory(lastCatSwitchAt: MutableState<Long>): Boolean {
    // The timestamp moves only on an accepted switch. Example: switches at 0 ms and 450 ms are
    // accepted, while one at 300 ms is dropped.
    val now = System.currentTimeMillis()
    if (now - lastCatSwitchAt.value < 400) return false
    lastCatSwitchAt.value = now
    return true
}

/**
 * A new category starts at its first card.
 */
internal fun resetCarouselScroll(carouselScrollPosition: MutableState<Int>) {
    carouselScrollPosition.value = 0
}

/** A child profile moves on past adult categories in the direction of the switch. */
internal suspend fun skipAdultCategoryForward(isChildProfile: Boolean, viewModel: PlayerHostViewModel, selectedCategory: State<*>, carouselScrollPosition: MutableState<Int>) =
    skipAdultCategories(isChildProfile, viewModel, carouselScrollPosition) { viewModel.nextCategory() }

internal suspend fun skipAdultCategoryBackward(isChildProfile: Boolean, viewModel: PlayerHostViewModel, selectedCategory: State<*>, carouselScrollPosition: MutableState<Int>) =
    skipAdultCategories(isChildProfile, viewModel, carouselScrollPosition) { viewModel.previousCategory() }

/**
 * Steps backward, matching the previousCategory call that precedes it in CarouselChannelItem.
 */
internal suspend fun switchCategoryScroll(isChildProfile: Boolean, viewModel: PlayerHostViewModel, selectedCategory: State<*>, carouselScrollPosition: MutableState<Int>) =
    skipAdultCategoryBackward(isChildProfile, viewModel, selectedCategory, carouselScrollPosition)

/**
 * The loop is bounded by the number of categories, so an all-adult list cannot cycle forever. It
 * stops at the first non-adult category, or when step leaves the index unchanged. Adult profiles
 * never enter it. yield lets collectors and recomposition run between steps. Example: stepping
 * forward onto AdultA in [News, AdultA, AdultB, Kids] passes AdultB and stops on Kids.
 */
private suspend fun skipAdultCategories(isChildProfile: Boolean, viewModel: PlayerHostViewModel, carouselScrollPosition: MutableState<Int>, step: () -> Unit) {
    var left = viewModel.categories.value.size
    while (isChildProfile && left-- > 0 && AdultContent.isAdultChannel(viewModel.selectedCategory.value)) {
        val before = viewModel.selectedCategoryIndex.value
        step()
        resetCarouselScroll(carouselScrollPosition)
        if (viewModel.selectedCategoryIndex.value == before) break
        yield()
    }
}

internal fun playNextChannel(
    coroutineScope: CoroutineScope, lastSelectedIndex: MutableState<Int>, zapBlackout: MutableState<Boolean>,
    sweepTrigger: MutableState<Int>, zappingSince: MutableState<Long>, isCurrentCategoryBlocked: State<Boolean>,
    viewModel: PlayerHostViewModel, carouselScrollPosition: MutableState<Int>, isChildProfile: Boolean,
    selectedCategory: State<*>, safeChannels: State<*>, selectedChannel: State<*>
) = zap(1, coroutineScope, lastSelectedIndex, zapBlackout, sweepTrigger, zappingSince, isCurrentCategoryBlocked, viewModel, carouselScrollPosition, safeChannels, selectedChannel)

internal fun playPrevChannel(
    coroutineScope: CoroutineScope, lastSelectedIndex: MutableState<Int>, zapBlackout: MutableState<Boolean>,
    sweepTrigger: MutableState<Int>, zappingSince: MutableState<Long>, isCurrentCategoryBlocked: State<Boolean>,
    viewModel: PlayerHostViewModel, carouselScrollPosition: MutableState<Int>, isChildProfile: Boolean,
    selectedCategory: State<*>, safeChannels: State<*>, selectedChannel: State<*>
) = zap(-1, coroutineScope, lastSelectedIndex, zapBlackout, sweepTrigger, zappingSince, isCurrentCategoryBlocked, viewModel, carouselScrollPosition, safeChannels, selectedChannel)

/** Plays the channel [step] places away in the carousel; the black screen lasts at most 3 s. */
private fun zap(
    step: Int, coroutineScope: CoroutineScope, lastSelectedIndex: MutableState<Int>, zapBlackout: MutableState<Boolean>,
    sweepTrigger: MutableState<Int>, zappingSince: MutableState<Long>, isCurrentCategoryBlocked: State<Boolean>,
    viewModel: PlayerHostViewModel, carouselScrollPosition: MutableState<Int>, safeChannels: State<*>, selectedChannel: State<*>
) {
    // Entries that are not Channel objects are dropped, and a value that is not a list gives an
    // empty list, so no zap happens.
    val list = (safeChannels.value as? List<*>)?.filterIsInstance<PlayerHostViewModel.Channel>().orEmpty()
    // No zap for an empty list or a category blocked for a child profile.
    if (list.isEmpty() || isCurrentCategoryBlocked.value) return
    val index = list.indexOfFirst { it.id == (selectedChannel.value as? PlayerHostViewModel.Channel)?.id }
    // A current channel that is missing from the list is counted from lastSelectedIndex. mod wraps
    // into range: with 5 channels, index 4 plus 1 gives 0 and index 0 minus 1 gives 4.
    val next = ((if (index < 0) lastSelectedIndex.value else index) + step).mod(list.size)
    lastSelectedIndex.value = next
    carouselScrollPosition.value = next
    // Example: zaps at t=0 and t=1000 ms. The first timer finds a newer token and leaves the
    // blackout alone; the second clears it at t=4000 unless it was cleared earlier.
    val since = System.currentTimeMillis()
    zappingSince.value = since
    zapBlackout.value = true
    sweepTrigger.value += 1
    viewModel.playChannel(list[next])
    coroutineScope.launch { delay(3_000); if (zappingSince.value == since) zapBlackout.value = false }
}

/** Programme times of the info panel, local "HH:mm". */
private fun hhmm(millis: Long) = if (millis > 0) SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis)) else ""

/**
 * Times show as local "HH:mm", or blank for 0. The next programme's start is taken as the current
 * one's end.
 */
@Composable
internal fun ChannelInfoPanel(channelName: String, nowTitle: String, nextTitle: String, startTime: Long, endTime: Long, epgProgress: Float) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 28.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(channelName, color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (nowTitle.isNotBlank()) Text("${stringResource(R.string.live_now)}: ${hhmm(startTime)} – ${hhmm(endTime)}  $nowTitle", color = TextPrimary, fontSize = 15.sp)
        if (nextTitle.isNotBlank()) Text("${stringResource(R.string.live_epg_next)}: ${hhmm(endTime)}  $nextTitle", color = TextSecondary, fontSize = 14.sp)
        val span = endTime - startTime
        // Progress comes from the wall clock against the programme span, clamped to 0..1. Example:
        // 20:00–21:00 at 20:15 gives 0.25. A span of 0 or less falls back to epgProgress. The
        // value only advances when the panel recomposes.
        val progress = if (span > 0) ((System.currentTimeMillis() - startTime).toFloat() / span).coerceIn(0f, 1f) else epgProgress
        LinearProgressIndicator(progress = progress, color = Accent, backgroundColor = Color(0x33FFFFFF), modifier = Modifier.fillMaxWidth().height(3.dp))
    }
}

/**
 * One card of the carousel. OK plays it (not within 300 ms of the overlay opening); Down switches
 * to the previous category, and a second Down within 350 ms moves to the dock.
 */
@Composable
internal fun CarouselChannelItem(
    index: Int, channel: PlayerHostViewModel.Channel, channels: List<PlayerHostViewModel.Channel>, viewModel: PlayerHostViewModel,
    carouselScrollPosition: MutableState<Int>, isChildProfile: Boolean, coroutineScope: CoroutineScope,
    selectedChannel: PlayerHostViewModel.Channel?, selectedCategory: String, lastCatSwitchAt: MutableState<Long>,
    firstCarouselCardFocusRequester: FocusRequester, dockFirstButtonFocusRequester: FocusRequester, uiShownAt: MutableState<Long>,
    sweepTrigger: MutableState<Int>, lastDownAt: MutableState<Long>, showUi: MutableState<Boolean>,
    lastInteractionTime: MutableState<Long>, focusRestoreTrigger: MutableState<Int>
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val categoryState = rememberUpdatedState(selectedCategory)
    // Presses within 300 ms after uiShownAt do nothing. Otherwise the channel plays, becomes the
    // stored scroll position and triggers a sweep.
    val play = {
        if (System.currentTimeMillis() - uiShownAt.value >= 300) {
            viewModel.playChannel(channel)
            carouselScrollPosition.value = index
            sweepTrigger.value += 1
        }
    }
    // Used as the card's click. While the overlay is hidden, a click opens it, stamps both times
    // and asks for card focus instead of playing.
    val onClick = {
        if (showUi.value) play() else {
            lastInteractionTime.value = System.currentTimeMillis()
            showUi.value = true
            uiShownAt.value = System.currentTimeMillis()
            focusRestoreTrigger.value += 1
        }
    }
    Box(
        Modifier.then(if (index == carouselScrollPosition.value) Modifier.focusRequester(firstCarouselCardFocusRequester) else Modifier)
            .focusable(interactionSource = interactionSource)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> { play(); true }
                    // lastDownAt is updated on every Down. A gap of 0..350 ms moves focus to the
                    // dock; anything else, including a negative gap, switches to the previous
                    // category if the throttle allows.
                    Key.DirectionDown -> {
                        val now = System.currentTimeMillis()
                        val gap = now - lastDownAt.value
                        lastDownAt.value = now
                        if (gap in 0..350) runCatching { dockFirstButtonFocusRequester.requestFocus() }
                        else if (canSwitchCategory(lastCatSwitchAt)) {
                            viewModel.previousCategory()
                            resetCarouselScroll(carouselScrollPosition)
                            if (isChildProfile) coroutineScope.launch { switchCategoryScroll(isChildProfile, viewModel, categoryState, carouselScrollPosition) }
                        }
                        // Down is consumed even when throttled, so default focus search never
                        // moves focus downward from a card.
                        true
                    }
                    else -> false
                }
            }
    ) { ChannelPillCard(focused, channel.id == selectedChannel?.id, channel.icon, channel.name, onClick) }
}

/**
 * The dock under the carousel: guide, favourite, start-over (not in external mode), Multiview,
 * picture-in-picture and the tech pills. Up goes back to the carousel.
 */
@Composable
internal fun GlassDock(
    viewModel: PlayerHostViewModel, onShowEpg: () -> Unit, onFavorite: () -> Unit, isFavorite: Boolean,
    dockFirstButtonFocusRequester: FocusRequester, firstCarouselCardFocusRequester: FocusRequester,
    onMultiview: () -> Unit, onStartOver: (() -> Unit)?
) {
    // The cast gives null when the context is not an Activity, and the picture-in-picture button
    // then does nothing.
    val activity = LocalContext.current as? Activity
    Row(
        Modifier.padding(horizontal = 24.dp).onKeyEvent { event ->
            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                runCatching { firstCarouselCardFocusRequester.requestFocus() }; true
            } else false
        },
        horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        DockButton(stringResource(R.string.player_dock_epg), onShowEpg, Modifier.focusRequester(dockFirstButtonFocusRequester))
        DockButton(stringResource(if (isFavorite) R.string.live_favorite else R.string.live_add_favorite), onFavorite)
        // Shown only when the caller passes a start-over callback.
        if (onStartOver != null) DockButton("\u27F2", onStartOver)
        DockButton(stringResource(R.string.player_dock_multiview), onMultiview)
        // Picture-in-picture uses a 16:9 ratio, and the button does nothing below API 26.
        DockButton("\u29c9", {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity?.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
            }
        })
        DockButton(stringResource(R.string.player_menu_info), { viewModel.toggleTechOverlay() })
    }
}

@Composable
private fun DockButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // onFocusChanged sits before clickable, whose focus target it observes. Focus inverts the
    // colours to a white pill with black text.
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier.onFocusChanged { focused = it.isFocused }
            .background(if (focused) Color.White else Color(0x33FFFFFF), RoundedCornerShape(18.dp))
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 7.dp)
    ) { Text(label, color = if (focused) Color.Black else TextPrimary, fontSize = 14.sp) }
}

/** Highest bitrate first. */
fun compareByBitrate(a: Format, b: Format): Int = b.bitrate.compareTo(a.bitrate)

/** Tech pills (resolution, fps, codecs, bitrate) and the stream's qualities by bitrate. */
@Composable
private fun TechOverlay(viewModel: PlayerHostViewModel, modifier: Modifier) {
    val stats by viewModel.techStats.collectAsState()
    val selected by viewModel.selectedChannel.collectAsState()
    @Suppress("UNCHECKED_CAST")
    val qualities = remember(selected, stats) {
        viewModel.player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
            .flatMap { g -> (0 until g.length).map { g.getTrackFormat(it) } }
            .sortedWith(PlayerHostComparator() as Comparator<Format>)
    }
    Column(modifier.padding(16.dp), horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Five pills always appear, in this fixed order.
            listOf(stats.resolution, stats.fps, stats.videoCodec, stats.audioCodec, stats.bitrate).forEach {
                Text(it, color = TextPrimary, fontSize = 12.sp, modifier = Modifier.background(Color(0x99000000), RoundedCornerShape(10.dp)).padding(horizontal = 8.dp, vertical = 3.dp))
            }
        }
        Text(stringResource(R.string.player_mode_abr), color = Accent2, fontSize = 12.sp)
        qualities.forEach { f ->
            val rate = if (f.bitrate > 0) " · ${"%.1f".format(f.bitrate / 1_000_000f)} Mbps" else ""
            Text("${f.width}×${f.height}$rate", color = TextSecondary, fontSize = 12.sp)
        }
    }
}

/** Plays the current programme from its start through the catch-up archive. */
internal fun startOverCurrentProgram(context: Context, scope: CoroutineScope, channel: PlayerHostViewModel.Channel, shortEpg: PlayerHostViewModel.ShortEpgUiState) {
    // Runs in the caller's scope, so it is cancelled along with that scope.
    scope.launch {
        // Instant.toString gives the UTC ISO-8601 form of the programme start.
        val startIso = Instant.ofEpochMilli(shortEpg.startTime).toString()
        // A start time of 0 or less skips the request and goes straight to the error toast.
        val (playUrl, sessionId) = if (shortEpg.startTime > 0) CatchupRepository().startCatchup(channel.id, startIso) else Pair(null, null)
        if (playUrl == null) {
            Toast.makeText(context, context.getString(R.string.catchup_start_error), Toast.LENGTH_SHORT).show()
            return@launch
        }
        context.startActivity(Intent(context, CatchupPlayerActivity::class.java).apply {
            putExtra("PLAY_URL", playUrl)
            // A null session id is sent as an empty string.
            putExtra("SESSION_ID", sessionId ?: "")
            putExtra("START_ISO", startIso)
            // The duration is passed in whole seconds as a string: a span of 5,400,000 ms gives
            // "5400".
            putExtra("DURATION", ((shortEpg.endTime - shortEpg.startTime) / 1000).toString())
            putExtra("STREAM_ID", channel.id)
            putExtra("CHANNEL_ID", channel.coreChannelId)
            putExtra("TITLE", shortEpg.nowTitle)
        })
    }
}
