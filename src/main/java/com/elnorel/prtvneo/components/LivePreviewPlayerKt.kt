/*
 * Plays a muted, looping preview stream inside Compose, using an ExoPlayer drawn on a SurfaceView.
 * One player is remembered for the composition, with short network timeouts and video capped below
 * 720p. A change of previewUrl swaps the media item, and leaving the composition releases the
 * player. The view factory connects the player to a rounded, clipped container.
 */
package com.elnorel.prtvneo.components

import android.graphics.drawable.GradientDrawable
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Player-only composable: tạo ExoPlayer tắt tiếng, phát lặp lại stream preview.
 */
@OptIn(UnstableApi::class)
@Composable
fun LivePreviewPlayer(
    previewUrl: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Chỉ khởi tạo OkHttpClient/ExoPlayer một lần; video giới hạn dưới 720p
    val player: ExoPlayer = remember {
        // Short timeouts and no retry make a dead preview stream fail quickly instead of stalling.
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(6L, TimeUnit.SECONDS)
            .connectTimeout(3L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .writeTimeout(5L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

        val trackSelector = DefaultTrackSelector(context)
        trackSelector.setParameters(
            trackSelector.buildUponParameters()
                .setMaxVideoSize(1279, 719)
                .build()
        )

        val dataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent("PRTV Neo 6.2.0 (Prev)")
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(dataSourceFactory)

        ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .apply {
                // REPEAT_MODE_ONE loops the single item, volume 0 mutes it, and playWhenReady
                // starts playback as soon as preparation finishes.
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                volume = 0f
            }
    }

    // This is keyed on previewUrl, so it reruns for each new URL. Stopping and clearing first
    // drops the old stream before the new one is prepared.
    LaunchedEffect(previewUrl) {
        player.stop()
        player.clearMediaItems()

        val preview = MediaItem.Builder()
            .setUri(previewUrl)
            .setTag("LivePreview")
            .build()

        player.setMediaItem(preview)
        player.prepare()
    }

    // This is keyed on Unit, so the release runs once, when the composable leaves. The remembered
    // player cannot be used after that.
    DisposableEffect(Unit) {
        onDispose {
            player.stop()
            player.clearMediaItems()
            player.release()
        }
    }

    AndroidView(
        factory = { ctx ->
            val density = ctx.resources.displayMetrics.density
            val cornerRadiusPx = 22f * density

            FrameLayout(ctx).apply {
                // The transparent rounded background provides the outline that clipToOutline uses
                // to round the video corners. The radius is 22 scaled by density, for example 66
                // px at density 3.
                background = GradientDrawable().apply {
                    this.cornerRadius = cornerRadiusPx
                    setColor(android.graphics.Color.TRANSPARENT)
                }
                clipToOutline = true
                clipToPadding = true

                val surface = SurfaceView(ctx).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                addView(surface)

                // The factory runs once per view creation, so the surface is attached here and not
                // on every recomposition.
                player.setVideoSurfaceView(surface)
            }
        },
        modifier = modifier
    )
}
