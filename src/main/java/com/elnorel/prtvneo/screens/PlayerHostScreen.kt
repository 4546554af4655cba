package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.MultiviewActivity
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import kotlinx.coroutines.delay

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
 * OK shows the overlay. Overlay shown: channel keys switch category, Back hides it.
 */
@Composable
fun PlayerHostScreen(viewModel: PlayerHostViewModel) {
    val context = LocalContext.current
    val selectedChannel by viewModel.selectedChannel.collectAsState()
    val channels by viewModel.channelCarousel.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val shortEpg by viewModel.shortEpg.collectAsState()
    val epgItems = viewModel.epgDialogItems.collectAsState()
    val isEpgDialogLoading = viewModel.isEpgDialogLoading.collectAsState()
    val showUi = remember { mutableStateOf(false) }
    val showEpgDialog = remember { mutableStateOf(false) }
    val zapBlackout = remember { mutableStateOf(false) }
    val lastInteractionTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val rootFocus = remember { FocusRequester() }
    val sessionManager = remember { SessionManager.getInstance() }
    val isChildProfile = remember {
        sessionManager.parentalControlEnabled &&
            sessionManager.activeProfileType?.equals("child", ignoreCase = true) == true
    }
    val safeChannels = if (isChildProfile) channels.filterNot { AdultContent.isAdultChannel(it.name) } else channels
    val isCurrentCategoryBlocked = remember(selectedCategory) {
        mutableStateOf(isChildProfile && AdultContent.isAdultChannel(selectedCategory))
    }

    // Black screen while a zap buffers, cleared on the first rendered frame
    DisposableEffect(viewModel.player) {
        val listener = ZapBlackoutPlayerListener(zapBlackout, isCurrentCategoryBlocked)
        viewModel.player.addListener(listener)
        PlayerDisposeEffect(viewModel, listener)
    }
    DisposableEffect(Unit) {
        val window = (context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        KeepScreenOnDisposable(window)
    }
    LaunchedEffect(selectedChannel?.id) { selectedChannel?.let { viewModel.loadShortEpg(it.id) } }
    // The overlay hides itself after 6 s without keys
    LaunchedEffect(showUi.value, lastInteractionTime.longValue) {
        if (showUi.value) { delay(6_000); showUi.value = false }
        viewModel.setUiVisible(showUi.value)
        if (!showUi.value) rootFocus.requestFocus()
    }

    fun zap(step: Int) {
        if (safeChannels.isEmpty()) return
        val index = safeChannels.indexOfFirst { it.id == selectedChannel?.id }
        val next = safeChannels[((if (index < 0) 0 else index + step) + safeChannels.size) % safeChannels.size]
        zapBlackout.value = true
        viewModel.playChannel(next)
    }

    BackHandler(enabled = showUi.value) { showUi.value = false }

    Box(
        Modifier.fillMaxSize().background(Color.Black).focusRequester(rootFocus).focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                lastInteractionTime.longValue = System.currentTimeMillis()
                when (event.key) {
                    Key.ChannelUp -> { if (showUi.value) viewModel.nextCategory() else zap(1); true }
                    Key.ChannelDown -> { if (showUi.value) viewModel.previousCategory() else zap(-1); true }
                    Key.DirectionUp -> if (showUi.value) false else { zap(1); true }
                    Key.DirectionDown -> if (showUi.value) false else { zap(-1); true }
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> { showUi.value = true; true }
                    else -> false
                }
            }
    ) {
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; player = viewModel.player } },
            modifier = Modifier.fillMaxSize()
        )
        if (zapBlackout.value) Box(Modifier.fillMaxSize().background(Color.Black))
        if (showUi.value) {
            Column(
                Modifier.align(Alignment.BottomStart).fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xE60A0A10))))
                    .padding(horizontal = 28.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(selectedChannel?.name ?: "", color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                val now = shortEpg.nowTitle.ifBlank { selectedChannel?.epgNow ?: "" }
                if (now.isNotBlank()) Text("${stringResource(R.string.live_now)}: ${shortEpg.nowStart} – ${shortEpg.nowEnd}  $now", color = TextPrimary, fontSize = 15.sp)
                if (shortEpg.nextTitle.isNotBlank()) Text("${stringResource(R.string.live_epg_next)}: ${shortEpg.nextStart}  ${shortEpg.nextTitle}", color = TextSecondary, fontSize = 14.sp)
                val span = shortEpg.endTime - shortEpg.startTime
                val progress = if (span > 0) ((System.currentTimeMillis() - shortEpg.startTime).toFloat() / span).coerceIn(0f, 1f) else selectedChannel?.epgProgress ?: 0f
                LinearProgressIndicator(progress = progress, color = Accent, backgroundColor = Color(0x33FFFFFF), modifier = Modifier.fillMaxWidth().height(3.dp))
                Text(selectedCategory ?: "", color = Accent, fontSize = 14.sp)
                if (safeChannels.isEmpty()) {
                    Text(
                        stringResource(if (isChildProfile && channels.isNotEmpty()) R.string.live_no_channels_allowed else R.string.player_loading_channels),
                        color = TextSecondary, fontSize = 14.sp
                    )
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(safeChannels, key = { it.id }) { ch ->
                        TextButton(
                            onClick = { viewModel.playChannel(ch); showUi.value = false },
                            modifier = Modifier.background(
                                if (ch.id == selectedChannel?.id) Color(0x334FC3F7) else Color(0x22FFFFFF), RoundedCornerShape(8.dp)
                            )
                        ) { Text(ch.name, color = TextPrimary, fontSize = 14.sp) }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = {
                        selectedChannel?.let { viewModel.fetchShortEpgDialog(it.id); showEpgDialog.value = true }
                    }) { Text(stringResource(R.string.player_dock_epg), color = TextPrimary) }
                    TextButton(onClick = { selectedChannel?.let { viewModel.toggleFavorite(it) } }) {
                        val fav = selectedChannel?.let { viewModel.isFavorite(it.id) } ?: false
                        Text(stringResource(if (fav) R.string.live_favorite else R.string.live_add_favorite), color = TextPrimary)
                    }
                    TextButton(onClick = {
                        selectedChannel?.let {
                            val intent = Intent(context, MultiviewActivity::class.java).apply {
                                putExtra("channel_id", it.id)
                                putExtra("channel_name", it.name)
                                putExtra("channel_list", ArrayList(channels.map { ch -> ch.id }))
                                putExtra("channel_names", ArrayList(channels.map { ch -> ch.name }))
                                putExtra("channel_icons", ArrayList(channels.map { ch -> ch.icon }))
                            }
                            // Avoids the release in onStop when moving to Multiview
                            (context as? PlayerHostActivity)?.skipReleaseOnStop = true
                            context.startActivity(intent)
                        }
                    }) { Text(stringResource(R.string.player_dock_multiview), color = TextPrimary) }
                    Text(stringResource(R.string.player_hint_zap), color = TextSecondary, fontSize = 12.sp)
                }
            }
        }
    }
    if (showEpgDialog.value) {
        AlertDialog(
            onDismissRequest = { showEpgDialog.value = false },
            title = { Text(stringResource(R.string.player_guide_title), color = TextPrimary, fontSize = 18.sp) },
            text = { PlayerHostEpgDialogBody(isEpgDialogLoading, epgItems).invoke() },
            confirmButton = { PlayerHostEpgDialog(showEpgDialog).invoke() },
            backgroundColor = Color(0xFF1A1A24)
        )
    }
    LaunchedEffect(Unit) { rootFocus.requestFocus() }
}
