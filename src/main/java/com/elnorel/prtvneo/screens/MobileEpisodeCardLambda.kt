/*
 * Draws one tappable episode row: a cropped thumbnail with a dark overlay, a play icon and an
 * optional progress bar, then a season/episode title and one status line. A tap sets the shared
 * isClicked flag, records Crashlytics context, calls onClick, then clears the flag after three
 * seconds on the caller's coroutine scope, so the row ignores taps in between. The status line
 * shows a resume time, an unavailability reason or a ready message, in that order of priority.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreVodEpisode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Card content of a mobile episode entry: thumbnail with play icon and resume bar,
 * followed by the episode title and a status line.
 */
@Composable
internal fun ColumnScope.MobileEpisodeCardContent(
    canPlay: Boolean,
    episode: CoreVodEpisode,
    onClick: () -> Unit,
    coroutineScope: CoroutineScope,
    isClicked: MutableState<Boolean>,
    imageUrl: String?,
    resumeProgress: Float,
    seasonNo: Int,
    episodeNo: Int,
    epTitle: String,
    resumeSecs: Int,
    context: Context
) {
    // One dp value serves as both the row padding and the corner radius, so the progress bar's
    // bottom corners match the clipped thumbnail.
    val f = 10
    // Keyed on episode, onClick and coroutineScope, so a new lambda is built only when one of them
    // changes; isClicked is read only when the lambda runs.
    val onCardClick: () -> Unit = remember(episode, onClick, coroutineScope) {
        {
            // Set before onClick so the row becomes non-clickable on the next recomposition.
            isClicked.value = true
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("source", "SerialDetailsScreen")
            crashlytics.setCustomKey("asset_key", episode.assetKey ?: "")
            crashlytics.log("Redare episod serial")
            onClick()
            // Re-enable the card after a short delay to block repeated taps.
            coroutineScope.launch {
                // A tap at t=0 re-enables the row at about t=3 s; if the scope is cancelled before
                // then, the reset does not run.
                delay(3000L)
                isClicked.value = false
            }
        }
    }
    // Clickable only while no tap is pending and canPlay is true; a non-playable episode still
    // renders but ignores taps.
    Row(
        modifier = Modifier
            .padding(f.dp)
            .clickable(enabled = !isClicked.value && canPlay, onClick = onCardClick),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(140.dp)
                .height(80.dp)
                .clip(RoundedCornerShape(f.dp)),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A translucent black layer over the image keeps the white play icon visible on bright
            // thumbnails.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.3f))
            )
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.White
            )
            if (resumeProgress > 0f) {
                // The 8% white track spans the thumbnail's bottom edge and is rounded only at the
                // bottom, following the clipped corners.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(3.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = f.dp,
                                bottomStart = f.dp
                            )
                        )
                        .background(Color.White.copy(alpha = 0.08f))
                ) {
                    // Fill width is resumeProgress times the track width, so 0.25 of 140 dp gives
                    // 35 dp.
                    Box(
                        Modifier
                            .fillMaxWidth(resumeProgress)
                            .fillMaxHeight()
                            .background(Brush.horizontalGradient(listOf(AccentPink, AccentPurple)))
                    )
                }
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // Numbers are zero-padded to at least two digits: season 3, episode 7 gives "S03E07 —
            // title", while 123 stays "123".
            Text(
                text = "S" + seasonNo.toString().padStart(2, '0') +
                    "E" + episodeNo.toString().padStart(2, '0') +
                    " \u2014 " + epTitle,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // Resume text appears only above 10 seconds, so a position of a few seconds falls
            // through to the other status lines.
            if (resumeSecs > 10) {
                // For 3725 s, hours is 1 and minutes is 2 (3725 % 3600 = 125, 125 / 60 = 2), and
                // the leftover seconds are dropped. Under an hour, 600 s passes only minutes (10)
                // to the shorter string.
                val hours = resumeSecs / 3600
                val minutes = resumeSecs % 3600 / 60
                val text = if (hours > 0) {
                    context.getString(R.string.series_continue_from_hm, hours, minutes)
                } else {
                    context.getString(R.string.series_continue_from_m, minutes)
                }
                Text(
                    text = text,
                    color = AccentPink,
                    fontSize = 12.sp
                )
            } else if (!canPlay) {
                // Reached only when no resume time is shown and the episode cannot be played; the
                // episode's own reason is used when it is non-blank, otherwise a generic message.
                val cannotPlayReason = episode.cannotPlayReason
                val text = if (cannotPlayReason != null && !cannotPlayReason.isBlank()) {
                    context.getString(R.string.series_unavailable, episode.cannotPlayReason)
                } else {
                    context.getString(R.string.series_unavailable_now)
                }
                Text(
                    text = text,
                    color = Color(0xFFFF8A80),
                    fontSize = 12.sp
                )
            } else {
                // Shown for a playable episode with at most 10 seconds of resume time.
                Text(
                    text = stringResource(R.string.series_ready_to_play),
                    color = Color.White.copy(alpha = 0.35f),
                    fontSize = 12.sp
                )
            }
        }
    }
}
