/*
 * Shows one VOD title's details and starts its playback. When streamId changes, the screen asks
 * MovieDetailsViewModel to load the movie, and each time the screen is resumed it reads the saved
 * resume position again for the signed-in user. Play and Continue store a PlayRequest that records
 * the session id seen at click time, then ask the view model to start playback. An effect keyed on
 * playUrl, sessionId and that request opens the player only once a URL arrives whose session
 * differs from the recorded one, or that has no session. The recommended row is built from
 * VodViewModel's full movie list, filtered by category, and the private helpers draw the title
 * bar, metadata line, focus-aware buttons and cast avatars.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.TrailerYouTubeActivity
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.CoreVodMovieDetail
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.ResumeOwner
import com.elnorel.prtvneo.viewmodel.ActorUiModel
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel
import com.elnorel.prtvneo.viewmodel.MovieDetailsViewModel
import com.elnorel.prtvneo.viewmodel.MovieDetailsViewModelFactory
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.viewmodel.VodViewModelFactory

/**
 * Dark fill drawn behind the poster and cast photos, seen wherever the loaded image does not paint
 * over it.
 */
private val CardBg = Color(0xFF111827)

/**
 * Movie details (route "movieDetails/{streamId}", streamId = asset key): poster, description,
 * cast, recommended titles of the same category, "Continue from" when vod_resume holds a position,
 * Play, Trailer and Lista mea.
 */
@Composable
fun MovieDetailsScreen(navController: NavHostController, streamId: String) {
    val context = LocalContext.current
    // Widths above 720 dp select the larger poster (180×270 dp instead of 130×195 dp) and the
    // focusable full-size cast avatars. Exactly 720 dp counts as compact.
    val isTv = LocalConfiguration.current.screenWidthDp > 720
    // No TMDB key is in the tree: cast photos are looked up with an empty key and fall back to names.
    val viewModel: MovieDetailsViewModel = viewModel(
        factory = MovieDetailsViewModelFactory(context.applicationContext, "")
    )
    // On this screen the VOD view model is only read for allMovies, which feeds the recommended
    // row.
    val vodViewModel: VodViewModel = viewModel(factory = VodViewModelFactory(context.applicationContext))
    // Lista mea state comes from Hilt, while the other two view models are built through explicit
    // factories.
    val listaMeaViewModel: ListaMeaViewModel = hiltViewModel()

    // Each collectAsState turns a view model flow into Compose state, so any new emission
    // recomposes the screen.
    val detail by viewModel.movieDetail.collectAsState()
    val cast by viewModel.cast.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val playUrl by viewModel.playUrl.collectAsState()
    val sessionId by viewModel.sessionId.collectAsState()
    val allMovies by vodViewModel.allMovies.collectAsState()
    // Keying remember on streamId keeps one flow per title, so collectAsState does not restart its
    // collection on every recomposition.
    val inListaMea by remember(streamId) { listaMeaViewModel.isInListaState(streamId) }.collectAsState()

    // Both values are created fresh for each streamId and are filled by loadResumePosition. The
    // Continue button appears only when the flag is true and the position is non-null.
    val showResume = remember(streamId) { mutableStateOf(false) }
    val resumePosition = remember(streamId) { mutableStateOf<Long?>(null) }
    // Set by Play / Continue; the player opens once the view model hands out a new play URL.
    val playRequest = remember { mutableStateOf<PlayRequest?>(null) }
    // Attached to the Play button. Focus is requested through it once per loaded movie, one frame
    // after layout.
    val playFocus = remember { FocusRequester() }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Restarts when streamId changes. loadMovie runs first, and a null ResumeOwner (no signed-in
    // user) skips resume reading, so Continue never shows. repeatOnLifecycle suspends until this
    // effect is cancelled and reruns its block each time the lifecycle returns to RESUMED.
    LaunchedEffect(streamId) {
        viewModel.loadMovie(streamId)
        val owner = ResumeOwner.of(SessionManager.getInstance().fetchUsername())
        // Read again each time the details are shown again, as after the player
        if (owner != null) lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { loadResumePosition(owner, streamId, showResume, resumePosition) }
    }
    // Reruns whenever the URL, the session or the pending request changes.
    LaunchedEffect(playUrl, sessionId, playRequest.value) {
        // Returns until both a pending request and a URL exist, so a click made before any URL is
        // known waits for the view model to publish one.
        val request = playRequest.value ?: return@LaunchedEffect
        val url = playUrl ?: return@LaunchedEffect
        // A core start gives a new session; an external URL has none.
        if (sessionId != null && sessionId == request.sessionBefore) return@LaunchedEffect
        // Clearing the request first means later emissions of playUrl or sessionId rerun this
        // effect without opening the player a second time.
        playRequest.value = null
        // An external URL has no session: -1 turns the player's session calls off.
        startVodPlayback(context, url, sessionId?.toIntOrNull() ?: -1, ResumeItem(streamId, request.positionMs, detail?.toVodMovie()))
    }

    // Recomputed only when allMovies or detail change. It keeps at most 20 movies of the same
    // category, excluding this title and any flagged adult; an isAdult of null counts as not
    // adult. A missing detail or categoryId gives an empty list, which hides the section.
    val recommended = remember(allMovies, detail) {
        val categoryId = detail?.categoryId
        if (categoryId == null) emptyList()
        else allMovies.filter { it.categoryId == categoryId && it.assetKey != streamId && it.isAdult != true }.take(20)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF060A14))
    ) {
        val movie = detail
        // With no detail, a spinner and the loading text show while isLoading is true. Otherwise
        // only the generic error text shows, with the spacer still above it.
        if (movie == null) {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                if (isLoading) CircularProgressIndicator(modifier = Modifier.size(32.dp), color = AccentPink, strokeWidth = 2.dp)
                Spacer(Modifier.height(12.dp))
                Text(
                    if (isLoading) stringResource(R.string.detail_loading) else stringResource(R.string.vod_error_generic),
                    color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp
                )
            }
        } else {
            // Uses the poster when there is no backdrop URL. It is drawn at 25% alpha, with the
            // gradient box over it, as a dim background.
            Image(
                painter = rememberAsyncImagePainter(movie.backdropUrl ?: movie.posterUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = 0.25f
            )
            // Runs from transparent at the top to the screen colour at the bottom, so the backdrop
            // fades into the background.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xFF060A14))))
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    // A null title is shown as an empty string.
                    TitleBar(movie.title ?: "", navController)
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                        Image(
                            painter = rememberAsyncImagePainter(movie.posterUrl),
                            contentDescription = stringResource(R.string.movie_poster),
                            modifier = Modifier
                                .width(if (isTv) 180.dp else 130.dp)
                                .height(if (isTv) 270.dp else 195.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(CardBg),
                            contentScale = ContentScale.Crop
                        )
                        // weight(1f) gives the text column all the width left beside the
                        // fixed-width poster.
                        Column(Modifier.weight(1f)) {
                            MetaLine(movie)
                            Spacer(Modifier.height(12.dp))
                            Text(stringResource(R.string.detail_description), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.height(6.dp))
                            // Null, empty or whitespace-only overviews fall back to the
                            // no-description string. Longer text is cut at six lines with an
                            // ellipsis.
                            Text(
                                movie.tmdbCompact?.overview?.takeIf { it.isNotBlank() } ?: stringResource(R.string.detail_no_description),
                                color = Color.White.copy(alpha = 0.75f),
                                fontSize = 14.sp,
                                maxLines = 6,
                                overflow = TextOverflow.Ellipsis
                            )
                            Spacer(Modifier.height(16.dp))
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                // Read into a local so the null check smart-casts the value passed
                                // to formatPosition and PlayRequest.
                                val position = resumePosition.value
                                if (showResume.value && position != null) {
                                    // The saved position travels only inside PlayRequest to
                                    // ResumeItem; startPlayback receives just the streamId.
                                    ActionButton(
                                        label = stringResource(R.string.detail_continue_from, formatPosition(position)),
                                        icon = { ComposableSingletonsMovieDetailsScreen3.invoke() },
                                        onClick = {
                                            playRequest.value = PlayRequest(sessionId, position)
                                            viewModel.startPlayback(streamId)
                                        }
                                    )
                                }
                                // Play always starts at 0 ms, even when a resume position is
                                // available.
                                ActionButton(
                                    label = stringResource(R.string.detail_play),
                                    icon = { ComposableSingletonsMovieDetailsScreen1.invoke() },
                                    modifier = Modifier.focusRequester(playFocus),
                                    onClick = {
                                        playRequest.value = PlayRequest(sessionId, 0L)
                                        viewModel.startPlayback(streamId)
                                    }
                                )
                                val trailer = movie.tmdbCompact?.trailerUrl
                                // The trailer button shows only for a non-null, non-blank trailer
                                // URL.
                                if (!trailer.isNullOrBlank()) {
                                    ActionButton(
                                        label = stringResource(R.string.detail_trailer),
                                        icon = { Icon(Icons.Default.Movie, null, Modifier.size(20.dp), tint = Color.White) },
                                        onClick = { launchTrailerYoutube(context, trailer) }
                                    )
                                }
                                // Label and icon follow the inListaMea flow. A toggle sends the
                                // converted CoreVodMovie, not the detail object.
                                ActionButton(
                                    label = stringResource(if (inListaMea) R.string.detail_in_my_list else R.string.detail_add_to_my_list),
                                    icon = { Icon(if (inListaMea) Icons.Default.Check else Icons.Default.Add, null, Modifier.size(20.dp), tint = Color.White) },
                                    onClick = { listaMeaViewModel.toggleListaMea(movie.toVodMovie()) }
                                )
                            }
                        }
                    }
                }
                // The whole cast block, heading included, is left out while the cast list is
                // empty.
                if (cast.isNotEmpty()) {
                    item {
                        Column {
                        Text(stringResource(R.string.detail_cast), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(8.dp))
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // TV gets 88 dp focusable avatars the D-pad can reach. Phones get 64
                            // dp compact ones that cannot take focus.
                            items(cast) { actor -> if (isTv) CastAvatar(actor) else CastAvatarCompact(actor) }
                        }
                        }
                    }
                }
                if (recommended.isNotEmpty()) {
                    item {
                        Column {
                        Text(stringResource(R.string.detail_recommended), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(8.dp))
                        // Rebuilt only when the list or isTv changes. A tapped title opens the
                        // same details route with its asset key, and titles without an asset key
                        // do nothing.
                        val itemContent = remember(recommended, isTv) {
                            RecommendedSectionItemContent(recommended, isTv) { m ->
                                m.assetKey?.let { navController.navigate("movieDetails/$it") }
                            }
                        }
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            contentPadding = PaddingValues(vertical = 8.dp)
                        ) {
                            // Items are addressed by index. Each index is handed to itemContent
                            // along with the LazyItemScope receiver.
                            items(recommended.size) { index -> itemContent(this, index) }
                        }
                        }
                    }
                }
            }
            // Keyed on assetKey, so focus is requested once per loaded movie rather than on every
            // recomposition. runCatching absorbs the exception requestFocus throws when its
            // requester is not yet attached.
            LaunchedEffect(movie.assetKey) {
                // One frame first, so the lazy row holding Play is laid out.
                withFrameNanos { }
                runCatching { playFocus.requestFocus() }
            }
        }
    }
}

/**
 * sessionBefore holds the view model's session id when the button was pressed. positionMs is where
 * playback should start, and Play uses 0.
 */
private class PlayRequest(val sessionBefore: String?, val positionMs: Long)

/**
 * The back arrow pops the navigation back stack. Long titles wrap to two lines and then end with
 * an ellipsis.
 */
@Composable
private fun TitleBar(title: String, navController: NavHostController) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
        }
        Spacer(Modifier.width(8.dp))
        Text(title, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Joins whichever facts exist with "  •  " and draws nothing when none do.
 */
@Composable
private fun MetaLine(movie: CoreVodMovieDetail) {
    val tmdb = movie.tmdbCompact
    // The TMDB runtime wins over the stream duration. durationSec is divided as an integer, so 59
    // s gives 0, which is then dropped. Examples: 135 gives "2h15", 60 gives "1h00" and 45 gives
    // "45min".
    val minutes = tmdb?.runtimeMin ?: movie.durationSec?.let { it / 60 }
    // Blank years and directors, empty genre lists and votes of 0 or less are skipped. A vote of
    // 7.26 becomes "★ 7.3", using the default locale's decimal separator.
    val parts = listOfNotNull(
        tmdb?.year?.takeIf { it.isNotBlank() },
        minutes?.takeIf { it > 0 }?.let { if (it >= 60) "${it / 60}h${(it % 60).toString().padStart(2, '0')}" else "${it}min" },
        tmdb?.genres?.takeIf { it.isNotEmpty() }?.joinToString(", "),
        tmdb?.voteAverage?.takeIf { it > 0 }?.let { "★ " + String.format("%.1f", it) },
        tmdb?.director?.takeIf { it.isNotBlank() }
    )
    if (parts.isNotEmpty()) {
        Text(parts.joinToString("  •  "), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
    }
}

/**
 * Focus comes from the button's own interaction source. A focused button gets a 2 dp white border
 * and an AccentPink fill; an unfocused one gets a zero-width transparent border and a translucent
 * white fill. The caller's modifier comes first, so the focusRequester passed in for Play stays
 * attached.
 */
@Composable
private fun ActionButton(label: String, icon: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Button(
        onClick = onClick,
        modifier = modifier.border(if (focused) 2.dp else 0.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(24.dp)),
        interactionSource = interactionSource,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = if (focused) AccentPink else Color.White.copy(alpha = 0.12f))
    ) {
        icon()
        Spacer(Modifier.width(8.dp))
        Text(label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The focusable column lets the D-pad step through the cast row on TV.
 */
@Composable
internal fun CastAvatar(actor: ActorUiModel) {
    Column(Modifier.width(88.dp).focusable(), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = rememberAsyncImagePainter(actor.imageUrl),
            contentDescription = actor.name,
            modifier = Modifier.size(72.dp).clip(CircleShape).background(CardBg),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(6.dp))
        Text(actor.name, color = Color.White, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Smaller than CastAvatar (48 dp photo, 10 sp name) and not focusable, so it is for touch screens.
 */
@Composable
internal fun CastAvatarCompact(actor: ActorUiModel) {
    Column(Modifier.width(64.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = rememberAsyncImagePainter(actor.imageUrl),
            contentDescription = actor.name,
            modifier = Modifier.size(48.dp).clip(CircleShape).background(CardBg),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(4.dp))
        Text(actor.name, color = Color.White, fontSize = 10.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** Opens the trailer (YouTube URL or id) in TrailerYouTubeActivity. */
internal fun launchTrailerYoutube(context: Context, trailerUrl: String) {
    // The trailer string is passed unchanged under the "youtube_url" extra, and the caller's
    // context starts the activity.
    context.startActivity(Intent(context, TrailerYouTubeActivity::class.java).putExtra("youtube_url", trailerUrl))
}

/** 754000 ms gives "12:34", 3723000 ms gives "1:02:03". */
private fun formatPosition(ms: Long): String {
    // Integer division drops the milliseconds, so 59999 ms gives "0:59". The hours field appears
    // only from 3600 s onward.
    val total = ms / 1000
    val h = total / 3600
    val m = total % 3600 / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/**
 * Copies the fields shared with CoreVodMovie for Lista mea and the resume item. The tmdbCompact
 * data is not carried over.
 */
private fun CoreVodMovieDetail.toVodMovie() = CoreVodMovie(
    assetKey = assetKey, title = title, durationSec = durationSec, deliveryMode = deliveryMode, tmdbId = tmdbId,
    categoryId = categoryId, posterUrl = posterUrl, backdropUrl = backdropUrl, isAdult = isAdult
)
