/*
 * Plays a radio stream full screen with ExoPlayer. The player is built once, starts as soon as it
 * is ready, and its listener writes the status text shown under the station name. Two disposable
 * effects tie side effects to the screen's lifetime: one keeps flag 128 on the activity window,
 * and the other releases the player when the screen leaves composition. The single button pauses
 * or resumes through togglePlayback, which flips isPlaying, the state that picks the button label.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.net.Uri
import android.view.Window
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.utils.AnalyticsHelper

@Composable
fun RadioPlayerScreen(stationName: String, streamUrl: String) {
    // Keyed on Unit, so the screen is logged once per entry into composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        logRadioScreen()
    }
    val context = LocalContext.current
    // This is null when the context is not an Activity, and the flag calls then do nothing through
    // the safe calls.
    val window = (context as? Activity)?.window
    DisposableEffect(Unit) {
        keepScreenOn(window)
    }
    // Shows the loading text until the player reports that it is actually playing.
    val playbackState = remember {
        mutableStateOf(context.getString(R.string.radio_loading_player))
    }
    val isActuallyPlaying = remember { mutableStateOf(false) }
    // Tracks what the user asked for, not what the player reports; it starts true because
    // playWhenReady is set, so the first press pauses.
    val isPlaying = remember { mutableStateOf(true) }
    // remember has no keys, so the player and its stream come from the first composition and are
    // kept across recompositions.
    val player = remember {
        SimpleExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(streamUrl)))
                prepare()
                playWhenReady = true
                // The listener writes the live text once playback really runs and the loading text
                // again whenever it buffers; nothing else in this screen changes playbackState.
                addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlayingNow: Boolean) {
                        isActuallyPlaying.value = isPlayingNow
                        if (isPlayingNow) {
                            playbackState.value = context.getString(R.string.radio_live_now)
                        }
                    }

                    override fun onPlaybackStateChanged(state: Int) {
                        if (state == Player.STATE_BUFFERING) {
                            playbackState.value = context.getString(R.string.radio_loading_player)
                        }
                    }
                })
            }
    }
    // On leaving composition the player is released, so nothing may use it afterward.
    DisposableEffect(Unit) {
        releasePlayer(player)
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = stationName,
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = playbackState.value,
                color = colorResource(R.color.magenta),
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(48.dp))
            val interactionSource = remember { MutableInteractionSource() }
            // isFocused drives a 2 dp magenta border; when unfocused the border is 0 dp and
            // transparent.
            val isFocused by interactionSource.collectIsFocusedAsState()
            Button(
                onClick = { togglePlayback(isPlaying, player) },
                modifier = Modifier
                    .height(48.dp)
                    .focusable(interactionSource = interactionSource)
                    .border(
                        if (isFocused) 2.dp else 0.dp,
                        if (isFocused) colorResource(R.color.magenta) else Color.Transparent,
                        MaterialTheme.shapes.small,
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.magenta),
                    contentColor = Color.White,
                ),
                interactionSource = interactionSource,
            ) {
                Text(
                    text = stringResource(
                        if (isPlaying.value) R.string.radio_stop_playback else R.string.radio_start_playback
                    ),
                    color = Color.White,
                )
            }
        }
    }
}

private fun logRadioScreen() {
    AnalyticsHelper.logScreenNavigation("Redare Radio")
}

/**
 * Picks pause or play from isPlaying before flipping it, so the flag and the label match the last
 * command sent.
 */
private fun togglePlayback(
    isPlaying: MutableState<Boolean>,
    player: SimpleExoPlayer,
) {
    if (isPlaying.value) {
        player.pause()
    } else {
        player.play()
    }
    isPlaying.value = !isPlaying.value
}

private fun DisposableEffectScope.keepScreenOn(
    window: Window?,
): DisposableEffectResult {
    // Adds flag 128 and returns a result whose dispose clears it, so the flag lasts exactly as
    // long as the effect.
    window?.addFlags(128)
    return KeepScreenOnDisposable(window)
}

/**
 * Does nothing when the effect starts; the returned result only releases the player on dispose.
 */
private fun DisposableEffectScope.releasePlayer(
    player: SimpleExoPlayer,
): DisposableEffectResult = ReleasePlayerDisposable(player)
