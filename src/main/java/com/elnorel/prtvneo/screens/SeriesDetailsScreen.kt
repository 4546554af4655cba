/*
 * Shows one series by id: it loads the detail and episodes through a view model, sorts every
 * episode into play order and lists the selected season as TV or mobile cards, chosen by the UI
 * mode. Playback takes two steps. A header button or card passes the episode and the shared
 * pendingEpisodeForPlayback holder to EpisodePlaybackCallback. Later, an effect watching playUrl
 * opens VodPlayerActivity for the pending episode, adding its resume position and the next episode
 * in play order, and a second effect reports a refused start. Resume positions are loaded by
 * trimmed asset key whenever the episode list changes, and they drive the continue button and the
 * progress bars.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.utils.PlayErrorMessages
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModel
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModelFactory

/**
 * Start colour of the page gradient and end colour of the header's image fade, so the fade ends in
 * the page colour.
 */
private val DetailsBg = Color(0xFF060A14)
private val CardBg    = Color(0xFF111827)

// vod_resume keeps only the position, so the progress bar measures it against a typical episode.
private const val EPISODE_SECS_FOR_PROGRESS = 45 * 60

@Composable
fun SeriesDetailsScreen(navController: NavHostController, id: String) {
    val context = LocalContext.current
    val vm: SeriesDetailsViewModel = viewModel(factory = SeriesDetailsViewModelFactory(context))
    val listaMeaViewModel: ListaMeaViewModel = hiltViewModel()
    // Only the television UI mode type counts as TV here; it picks the card layout, the header
    // height and the continue label.
    val isTv = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
    val detail by vm.seriesDetail.collectAsState()
    val episodesState = vm.episodes.collectAsState()
    val isLoading by vm.isLoading.collectAsState()
    val playUrl by vm.playUrl.collectAsState()
    val playResponse by vm.playResponse.collectAsState()
    val mySeries by listaMeaViewModel.listaSerialeState.collectAsState()
    // Keys are trimmed asset keys and values are positions in milliseconds, since the cards divide
    // them by 1000 to get seconds.
    val resumePositions = remember { mutableStateOf<Map<String, Long>>(emptyMap()) }
    // The episode whose start was requested; the playUrl effect needs it to fill the player intent
    // and opens nothing while it is null.
    val pendingEpisodeForPlayback = remember { mutableStateOf<CoreVodEpisode?>(null) }
    // Indexes the seasons list by position, not by season number.
    var selectedTab by remember { mutableStateOf(0) }

    BackHandler { navController.popBackStack() }
    LaunchedEffect(id) { vm.loadSeries(id) }
    // Runs again on every new episode list, so positions always match the episodes shown.
    LaunchedEffect(episodesState.value) { loadResumePositions(episodesState, resumePositions) }

    // All episodes in play order: season, then episode number (unnumbered ones last).
    val ordered = remember(episodesState.value) {
        // A null season sorts as Int.MAX_VALUE, so seasons 2, 1 and null come out as 1, 2, null,
        // with EpisodeNumberComparator ordering within each season.
        episodesState.value.sortedWith(compareBy<CoreVodEpisode> { it.season ?: Int.MAX_VALUE }.then(EpisodeNumberComparator<Any>()))
    }
    // Null seasons become 0 here, and distinct keeps first-seen order, so seasons 1, 1, 2, null
    // give the tabs 1, 2, 0, with season 0 last.
    val seasons = remember(ordered) { ordered.map { it.season ?: 0 }.distinct() }
    // An index past the end falls back to the first season. With no episodes, season is null and
    // the filter below matches nothing, which brings up the no-episodes text.
    val season = seasons.getOrNull(selectedTab) ?: seasons.firstOrNull()
    val seasonEpisodes = ordered.filter { (it.season ?: 0) == season }

    // The play URL arrives after startEpisodePlayback; it opens the player once and is then cleared.
    LaunchedEffect(playUrl) {
        val url = playUrl ?: return@LaunchedEffect
        val episode = pendingEpisodeForPlayback.value ?: return@LaunchedEffect
        // Uses the full ordered list, so the last episode of a season is followed by the first
        // episode of the next season.
        val next = ordered.getOrNull(ordered.indexOf(episode) + 1)
        val title = detail?.title ?: ""
        Intent(context, VodPlayerActivity::class.java).apply {
            putExtra("play_url", url)
            // The session id is added only when the view model holds one.
            vm.sessionId.value?.let { putExtra("session_id", it) }
            putExtra("asset_key", episode.assetKey ?: "")
            putExtra("movie_title", episodeLabel(title, episode))
            putExtra("videoTitle", episodeLabel(title, episode))
            putExtra("poster_url", detail?.posterUrl ?: "")
            // Looked up with the same trimmed key used for storage; a missing key means starting
            // from 0.
            putExtra("resumePosition", resumePositions.value[episode.assetKey?.trim() ?: ""] ?: 0L)
            // The next-episode extras are left out after the final episode or when the next one
            // has no asset key.
            if (next?.assetKey != null) {
                putExtra("nextEpisodeAssetKey", next.assetKey)
                putExtra("nextEpisodeTitle", episodeLabel(title, next))
            }
            context.startActivity(this)
        }
        // Clearing the pending episode means a later URL with no new request cannot open the
        // player again.
        pendingEpisodeForPlayback.value = null
        vm.clearHandledPlayback()
    }
    // A start answered with ok=false carries the refusal in its error field.
    LaunchedEffect(playResponse) {
        val resp = playResponse ?: return@LaunchedEffect
        // A null ok counts as a refusal as well; accepted starts are left to the playUrl effect.
        if (resp.ok != true) {
            PlayErrorMessages.showVodStartError(context, resp.error)
            pendingEpisodeForPlayback.value = null
            vm.clearHandledPlayback()
        }
    }

    val bg = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(DetailsBg, Color(0xFF020310))))
    val series = detail
    // Loading wins over everything else, and the early returns leave the composable before the
    // list is built.
    if (isLoading) {
        Box(bg, contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AccentPurple, strokeWidth = 3.dp) }
        return
    }
    if (series == null) {
        Box(bg, contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.series_details_unavailable), color = Color.White.copy(alpha = 0.6f), fontSize = 16.sp)
        }
        return
    }
    val title = series.title ?: ""
    // Membership is decided only by a series_id equal to this screen's id.
    val inMyList = mySeries.any { it.series_id == id }
    // Each press builds a fresh EpisodePlaybackCallback around the same pending holder.
    val onPlay: (CoreVodEpisode) -> Unit = { EpisodePlaybackCallback(it, vm, pendingEpisodeForPlayback).invoke() }
    // The header button continues the first episode with a stored position, else plays the first playable one.
    val resumeEpisode = ordered.firstOrNull { (resumePositions.value[it.assetKey?.trim() ?: ""] ?: 0L) > 0L }
    // A null canPlay counts as playable, so only episodes marked false are skipped. For example,
    // with canPlay values false, null and true, the second episode is chosen.
    val firstEpisode = resumeEpisode ?: ordered.firstOrNull { it.canPlay != false }

    LazyColumn(modifier = bg, contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Box(modifier = Modifier.fillMaxWidth().height(if (isTv) 300.dp else 240.dp)) {
                // Falls back to the poster when there is no backdrop.
                Image(painter = rememberAsyncImagePainter(series.backdropUrl ?: series.posterUrl), contentDescription = stringResource(R.string.series_poster), modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, DetailsBg))))
                Row(modifier = Modifier.align(Alignment.BottomStart).padding(24.dp), verticalAlignment = Alignment.Bottom) {
                    Image(painter = rememberAsyncImagePainter(series.posterUrl), contentDescription = title, modifier = Modifier.width(110.dp).height(165.dp).clip(RoundedCornerShape(12.dp)).background(CardBg), contentScale = ContentScale.Crop)
                    Spacer(Modifier.width(20.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(title, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        series.year?.let { Text(it.toString(), color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp) }
                        // Only an explicit false shows the warning; null shows nothing.
                        if (series.canPlay == false) {
                            val reason = series.cannotPlayReason
                            Text(if (!reason.isNullOrBlank()) stringResource(R.string.series_unavailable, reason) else stringResource(R.string.series_unavailable_now), color = Color(0xFFFF8A80), fontSize = 13.sp)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // The play button is hidden when the series is blocked or no episode
                            // qualifies.
                            if (firstEpisode != null && series.canPlay != false) {
                                SeriesActionButton(Icons.Filled.PlayArrow, stringResource(if (resumeEpisode != null) (if (isTv) R.string.series_continue_ep_tv else R.string.series_continue_ep) else R.string.series_play_ep1), AccentPurple) { onPlay(firstEpisode) }
                            }
                            SeriesActionButton(if (inMyList) Icons.Filled.Check else Icons.Filled.Add, stringResource(if (inMyList) R.string.detail_in_my_list else R.string.detail_add_to_my_list), Color.White.copy(alpha = 0.12f)) {
                                // The toast appears only when adding, because the same toggle
                                // removes the series when it is already listed.
                                if (!inMyList) Toast.makeText(context, context.getString(R.string.home_added_to_mylist), Toast.LENGTH_SHORT).show()
                                listaMeaViewModel.toggleListaSeriale(SeriesContentItem(name = title, series_id = id, cover = series.posterUrl))
                            }
                        }
                    }
                }
            }
        }
        item {
            Text(stringResource(R.string.series_episodes), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
        }
        // The tab row appears only when there are at least two seasons.
        if (seasons.size > 1) {
            item {
                LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    itemsIndexed(seasons) { index, s -> SeasonTab(stringResource(R.string.series_season, s), index == selectedTab) { selectedTab = index } }
                }
                Spacer(Modifier.height(8.dp))
            }
        }
        if (seasonEpisodes.isEmpty()) {
            item { Text(stringResource(R.string.series_no_episodes), color = Color.Gray, fontSize = 15.sp, modifier = Modifier.padding(24.dp)) }
        }
        // Item keys must be unique. Without an asset key, season, episode and id are joined, for
        // example 1_3_42.
        items(seasonEpisodes, key = { it.assetKey ?: "${it.season}_${it.episode}_${it.id}" }) { episode ->
            val resumePosition = resumePositions.value[episode.assetKey?.trim() ?: ""] ?: 0L
            // The TV card gets blank strings for missing images and picks between them itself; the
            // mobile card gets backdrop-or-poster, which may be null.
            if (isTv) TvEpisodeCard(episode, title, series.backdropUrl ?: "", series.posterUrl ?: "", resumePosition) { onPlay(episode) }
            else MobileEpisodeCard(episode, series.backdropUrl ?: series.posterUrl, resumePosition, context) { onPlay(episode) }
        }
    }
}

/**
 * Numbers are zero-padded and default to 0, and a blank episode title is dropped. For example,
 * title Dark with season 1, episode 3 and title Lost gives "Dark S01E03 — Lost", and with no
 * season or episode it gives "Dark S00E00".
 */
private fun episodeLabel(title: String, episode: CoreVodEpisode): String =
    "$title S" + (episode.season ?: 0).toString().padStart(2, '0') + "E" + (episode.episode ?: 0).toString().padStart(2, '0') +
        (episode.title?.takeIf { it.isNotBlank() }?.let { " \u2014 $it" } ?: "")

@Composable
private fun SeriesActionButton(icon: ImageVector, label: String, color: Color, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Row(modifier = Modifier.clip(RoundedCornerShape(10.dp)).background(color).border(2.dp, if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(10.dp)).clickable(interactionSource = interactionSource, indication = null, onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White)
        Spacer(Modifier.width(6.dp))
        Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun SeasonTab(label: String, selected: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The selected tab gets the accent fill and bold text, and focus adds a white border on top,
    // so both states can show at once.
    Box(modifier = Modifier.clip(RoundedCornerShape(20.dp)).background(if (selected) AccentPurple else Color.White.copy(alpha = 0.08f)).border(2.dp, if (isFocused) Color.White else Color.Transparent, RoundedCornerShape(20.dp)).clickable(interactionSource = interactionSource, indication = null, onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(label, color = Color.White, fontSize = 14.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium)
    }
}

@Composable
private fun MobileEpisodeCard(episode: CoreVodEpisode, imageUrl: String?, resumePosition: Long, context: Context, onClick: () -> Unit) {
    // This holder and the coroutine scope are passed to MobileEpisodeCardContent along with the
    // click handler.
    val isClicked = remember { mutableStateOf(false) }
    // Milliseconds become whole seconds. For example, 900 s gives a progress of 900 / 2700 ≈ 0.33.
    val resumeSecs = (resumePosition / 1000).toInt()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp).clip(RoundedCornerShape(12.dp)).background(CardBg)) {
        MobileEpisodeCardContent(episode.canPlay != false, episode, onClick, rememberCoroutineScope(), isClicked, imageUrl, (resumeSecs.toFloat() / EPISODE_SECS_FOR_PROGRESS).coerceIn(0f, 1f),
            episode.season ?: 0, episode.episode ?: 0, episode.title ?: "", resumeSecs, context)
    }
}

@Composable
internal fun TvEpisodeCard(episode: CoreVodEpisode, title: String, backdropUrl: String, posterUrl: String, resumePosition: Long, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isClicked = remember { mutableStateOf(false) }
    val canPlay = episode.canPlay != false
    val resumeSecs = (resumePosition / 1000).toInt()
    // A pressed card ignores further presses for 3 s, so one press starts one playback.
    LaunchedEffect(isClicked.value) { if (isClicked.value) resetClickedAfterDelay(isClicked) }
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 5.dp).clip(RoundedCornerShape(12.dp)).background(if (isFocused) Color(0xFF1E2540) else CardBg)
        .border(2.dp, if (isFocused) AccentPurple else Color.Transparent, RoundedCornerShape(12.dp))
        .clickable(interactionSource = interactionSource, indication = null, enabled = canPlay && !isClicked.value) { isClicked.value = true; onClick() }
        .padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.width(180.dp).height(100.dp).clip(RoundedCornerShape(8.dp)).background(Color.DarkGray), contentAlignment = Alignment.Center) {
            Image(painter = rememberAsyncImagePainter(backdropUrl.ifBlank { posterUrl }), contentDescription = title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(32.dp), tint = Color.White)
            // The bar shows for any positive position, even a few seconds that the status text
            // below ignores.
            if (resumeSecs > 0) {
                Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(4.dp).background(Color.White.copy(alpha = 0.1f))) {
                    // Clamped, so 3600 s gives 3600 / 2700 ≈ 1.33, which fills the bar to 1.
                    Box(Modifier.fillMaxWidth((resumeSecs.toFloat() / EPISODE_SECS_FOR_PROGRESS).coerceIn(0f, 1f)).fillMaxHeight().background(Brush.horizontalGradient(listOf(AccentPink, AccentPurple))))
                }
            }
        }
        Spacer(Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("S" + (episode.season ?: 0).toString().padStart(2, '0') + "E" + (episode.episode ?: 0).toString().padStart(2, '0') + " \u2014 " + (episode.title ?: ""),
                color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            val status = when {
                // Positions of 10 s or less count as not started. For example, 3725 s shows 1 h 2
                // min, while 600 s takes the next branch and shows 10 min.
                resumeSecs > 10 && resumeSecs / 3600 > 0 -> stringResource(R.string.series_continue_from_hm, resumeSecs / 3600, resumeSecs % 3600 / 60)
                resumeSecs > 10 -> stringResource(R.string.series_continue_from_m, resumeSecs % 3600 / 60)
                !canPlay && !episode.cannotPlayReason.isNullOrBlank() -> stringResource(R.string.series_unavailable, episode.cannotPlayReason ?: "")
                !canPlay -> stringResource(R.string.series_unavailable_now)
                else -> stringResource(R.string.series_ready_to_play)
            }
            // The colour follows the same order as the status: pink for resume, red for blocked,
            // dim white otherwise.
            Text(status, color = if (resumeSecs > 10) AccentPink else if (!canPlay) Color(0xFFFF8A80) else Color.White.copy(alpha = 0.4f), fontSize = 13.sp)
        }
    }
}
