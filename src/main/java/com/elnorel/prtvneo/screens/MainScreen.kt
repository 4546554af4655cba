/*
 * The home screen: a top row of section pills and icon buttons, and under it a lazy column with a
 * trending hero carousel, a now-on-TV row, continue-watching, latest movies and latest series.
 * Movie and series data come from VodViewModel and SerialViewModel. Trending, live and resume rows
 * are filled into local states by fetchTrending, AcumLaTvLoader and a Firestore read resolved
 * against the movie catalogue. A single focusRequesterBelow is shared by the hero and the first
 * latest-movie card, and focus is moved to it once the first row exists. Back opens an exit
 * dialog, and an update offer is checked once and shown through UpdateBridge.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.models.CoreTrendingMovie
import com.elnorel.prtvneo.models.CoreTrendingSeries
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.update.UpdateBridge
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.utils.ResumeOwner
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel
import com.elnorel.prtvneo.viewmodel.SerialViewModel
import com.elnorel.prtvneo.viewmodel.SerialViewModelFactory
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.viewmodel.VodViewModelFactory
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Internal, so other files of the module can use these two text colours.
 */
internal val HomeTextMain = Color(0xFFEEF0F8)
internal val HomeTextMuted = Color(0xFF6B7394)
private val HomeBg = Color(0xFF060A14)
private val HomeCardBg = Color(0xFF111827)
private val HomeDivider = Color(0xFF1A2040)

/** Channel keys of the "Acum la TV" row, in the order shown (read by AcumLaTvLoader/LiveNowLoader). */
internal val TOP_CHANNELS = listOf("nova_tv", "canal_est", "stiri_24", "film_plus", "sport_1", "docu_world", "kids_land")

/**
 * Every row's data starts empty and appears as its load finishes, so each row is added or filled
 * as its data arrives.
 */
@Composable
fun MainScreen(navController: NavHostController) {
    val context = LocalContext.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    // A screen width above 720 dp counts as TV: 960 gives true, and exactly 720 gives false. The
    // value is only passed to the hero.
    val isTv = LocalConfiguration.current.screenWidthDp > 720

    // The factories get the application context, not the activity.
    val vodViewModel: VodViewModel = viewModel(factory = VodViewModelFactory(context.applicationContext))
    val serialViewModel: SerialViewModel = viewModel(factory = SerialViewModelFactory(context.applicationContext))
    val listaMeaViewModel: ListaMeaViewModel = hiltViewModel()

    val allMovies by vodViewModel.allMovies.collectAsState()
    val moviesLoading by vodViewModel.isLoading.collectAsState()
    val latestSeries by serialViewModel.latestSeries.collectAsState()
    val latestSeriesLoaded by serialViewModel.latestSeriesLoaded.collectAsState()

    // These three states are filled by coroutines launched below, not by view models.
    val topMovies = remember { mutableStateOf<List<CoreTrendingMovie>>(emptyList()) }
    val topSeries = remember { mutableStateOf<List<CoreTrendingSeries>>(emptyList()) }
    val liveItems = remember { mutableStateOf<List<LiveNowItem>>(emptyList()) }
    // Replaced only by a successful resume load, so a failed load keeps the previous list.
    var resumeItems by remember { mutableStateOf<List<ResumeItem>>(emptyList()) }

    var showExitDialog by remember { mutableStateOf(false) }

    // Attached to one element only: a hero card element when the hero has movies, otherwise the
    // first latest-movie card. Both the first-focus effect and hero paging request it.
    val focusRequesterBelow = remember { FocusRequester() }
    var initialFocusDone by remember { mutableStateOf(false) }

    // The update offer is asked once while home stays on the back stack: after "later" it stays
    // away as long as the update manager keeps its state, not on each return to home.
    var updateChecked by rememberSaveable { mutableStateOf(false) }
    // rememberSaveable keeps updateChecked across returns to home, so the update check runs only
    // on the first entry, while this effect itself runs on every entry.
    LaunchedEffect(Unit) {
        // The check needs an Activity; with a non-activity context it is skipped, and
        // updateChecked still becomes true.
        if (!updateChecked) activity?.let { UpdateBridge.checkForUpdate(it) }
        updateChecked = true
        serialViewModel.fetchLatestUpdatedSerials()
        // Launched as child coroutines, so trending and live data load side by side and are
        // cancelled when home leaves composition.
        launch { fetchTrending(topMovies, topSeries) }
        launch { AcumLaTvLoader(liveItems).load() }
    }

    // Continue watching: the owner's last resume entries from Firestore, resolved against the catalogue
    LaunchedEffect(allMovies) {
        // Keyed on allMovies, so each catalogue change reads Firestore again. Without a resume
        // owner there is no continue-watching row.
        val owner = ResumeOwner.of(SessionManager.getInstance().username) ?: return@LaunchedEffect
        try {
            val snapshot = loadResumeSnapshot(FirebaseFirestore.getInstance(), owner)
            // A document without a movieId, or with a blank one, is skipped. A missing position
            // counts as 0.
            val raws = snapshot.documents.mapNotNull { doc ->
                val key = doc.getString("movieId")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                ContinueWatchingRaw(key, doc.getLong("position") ?: 0L)
            }
            // Resolution runs on the IO dispatcher. coroutineScope makes any coroutines it starts
            // finish before the result is assigned.
            resumeItems = withContext(Dispatchers.IO) {
                coroutineScope { resolveContinueWatching(raws, allMovies, buildContinueWatchingCoreApi()) }
            }
        } catch (e: Exception) {
            // Any failure is only logged, and the previous resumeItems stay.
            android.util.Log.e("ContinueWatching", "Resume load error: ${e.message}")
        }
    }

    // Trending movies for the hero; titles flagged adult in the catalogue are left out
    val heroMovies = remember(topMovies.value, allMovies) {
        // Only movies with isAdult true are excluded; null counts as allowed.
        val adultKeys = allMovies.filter { it.isAdult == true }.mapNotNull { it.assetKey }.toHashSet()
        // For example, with A flagged adult in the catalogue and trending [A, B, C], the hero gets
        // B (the catalogue object) and C (built from its trending fields because the catalogue
        // lacks it). C cannot be filtered because it has no catalogue entry.
        topMovies.value.filter { it.assetKey !in adultKeys }.map { t ->
            allMovies.firstOrNull { it.assetKey == t.assetKey }
                ?: CoreVodMovie(assetKey = t.assetKey, title = t.title, durationSec = t.durationSec, posterUrl = t.posterUrl, backdropUrl = t.backdropUrl)
        }
    }
    // Takes the first 30 allowed movies in catalogue order.
    val latestMovies = remember(allMovies) { allMovies.filter { it.isAdult != true }.take(30) }

    // The first row under the pills takes the focus once it is there
    val firstRowReady = heroMovies.isNotEmpty() || latestMovies.isNotEmpty()
    // Runs when the first row's readiness flips. initialFocusDone turns true only if requestFocus
    // did not throw. A failed attempt is retried only when the key changes again.
    LaunchedEffect(firstRowReady) {
        if (firstRowReady && !initialFocusDone) {
            delay(100)
            initialFocusDone = runCatching { focusRequesterBelow.requestFocus() }.isSuccess
        }
    }

    // Always enabled, so Back on home never pops the back stack and always opens the exit dialog.
    BackHandler { showExitDialog = true }

    // Logs the label, then navigates. Search and settings pass fixed labels; the section pills
    // pass their localised text.
    fun openSection(label: String, route: String) {
        AnalyticsHelper.logScreenNavigation(label)
        navController.navigate(route)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(HomeBg, Color(0xFF020310))))
    ) {
        // ── Top navigation ──
        val navMovies = stringResource(R.string.home_nav_movies)
        // The same resolved string serves as the pill label and as the analytics label.
        val navSeries = stringResource(R.string.home_nav_series)
        val navLive = stringResource(R.string.home_nav_livetv)
        val navRadio = stringResource(R.string.home_nav_radio)
        val navMyList = stringResource(R.string.home_nav_mylist)
        val navGuide = stringResource(R.string.home_nav_guide)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.prtvneo),
                contentDescription = "PRTV Neo",
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(8.dp))
            )
            Spacer(Modifier.width(8.dp))
            NavPill(navMovies) { openSection(navMovies, "movies") }
            NavPill(navSeries) { openSection(navSeries, "series") }
            NavPill(navLive) { openSection(navLive, "live_tv") }
            NavPill(navRadio) { openSection(navRadio, "radio") }
            NavPill(navMyList) { openSection(navMyList, "lista_mea") }
            NavPill(navGuide) { openSection(navGuide, "channel_guide_v3") }
            // The weighted spacer pushes the search and settings buttons to the right edge.
            Spacer(Modifier.weight(1f))
            NavIconButton({ openSection("search", "search") }) { MainScreenSearchIcon() }
            NavIconButton({ openSection("settings", "settings") }) { MainScreenSettingsIcon() }
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            // Without hero movies the item is left out, and the first latest-movie card takes
            // focusRequesterBelow instead.
            if (heroMovies.isNotEmpty()) {
                item {
                    // Opening needs a non-blank asset key; a null or blank key does nothing. The
                    // list toggle builds a CoreVodMovie carrying only the asset key and title.
                    HeroCarousel(heroMovies, isTv, focusRequesterBelow, onOpen = { movie ->
                        val key = movie.assetKey
                        if (!key.isNullOrBlank()) navController.navigate("movieDetails/$key")
                    }, onToggle = { movie ->
                        listaMeaViewModel.toggleListaMea(CoreVodMovie(assetKey = movie.assetKey, title = movie.title))
                    })
                }
            }

            if (liveItems.value.isNotEmpty()) {
                item {
                    SectionTitle(stringResource(R.string.home_section_now_on_tv))
                    LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        // Keys are channel ids, which must be unique. A click starts the player
                        // with the channel key as the "streamId" extra.
                        items(liveItems.value, key = { it.channel.id }) { item ->
                            AcumLaTvCard(item) {
                                context.startActivity(Intent(context, PlayerHostActivity::class.java).putExtra("streamId", item.channel.channelKey))
                            }
                        }
                    }
                }
            }

            if (resumeItems.isNotEmpty()) {
                item {
                    SectionTitle(stringResource(R.string.home_section_continue_watching))
                    LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        // Keyed by each entry's asset key, so two resume entries for the same
                        // movie would throw.
                        items(resumeItems.size, key = { resumeItems[it].assetKey }) { index ->
                            ContinueWatchingItemContent(resumeItems, index, scope, context, navController)
                        }
                    }
                }
            }

            item {
                SectionTitle(stringResource(R.string.home_section_latest_movies))
                // When not loading, the note's text is empty, so an empty catalogue shows the
                // title with a blank line under it.
                if (latestMovies.isEmpty()) {
                    LoadingNote(if (moviesLoading) stringResource(R.string.home_loading_latest_movies) else "")
                } else {
                    LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        // No keys are given, so cards are identified by position.
                        items(latestMovies.size) { index ->
                            val movie = latestMovies[index]
                            // Only the first card can carry the shared requester, and only when
                            // the hero is missing.
                            PremiumPosterCard(
                                imageUrl = movie.posterUrl,
                                placeholderText = movie.title ?: "",
                                modifier = if (index == 0 && heroMovies.isEmpty()) Modifier.focusRequester(focusRequesterBelow) else Modifier,
                                onClick = { navController.navigate("movieDetails/" + movie.assetKey) }
                            )
                        }
                    }
                }
            }

            item {
                SectionTitle(stringResource(R.string.home_section_latest_series))
                if (latestSeries.isEmpty()) {
                    // The loading text shows until the series view model reports that the load has
                    // finished.
                    LoadingNote(if (!latestSeriesLoaded) stringResource(R.string.home_loading_latest_series) else "")
                } else {
                    LazyRow(contentPadding = PaddingValues(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                        // Keys are series ids, which must be unique.
                        items(latestSeries, key = { it.series_id }) { series ->
                            PremiumPosterCard(
                                imageUrl = series.cover,
                                placeholderText = series.name,
                                onClick = { navController.navigate("series_details/" + series.series_id) }
                            )
                        }
                    }
                }
            }
        }
    }

    // Confirm finishes the hosting activity. With no activity, it only closes the dialog.
    if (showExitDialog) {
        ExitAppDialog(
            onDismiss = { showExitDialog = false },
            onConfirm = {
                showExitDialog = false
                activity?.finish()
            }
        )
    }

    if (UpdateBridge.getShowUpdateDialog()) {
        // Both buttons clear the dialog flag first. "Update now" then starts the update only when
        // an Activity is available.
        UpdateBridge.UpdateDialog(
            onUpdateNow = {
                UpdateBridge.setShowUpdateDialog(false)
                activity?.let { UpdateBridge.startUpdate(it) }
            },
            onLater = { UpdateBridge.setShowUpdateDialog(false) }
        )
    }
}

// ── Hero carousel: trending movies, auto-advancing, paged with Left/Right at the button edges ──
@Composable
private fun HeroCarousel(
    heroMovies: List<CoreVodMovie>,
    isTv: Boolean,
    focusRequesterBelow: FocusRequester,
    onOpen: (CoreVodMovie) -> Unit,
    onToggle: (CoreVodMovie) -> Unit
) {
    // The count is read once per composition and drives both the auto-advance loop and the key
    // handling.
    val actualCount = heroMovies.size
    // Pages repeat over the available movies
    val pagerState = rememberPagerState(initialPage = if (actualCount > 1) actualCount * 500 else 0) {
        // The pager runs over 1000 copies of the list and starts in the middle. With 5 movies
        // there are 5000 pages, starting at 2500; since 2500 % 5 = 0, the first movie shows first
        // and either direction has 2500 steps. A single movie gives one page at 0. initialPage is
        // only used when the state is first created.
        if (heroMovies.size > 1) heroMovies.size * 1000 else 1
    }
    val scope = rememberCoroutineScope()
    // Shared by every page's card and read by the key handler and scrollBy. They record whether
    // the Play or the list button has focus.
    val playFocused = remember { mutableStateOf(false) }
    val listFocused = remember { mutableStateOf(false) }

    // Focus is checked before the animation starts. After it ends, or fails, focusRequesterBelow
    // is requested again only if a hero button had focus, so auto-advance does not pull focus out
    // of other rows.
    fun scrollBy(delta: Int) {
        val hadFocus = playFocused.value || listFocused.value
        scope.launch {
            try {
                pagerState.animateScrollToPage(pagerState.currentPage + delta)
            } catch (e: Exception) {
                // A failed page animation is ignored
            }
            if (hadFocus) runCatching { focusRequesterBelow.requestFocus() }
        }
    }

    // Advances one page every 8 seconds while there are at least two movies. Keyed on the count,
    // so a new count restarts the timer. The loop ends only when the effect is cancelled.
    LaunchedEffect(pagerState, actualCount) {
        while (actualCount > 1) {
            delay(8000)
            scrollBy(1)
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown || actualCount < 2) return@onKeyEvent false
                // Left is consumed only while Play has focus, and Right only while the list button
                // has focus. Every other key, key-up event or a carousel with fewer than two
                // movies returns false, so normal focus movement still happens.
                when {
                    event.key == Key.DirectionLeft && playFocused.value -> { scrollBy(-1); true }
                    event.key == Key.DirectionRight && listFocused.value -> { scrollBy(1); true }
                    else -> false
                }
            }
    ) { index ->
        val movie = heroMovies[index % heroMovies.size]
        // Each page maps back to a movie by page % size, so page 2503 with 5 movies shows movie 3.
        HeroMovieCard(movie, isTv, { onOpen(movie) }, { onToggle(movie) }, focusRequesterBelow, playFocused, listFocused)
    }
}

@Composable
private fun HeroMovieCard(
    movie: CoreVodMovie,
    isTv: Boolean,
    onPlayClick: () -> Unit,
    onAddToListClick: () -> Unit,
    focusRequesterBelow: FocusRequester,
    playFocused: MutableState<Boolean>,
    listFocused: MutableState<Boolean>
) {
    val context = LocalContext.current
    // Keyed on the movie, so a card reused for another movie resets its poster and title. The
    // poster falls back to the backdrop.
    val posterUrl = remember(movie) { mutableStateOf(movie.posterUrl ?: movie.backdropUrl) }
    val title = remember(movie) { mutableStateOf(movie.title ?: "") }
    // Each page card has its own pair of button requesters.
    val playButtonRequester = remember { FocusRequester() }
    val listButtonRequester = remember { FocusRequester() }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        HeroMovieCardContent(
            isTv, RoundedCornerShape(22.dp), focusRequesterBelow, posterUrl, title,
            playButtonRequester, onPlayClick, listButtonRequester, onAddToListClick, context,
            playFocused, listFocused
        )
    }
}

// ── Cards ──
@Composable
private fun FocusCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable BoxScope.(Boolean) -> Unit
) {
    // Focus scales the card by 1.06 through graphicsLayer, so the neighbours do not move, and
    // switches to a 2 dp AccentCyan border.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(12.dp)
    Box(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .graphicsLayer {
                scaleX = if (focused) 1.06f else 1f
                scaleY = if (focused) 1.06f else 1f
            }
            .clip(shape)
            .border(if (focused) 2.dp else 0.5.dp, if (focused) AccentCyan else HomeDivider, shape)
            .background(HomeCardBg)
            .clickable(onClick = onClick)
    ) { content(focused) }
}

@Composable
private fun PremiumPosterCard(
    imageUrl: String?,
    placeholderText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The placeholder text is drawn first, and the image is drawn over it, so the text stays
    // visible wherever no image is drawn.
    FocusCard(modifier = modifier.width(120.dp).height(180.dp), onClick = onClick) { focused ->
        Text(
            placeholderText,
            color = HomeTextMuted,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.Center).padding(8.dp)
        )
        AsyncImage(model = imageUrl, contentDescription = placeholderText, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        // When focused, a dark strip with up to two lines of the title covers the bottom of the
        // poster.
        if (focused) {
            Text(
                placeholderText,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color(0xCC000000))
                    .padding(6.dp)
            )
        }
    }
}

@Composable
private fun AcumLaTvCard(item: LiveNowItem, onClick: () -> Unit) {
    FocusCard(modifier = Modifier.width(240.dp).height(118.dp), onClick = onClick) { focused ->
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.SpaceBetween) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(
                    model = item.channel.logoUrl,
                    contentDescription = item.channel.name,
                    modifier = Modifier.size(28.dp).clip(RoundedCornerShape(6.dp))
                )
                Spacer(Modifier.width(8.dp))
                // The channel name is coloured AccentCyan only while the card has focus.
                Text(item.channel.name, color = if (focused) AccentCyan else HomeTextMuted, fontSize = 12.sp, maxLines = 1)
            }
            Text(item.nowTitle, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            LinearProgressIndicator(
                progress = { item.progress },
                modifier = Modifier.fillMaxWidth().height(3.dp),
                color = AccentPink,
                trackColor = HomeDivider
            )
            // With no next title, the line is empty, not omitted.
            Text(
                item.nextTitle?.let { stringResource(R.string.home_up_next) + ": " + it } ?: "",
                color = HomeTextMuted,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
internal fun ContinueWatchingCard(item: ResumeItem, onClick: () -> Unit) {
    // With a 3600 s movie the duration is 3,600,000 ms, so a 900,000 ms position gives 0.25. An
    // unresolved movie or a duration of zero gives 0, and a position past the end is clamped to 1.
    val durationMs = (item.movie?.durationSec ?: 0) * 1000L
    val progress = if (durationMs > 0) (item.positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
    FocusCard(modifier = Modifier.width(220.dp).height(124.dp), onClick = onClick) {
        AsyncImage(
            model = item.movie?.backdropUrl ?: item.movie?.posterUrl,
            contentDescription = item.movie?.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color(0xCC000000))
                .padding(8.dp)
        ) {
            // An unresolved movie is shown by its asset key.
            Text(item.movie?.title ?: item.assetKey, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().height(3.dp),
                color = AccentPink,
                trackColor = HomeDivider
            )
        }
    }
}

// ── Top bar pieces ──
@Composable
private fun NavPill(label: String, onClick: () -> Unit) {
    // Focus turns the pill AccentPink with an AccentCyan outline.
    var focused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(shape)
            .background(if (focused) AccentPink else Color(0x22FFFFFF))
            .border(1.dp, if (focused) AccentCyan else Color.Transparent, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(label, color = Color.White, fontSize = 14.sp, fontWeight = if (focused) FontWeight.Bold else FontWeight.Medium)
    }
}

@Composable
private fun NavIconButton(onClick: () -> Unit, icon: @Composable () -> Unit) {
    // A 40 dp round button; focus turns it AccentPink.
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(40.dp)
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(50))
            .background(if (focused) AccentPink else Color(0x22FFFFFF))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) { icon() }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        color = HomeTextMain,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 24.dp, bottom = 10.dp)
    )
}

@Composable
private fun LoadingNote(text: String) {
    Text(text, color = HomeTextMuted, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 24.dp))
}

// ── Exit dialog (Back on home) ──
@Composable
private fun ExitAppDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Only the Stay button has a requester, because it is the one that receives the initial focus.
    val focusNo = remember { FocusRequester() }
    val isFocusedNo = remember { mutableStateOf(false) }
    val isFocusedYes = remember { mutableStateOf(false) }
    // Back or a tap outside the dialog calls onDismiss, the same as Stay.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .width(380.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Brush.verticalGradient(listOf(Color(0xFF0D1120), Color(0xFF131833))))
                .border(1.dp, Brush.verticalGradient(listOf(Color(0x33FF00FF), Color(0x11FF00FF))), RoundedCornerShape(20.dp))
                .padding(28.dp)
        ) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(R.drawable.prtvneo),
                    contentDescription = "PRTV Neo",
                    modifier = Modifier.size(56.dp).clip(RoundedCornerShape(12.dp))
                )
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.home_exit_title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.home_exit_msg), color = Color(0xFF8892B0), fontSize = 14.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(28.dp))
                Box(Modifier.fillMaxWidth().height(1.dp).background(Color(0x22FF00FF)))
                Spacer(Modifier.height(20.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Stay only dismisses the dialog; its colours and border follow isFocusedNo.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .focusRequester(focusNo)
                            .onFocusChanged { isFocusedNo.value = it.isFocused },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isFocusedNo.value) Color(0x33FF00FF) else Color(0xFF1A1F36)
                        ),
                        border = BorderStroke(if (isFocusedNo.value) 2.dp else 1.dp, if (isFocusedNo.value) Color(0xFFFF00FF) else Color(0xFF2A3050))
                    ) { ExitAppDialogStayButton(isFocusedNo) }
                    // Exit calls onConfirm, which finishes the activity.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .onFocusChanged { isFocusedYes.value = it.isFocused },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isFocusedYes.value) Color(0xFFFF00FF) else Color(0xFF1A1F36)
                        ),
                        border = BorderStroke(if (isFocusedYes.value) 2.dp else 1.dp, if (isFocusedYes.value) Color(0xFFFF00FF) else Color(0xFF2A3050))
                    ) { ExitAppDialogConfirmButton(isFocusedYes) }
                }
            }
        }
    }
    // "Stay" takes the focus, so a stray OK does not close the app
    LaunchedEffect(Unit) {
        // Waits 100 ms for the dialog window before the focus request. A failed request is
        // ignored, so focus is then left to the dialog's default.
        delay(100)
        runCatching { focusNo.requestFocus() }
    }
}
