/*
 * Builds the movie browsing screen for phones and TVs, and a title search dialog that other
 * screens can also open. VodViewModel supplies the category groups, a loading flag and the full
 * catalog. Trending movies are fetched once and kept only if their asset key is in the catalog and
 * not marked adult; what remains forms the numbered top row. The first category is drawn with wide
 * backdrop cards and every later one with poster cards. Card clicks check the profile gate, log
 * analytics and navigate to "movieDetails/{assetKey}", and the search dialog's selection callback
 * navigates to the same route.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTrendingMovie
import com.elnorel.prtvneo.models.CoreTrendingSeries
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.viewmodel.VodViewModelFactory

// Paleta de culori pentru neon effect
val AccentPink = Color(0xFFFF00FF)
/**
 * Accent colors are public top-level values, so other files in this package can use them. The
 * surface and text colors below are private to this file.
 */
val AccentCyan = Color(0xFF00D8FF)
val AccentPurple = Color(0xFF8B5CF6)
val AccentOrange = Color(0xFFFFA500)
val AccentRed = Color(0xFFFF2D55)
/**
 * Background and card colors used only by the cards and gradients defined in this file.
 */
private val SurfaceDark = Color(0xFF060A14)
private val CardBg = Color(0xFF111827)
private val TextMain = Color(0xFFEEF0F8)
private val TextMuted = Color(0xFF6B7280)

// ══════════════════════════════════════════════════════════════════════════════
// MOVIES SCREEN SMART TV
// ══════════════════════════════════════════════════════════════════════════════

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoviesScreen(navController: NavController) {
    val context = LocalContext.current
    // Both session handles are remembered, so each is obtained once while the screen stays
    // composed. PIN checks go through this constructed instance, and the profile flags come from
    // the getInstance singleton.
    val sessionManager = remember { SessionManager(context) }
    val session = remember { SessionManager.getInstance() }
    val parentalControlEnabled = session.parentalControlEnabled
    // isAdultProfile is true only when parental control is on and the active profile type equals
    // "child", ignoring case. Every card click and the search filter read this flag.
    val isAdultProfile = parentalControlEnabled && session.activeProfileType.equals("child", ignoreCase = true)
    val configuration = LocalConfiguration.current
    // Decides between the larger and smaller card sizes in every card composable. A 960 dp wide
    // screen gives true and a 411 dp one gives false.
    val isWideScreen = configuration.screenWidthDp > 720

    // LaunchedEffect keyed on Unit runs once when the screen enters composition, not on
    // recomposition, so each visit logs one navigation event.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenNavigation("Filme")
    }
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so it outlives
    // recompositions. The factory gets the application context, not the screen context.
    val viewModel: VodViewModel = viewModel(
        factory = VodViewModelFactory(context.applicationContext)
    )

    // Each collectAsState triggers recomposition when its flow emits, which rebuilds the derived
    // key sets and rows below.
    val categories by viewModel.categories.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val allMovies by viewModel.allMovies.collectAsState()
    // The trending lists are plain remembered state, not ViewModel state, so leaving the screen
    // discards them and the next visit fetches them again.
    var trendingMovies by remember { mutableStateOf<List<CoreTrendingMovie>>(emptyList()) }
    var trendingSeries by remember { mutableStateOf<List<CoreTrendingSeries>>(emptyList()) }

    // asset_keys prezente in catalog
    val catalogAssetKeys: Set<String> = remember(allMovies) {
        // Recomputed only when allMovies changes. Movies without an asset key are dropped, and the
        // hash set gives constant-time membership checks for the top-row filter.
        allMovies.mapNotNull { it.assetKey }.toHashSet()
    }
    // GATE PARENTAL — asset_keys adulte din catalog (camp isAdult)
    val adultAssetKeys: Set<String> = remember(allMovies) {
        // Only an explicit isAdult == true counts, so a null flag is treated as not adult.
        allMovies
            .filter { it.isAdult == true }
            .mapNotNull { it.assetKey }
            .toHashSet()
    }

    // Top 10: doar titluri existente in catalog si neadulte
    val topItems = remember(trendingMovies, catalogAssetKeys, adultAssetKeys) {
        // Example: trending keys [a, b, c], catalog keys {a, c} and adult keys {c} leave only [a].
        // The row numbers come from the position in this filtered list, not from the repository's
        // rank field.
        trendingMovies.filter { tm ->
            tm.assetKey in catalogAssetKeys && tm.assetKey !in adultAssetKeys
        }
    }

    LaunchedEffect(Unit) {
        // runCatching swallows any failure silently. The movies are assigned before the series
        // request starts, so if only the series call throws, the top row still appears and
        // trendingSeries stays empty.
        runCatching {
            val movies = TmdbTrendingRepository.getTrendingMovies()
            // The arguments are positional and must follow the CoreTrendingMovie constructor
            // order. Swapping two String fields would compile but show the wrong data.
            trendingMovies = movies.map { m ->
                CoreTrendingMovie(m.rank, m.assetKey, m.title, m.posterUrl, m.backdropUrl, m.durationSec, m.quality)
            }
            val series = TmdbTrendingRepository.getTrendingSeries()
            trendingSeries = series.map { s ->
                CoreTrendingSeries(s.rank, s.seriesId, s.title, s.posterUrl, s.backdropUrl, s.seriesKey, s.episodesWatched)
            }
        }
    }

    // When parental control is off, the stored verification flag from the constructed session
    // instance is read; when it is on, the value is true without any check.
    val pinAlreadyVerified = if (!parentalControlEnabled) sessionManager.isPinVerified else true

    // State for the PIN dialog: the typed digits, the wrong-PIN flag, the verified flag, the route
    // to open after success, and whether the dialog is shown.
    val pinInput = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf(false) }
    val isVerified = remember { mutableStateOf(pinAlreadyVerified) }
    val pendingRoute = remember { mutableStateOf<String?>(null) }
    val showPinDialog = remember { mutableStateOf(false) }
    // Opens VodSearchDialog at the bottom of this function. The dialog's dismiss and selection
    // callbacks set it back to false.
    var isSearchActive by remember { mutableStateOf(false) }

    // Sections are emitted in a fixed order: header, top 10 (only when non-empty), the featured
    // first category, the remaining categories, and the spinner while loading.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(SurfaceDark, Color(0xFF020310))))
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Filme",
                    style = MaterialTheme.typography.displaySmall.copy(
                        fontWeight = FontWeight.Black,
                        color = TextMain
                    )
                )
                // The chip only opens search. Its selected look follows isSearchActive, so it
                // appears selected while the dialog is open and returns to normal when the dialog
                // closes.
                FilterChip(
                    selected = isSearchActive,
                    onClick = { isSearchActive = true },
                    label = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Icon(Icons.Default.Search, contentDescription = null, modifier = Modifier.size(14.dp))
                            Text("Caută", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                        }
                    },
                    shape = RoundedCornerShape(20.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AccentPurple.copy(alpha = 0.15f),
                        selectedLabelColor = AccentPurple,
                        containerColor = Color.White.copy(alpha = 0.04f),
                        labelColor = TextMuted
                    )
                )
            }
        }

        // The section is skipped entirely while the trending fetch has not finished, or when
        // nothing survives the catalog and adult filter.
        if (topItems.isNotEmpty()) {
            item {
                SectionHeaderAccent(title = "Top 10 Filme")
            }

            item {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
                ) {
                    // position is index + 1, so the first surviving title is labelled 1 even if
                    // its repository rank is different.
                    itemsIndexed(items = topItems) { index, trendingMovie ->
                        Top10MovieCard(
                            movie = trendingMovie,
                            position = index + 1,
                            isTV = isWideScreen,
                            onClick = { navController.navigate("movieDetails/${trendingMovie.assetKey}") }
                        )
                    }
                }
            }
        }

        // While isLoading is true, all category rows are dropped and only the spinner shows, so a
        // reload hides rows that were already loaded.
        if (!isLoading && categories.isNotEmpty()) {
            // categories is known to be non-empty here, so firstOrNull yields the first group and
            // the let always runs.
            val featured = categories.firstOrNull()
            featured?.let { group ->
                item {
                    SectionHeaderAccent(title = group.categoryName)
                }
                item {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
                    ) {
                        // Each movie becomes its own lazy item, so posters compose only as they
                        // scroll into view. No keys are given, so items are identified by
                        // position.
                        group.movies.forEach { movie ->
                            item {
                                FeaturedMovieCard(
                                    movie = movie,
                                    isTV = isWideScreen,
                                    navController = navController,
                                    isAdultProfile = isAdultProfile,
                                    context = context
                                )
                            }
                        }
                    }
                }
            }

            // AFISARE RESTU GRUPURILE
            val remainingGroups = if (categories.size > 1) categories.drop(1) else emptyList()

            // Each remaining group is one LazyColumn item holding its header and its own
            // horizontal row. For example, four categories give one featured row here plus three
            // poster rows.
            items(remainingGroups) { group ->
                SectionHeaderAccent(title = group.categoryName)

                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
                ) {
                    group.movies.forEach { movie ->
                        item {
                            PosterCard(
                                movie = movie,
                                isTV = isWideScreen,
                                navController = navController,
                                isAdultProfile = isAdultProfile,
                                context = context
                            )
                        }
                    }
                }
            }
        }

        // The 450 dp box keeps the spinner well below the header while the category data is not
        // yet available.
        if (isLoading) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(450.dp)
                        .padding(vertical = 40.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = AccentCyan,
                        strokeWidth = 10.dp,
                        modifier = Modifier.size(64.dp)
                    )
                }
            }
        }
    }

    // ==========================================
    // DIALOG PIN
    // ==========================================
    if (!parentalControlEnabled && showPinDialog.value) {
        // The dialog shows only when parental control is off and showPinDialog is true. Tapping
        // outside closes it without clearing pinInput.
        AlertDialog(
            onDismissRequest = { showPinDialog.value = false },
            confirmButton = {
                Button(
                    onClick = {
                        if (sessionManager.verifyPin(pinInput.value)) {
                            // On a correct PIN the screen is marked verified and the dialog closes
                            // before navigation, so it is not left open behind the new
                            // destination.
                            isVerified.value = true
                            showPinDialog.value = false
                            // With no pending route, a correct PIN only closes the dialog.
                            pendingRoute.value?.let { navController.navigate(it) }
                        } else {
                            // A wrong PIN keeps the dialog open and shows the red message until
                            // the next edit.
                            pinError.value = true
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = AccentPurple)
                ) {
                    Text("Verifică", color = Color.White)
                }
            },
            title = {
                Column {
                    Text("Acces Restricționat", fontWeight = FontWeight.Bold)
                    Text(
                        "Introdu PIN-ul Parental pentru a accesa zona Kids:",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            text = {
                Column {
                    // Any edit resets pinError, so the message disappears as soon as the user
                    // starts retyping.
                    OutlinedTextField(
                        value = pinInput.value,
                        onValueChange = { pinInput.value = it; pinError.value = false },
                        label = { Text("PIN") },
                        isError = pinError.value,
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = AccentPurple,
                            unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White
                        )
                    )
                    // The error text appears only after a failed Verifică press and stays until
                    // the field changes.
                    if (pinError.value) {
                        Text(
                            "PIN incorect. Încearcă din nou.",
                            color = AccentRed,
                            fontSize = 12.sp
                        )
                    }
                }
            },
            containerColor = Color(0xFF121212)
        )
    }

    if (isSearchActive) {
        // The dialog receives the whole catalog and the profile flag and does its own filtering.
        // This screen only handles dismissal and the chosen movie.
        VodSearchDialog(
            onDismiss = { isSearchActive = false },
            allMovies = allMovies,
            isAdultProfile = isAdultProfile,
            onMovieSelected = onMovieSelected@{ movie ->
                val assetKey = movie.assetKey ?: return@onMovieSelected
                // A movie without an asset key returns early, leaving the dialog open with nothing
                // logged. Otherwise these Crashlytics keys are attached to any later crash report,
                // so a failure on the details screen records that search was the entry point.
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("source", "MoviesScreenSearch")
                crashlytics.setCustomKey("asset_key", assetKey)
                crashlytics.log("Navigare către MovieDetails din SearchDialog")
                // The dialog state is cleared before navigating, so the dialog does not reappear
                // when the user comes back to this screen.
                isSearchActive = false
                navController.navigate("movieDetails/$assetKey")
            }
        )
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// SECTION HEADER CU ACCENT
// ══════════════════════════════════════════════════════════════════════════════

@Composable
internal fun SectionHeaderAccent(
    title: String, subtitle: String? = null, accentColor: Color = AccentPink
) {
    // Draws a 3 by 18 dp vertical accent bar that fades to 40% alpha, then the white title, then
    // an optional dim subtitle on the same line. All sections on this screen use the pink default.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Brush.verticalGradient(listOf(accentColor, accentColor.copy(alpha = 0.4f))))
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Null, empty and whitespace-only subtitles are all skipped together with their spacer, so
        // "  " draws nothing.
        if (!subtitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(10.dp))
            Text(subtitle, color = Color.White.copy(alpha = 0.3f), fontSize = 11.sp)
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// TOP 10 MOVIE CARD CU NUMEROTARE MARE
// ══════════════════════════════════════════════════════════════════════════════

@Composable
internal fun Top10MovieCard(
    movie: CoreTrendingMovie,
    position: Int,
    isTV: Boolean,
    onClick: () -> Unit
) {
    // The same interaction source is passed to focusable, so isFocused reflects focus from D-pad
    // or keyboard navigation and drives the scale, shadow and border below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // TV cards are 130 by 195 dp and phone cards 110 by 165 dp, both a 2:3 poster ratio.
    val cardWidth = if (isTV) 130.dp else 110.dp
    val cardHeight = if (isTV) 195.dp else 165.dp

    // The outer box is 24 dp wider than the poster, which sits at the top end. The large rank
    // number at the bottom start fills that gap and shows to the left of the poster, for example
    // 154 dp outer width for a 130 dp TV card.
    Box(
        modifier = Modifier
            .width(24.dp + cardWidth)
            .focusable(interactionSource = interactionSource)
            .clickable { onClick() }
            .graphicsLayer {
                // graphicsLayer scaling changes only drawing, not layout, so neighbours do not
                // shift. On TV, 8% of a 154 dp box adds about 6 dp per side, which is less than
                // the row's 20 dp spacing.
                scaleX = if (isFocused) 1.08f else 1f
                scaleY = if (isFocused) 1.08f else 1f
            }
    ) {
        // Ranks 1 to 3 use half-transparent pink; later ranks are almost invisible white. The
        // negative x offset pushes the digits slightly past the box edge.
        Text(
            text = position.toString(),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-4).dp, y = 6.dp),
            color = if (position <= 3) AccentPink.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.08f),
            fontSize = if (isTV) 68.sp else 54.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.ExtraBold
        )

        // Border accent top 10
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .width(cardWidth)
                .height(cardHeight)
                .shadow(if (isFocused) 16.dp else 4.dp, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .background(CardBg)
                .border(
                    if (isFocused) 2.dp else 0.5.dp,
                    if (isFocused) AccentPink else Color.White.copy(alpha = 0.06f),
                    RoundedCornerShape(12.dp)
                )
        ) {
            // Coil's painter loads the poster URL asynchronously, and the CardBg background shows
            // until the image arrives.
            Image(
                painter = rememberAsyncImagePainter(movie.posterUrl),
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Quality badge
            if (!movie.quality.isNullOrBlank() && movie.quality != "SD") {
                // The badge is skipped for null, blank or "SD". A label other than 4K, FHD or HD
                // still shows its white text but on a transparent background.
                val qualityColor = when (movie.quality) {
                    "4K" -> AccentOrange
                    "FHD" -> AccentPink
                    "HD" -> AccentCyan
                    else -> Color.Transparent
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .background(qualityColor.copy(alpha = 0.85f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 1.dp)
                ) {
                    Text(movie.quality ?: "", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                }
            }

            // This dark fade along the bottom 50 dp sits over the poster and makes the bottom edge
            // darker.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.BottomCenter)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
            )
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun Top10SeriesCard(
    series: CoreTrendingSeries,
    position: Int,
    isTV: Boolean,
    onClick: () -> Unit
) {
    // Same layout and focus behaviour as Top10MovieCard, but with a purple accent for the border
    // and top-three ranks, and without a quality badge.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Uses the same sizes as the movie version, so series and movie cards line up if they share a
    // row height.
    val cardWidth = if (isTV) 130.dp else 110.dp
    val cardHeight = if (isTV) 195.dp else 165.dp

    Box(
        modifier = Modifier
            .width(24.dp + cardWidth)
            .focusable(interactionSource = interactionSource)
            .clickable { onClick() }
            .graphicsLayer {
                scaleX = if (isFocused) 1.08f else 1f
                scaleY = if (isFocused) 1.08f else 1f
            }
    ) {
        // Ranks 1 to 3 are half-transparent purple; others are faint white, as in the movie card.
        Text(
            text = position.toString(),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = (-4).dp, y = 6.dp),
            color = if (position <= 3) AccentPurple.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.08f),
            fontSize = if (isTV) 68.sp else 54.sp,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.ExtraBold
        )

        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .width(cardWidth)
                .height(cardHeight)
                .shadow(if (isFocused) 16.dp else 4.dp, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .background(CardBg)
                .border(
                    if (isFocused) 2.dp else 0.5.dp,
                    if (isFocused) AccentPurple else Color.White.copy(alpha = 0.06f),
                    RoundedCornerShape(12.dp)
                )
        ) {
            // The poster comes from series.posterUrl and has no backdrop fallback.
            Image(
                painter = rememberAsyncImagePainter(series.posterUrl),
                contentDescription = series.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .align(Alignment.BottomCenter)
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
            )
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// FEATURED MOVIE CARD
// ══════════════════════════════════════════════════════════════════════════════

@Composable
internal fun FeaturedMovieCard(
    movie: CoreVodMovie,
    isTV: Boolean,
    navController: NavController,
    isAdultProfile: Boolean,
    context: Context
) {
    // A landscape card, 220 by 130 dp on TV and 180 by 110 dp on phones, used only for the first
    // category row.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val cardWidth = if (isTV) 220.dp else 180.dp
    val cardHeight = if (isTV) 130.dp else 110.dp

    Box(
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight)
            .shadow(if (isFocused) 12.dp else 2.dp, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(CardBg)
            .border(
                if (isFocused) 2.dp else 0.5.dp,
                if (isFocused) AccentPink else Color.White.copy(alpha = 0.06f),
                RoundedCornerShape(12.dp)
            )
            .focusable(interactionSource = interactionSource)
            .clickable {
                // The gate runs before anything else: with the flag set, a title that AdultContent
                // recognises or an explicit isAdult of true shows the blocked toast, and no
                // analytics or navigation happen.
                if (isAdultProfile && (isAdultName(movie.title) || movie.isAdult == true)) {
                    Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), Toast.LENGTH_SHORT).show()
                    return@clickable
                }
                // A movie without an asset key cannot form a route, so the click silently does
                // nothing.
                val assetKey = movie.assetKey ?: return@clickable
                // The category goes in as a one-element list of its string form, or an empty list
                // when categoryId is null; for example, 12 becomes ["12"].
                AnalyticsHelper.logVodClick(
                    "MoviesScreen",
                    assetKey,
                    movie.title ?: "",
                    movie.categoryId?.toString()?.let { listOf(it) } ?: emptyList()
                )
                navController.navigate("movieDetails/$assetKey")
            }
            .graphicsLayer {
                // Focus enlarges the card by 5%. This is drawn only and leaves the 12 dp spacing
                // in the layout unchanged.
                scaleX = if (isFocused) 1.05f else 1f
                scaleY = if (isFocused) 1.05f else 1f
            }
    ) {
        // The wide backdrop is preferred to fit the landscape card; the poster is used when
        // backdropUrl is null.
        Image(
            painter = rememberAsyncImagePainter(movie.backdropUrl ?: movie.posterUrl),
            contentDescription = movie.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // startY is in pixels, so the fade begins 40 px from the top, giving the bottom text a
        // dark backing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f)),
                        startY = 40f
                    )
                )
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(10.dp)
        ) {
            // A single line with an ellipsis keeps long titles from pushing the duration row out
            // of the card.
            Text(
                movie.title ?: "",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(
                modifier = Modifier.padding(top = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or zero duration hides the label and its spacer. For example, 5400 s
                // gives 1h30, 3660 s gives 1h01 because minutes are padded to two digits, and 2700
                // s gives 45min.
                val durationSec = movie.durationSec ?: 0
                if (durationSec > 0) {
                    val hours = durationSec / 3600
                    val minutes = durationSec % 3600 / 60
                    Text(
                        if (hours > 0) "${hours}h${minutes.toString().padStart(2, '0')}" else "${minutes}min",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 10.sp
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                }

                val title = movie.title ?: ""
                // The order matters because "FHD" and "UHD" both contain "HD": 4K and UHD are
                // checked first, then FHD, then plain HD. Matching ignores case, so "Film fhd"
                // yields FHD.
                val quality = when {
                    title.contains("4K", ignoreCase = true) || title.contains("UHD", ignoreCase = true) -> "4K"
                    title.contains("FHD", ignoreCase = true) -> "FHD"
                    title.contains("HD", ignoreCase = true) -> "HD"
                    else -> null
                }
                if (quality != null) {
                    // 4K is orange, FHD pink, and anything else, which can only be HD here, cyan.
                    val qualityColor = if (quality == "4K") AccentOrange else if (quality == "FHD") AccentPink else AccentCyan
                    Box(
                        modifier = Modifier
                            .background(qualityColor.copy(alpha = 0.8f), RoundedCornerShape(3.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    ) {
                        Text(quality, color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// FILTER PILL CU GRADIENT
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun FilterPill(
    text: String, isFeatured: Boolean, onClick: () -> Unit
) {
    // isSelected holds the focus state of the shared interaction source, so the "selected" styling
    // appears only while the pill is focused.
    val interactionSource = remember { MutableInteractionSource() }
    val isSelected by interactionSource.collectIsFocusedAsState()
    // The background has three cases: featured shows the full pink-to-purple gradient, focused a
    // 30% alpha version, and otherwise a flat 6% white written as a two-stop gradient so every
    // branch returns a Brush.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (isFeatured) Brush.horizontalGradient(listOf(AccentPink, AccentPurple))
                else if (isSelected) Brush.horizontalGradient(listOf(AccentPink.copy(alpha = 0.3f), AccentPurple.copy(alpha = 0.3f)))
                else Brush.horizontalGradient(listOf(Color.White.copy(alpha = 0.06f), Color.White.copy(alpha = 0.06f)))
            )
            .border(
                if (isSelected && !isFeatured) 1.dp else if (!isFeatured) 0.5.dp else 0.dp,
                if (isSelected) AccentPink else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(20.dp)
            )
            .clickable(interactionSource = interactionSource, indication = null) { onClick() }
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // Text alpha goes from full for featured, to 80% when focused, to 50% otherwise.
        Text(
            text = text,
            color = if (isFeatured) Color.White else if (isSelected) Color.White.copy(alpha = 0.8f) else Color.White.copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontWeight = if (isFeatured) FontWeight.Bold else FontWeight.Medium
        )
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// POSTER CARD GENERIC CU SCALE FOCUS (compatibilă mobil + TV)
// ══════════════════════════════════════════════════════════════════════════════

@Composable
private fun PosterCard(
    movie: CoreVodMovie,
    isTV: Boolean,
    navController: NavController,
    isAdultProfile: Boolean,
    context: Context
) {
    // A poster card for every category after the first. It uses the same gate, analytics and route
    // as FeaturedMovieCard, plus Crashlytics context before navigating.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // TV cards are 130 by 195 dp and phone cards 115 by 172 dp.
    val cardWidth = if (isTV) 130.dp else 115.dp
    val cardHeight = if (isTV) 195.dp else 172.dp

    Box(
        modifier = Modifier
            .width(cardWidth)
            .height(cardHeight)
            .shadow(if (isFocused) 12.dp else 2.dp, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(CardBg)
            .border(
                if (isFocused) 2.dp else 0.5.dp,
                if (isFocused) AccentPink else Color.White.copy(alpha = 0.06f),
                RoundedCornerShape(12.dp)
            )
            .focusable(interactionSource = interactionSource)
            .clickable {
                // This blocked toast uses the movies_kids_blocked_short string resource, while the
                // featured card uses live_kids_blocked_toast.
                if (isAdultProfile && (isAdultName(movie.title) || movie.isAdult == true)) {
                    Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
                    return@clickable
                }
                val assetKey = movie.assetKey ?: return@clickable
                AnalyticsHelper.logVodClick(
                    "MoviesScreen",
                    assetKey,
                    movie.title ?: "",
                    movie.categoryId?.toString()?.let { listOf(it) } ?: emptyList()
                )
                // These keys are attached to later crash reports, so a failure after navigation
                // records this screen and the asset as its source.
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("source", "MoviesScreen")
                crashlytics.setCustomKey("asset_key", assetKey)
                crashlytics.log("Navigare către MovieDetails din MoviesScreen")
                navController.navigate("movieDetails/$assetKey")
            }
            .graphicsLayer {
                scaleX = if (isFocused) 1.05f else 1f
                scaleY = if (isFocused) 1.05f else 1f
            }
    ) {
        // The dark grey background fills the card until Coil finishes loading the poster, and
        // stays visible if the URL is null or fails.
        Image(
            painter = rememberAsyncImagePainter(movie.posterUrl),
            contentDescription = movie.title,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.DarkGray),
            contentScale = ContentScale.Crop
        )

        // Calitate badge
        val quality = movie.title?.let { t -> when {
            // The same checking order as the featured card, but the top label reads "4K UHD" and a
            // null title gives an empty string, which hides the badge.
            t.contains("4K", ignoreCase = true) || t.contains("UHD", ignoreCase = true) -> "4K UHD"
            t.contains("FHD", ignoreCase = true) -> "FHD"
            t.contains("HD", ignoreCase = true) -> "HD"
            else -> ""
        }} ?: ""
        if (quality.isNotEmpty()) {
            // Each label gets its accent color; the transparent case cannot be reached from the
            // labels produced above.
            val qualityColor = when (quality) {
                "4K UHD" -> AccentOrange; "FHD" -> AccentPink; "HD" -> AccentCyan; else -> Color.Transparent
            }
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(5.dp)
                    .background(qualityColor.copy(alpha = 0.85f), RoundedCornerShape(5.dp))
                    .border(0.5.dp, Color.White.copy(alpha = 0.5f), RoundedCornerShape(5.dp))
                    .padding(horizontal = 5.dp, vertical = 1.dp)
            ) {
                Text(
                    quality,
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.25.sp
                )
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════════════════════
// VOD SEARCH DIALOG
// ══════════════════════════════════════════════════════════════════════════════

@Composable
fun VodSearchDialog(
    onDismiss: () -> Unit,
    allMovies: List<CoreVodMovie>,
    isAdultProfile: Boolean,
    onMovieSelected: (CoreVodMovie) -> Unit
) {
    // The query is shown as it is typed, but results appear only after the keyboard Search action
    // sets isSearchActive. After that, every edit filters live because the remembered list is
    // keyed on searchQuery.
    val context = LocalContext.current
    var searchQuery by remember { mutableStateOf("") }
    var isSearchActive by remember { mutableStateOf(false) }

    // Example: after searching "matrix", the titles "The Matrix" and "Matrix 4K" both match
    // regardless of case. With isAdultProfile set, titles that AdultContent flags or that have
    // isAdult true are excluded.
    val filteredVodMovies = remember(searchQuery, isSearchActive, isAdultProfile, allMovies) {
        // Clearing the field returns an empty list, but isSearchActive stays true, so new typing
        // filters at once without pressing Search again.
        if (isSearchActive && searchQuery.isNotBlank()) {
            allMovies.filter { movie ->
                (movie.title ?: "").contains(searchQuery, ignoreCase = true) &&
                        (!isAdultProfile || (!isAdultName(movie.title) && movie.isAdult != true))
            }
        } else {
            emptyList()
        }
    }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // confirmButton is empty, so Închide and tapping outside are the only ways to close, and both
    // call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Închide", color = Color.White.copy(alpha = 0.7f))
            }
        },
        title = {
            Text("Caută Filme", color = AccentCyan)
        },
        text = {
            Column {
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    placeholder = { Text("Caută...", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp) },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        if (searchQuery.isBlank()) {
                            // A blank query shows a toast and leaves the dialog in its prompt
                            // state.
                            Toast.makeText(context, "Tastează un titlu de film pentru a începe căutarea...", Toast.LENGTH_SHORT).show()
                        } else {
                            isSearchActive = true
                            // The keyboard is hidden and focus is cleared, so the result list is
                            // no longer covered by the soft keyboard.
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }
                    }),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AccentCyan,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.2f),
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        cursorColor = AccentCyan,
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(12.dp))
                // There are three states: the prompt before any search or while the query is
                // blank, "Nu am găsit nimic." when the filter finds nothing, and the scrollable
                // list otherwise.
                if (!isSearchActive || searchQuery.isBlank()) {
                    Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                        Text("Tastează un titlu de film pentru a începe căutarea...", color = Color.White.copy(alpha = 0.5f))
                    }
                } else if (filteredVodMovies.isEmpty()) {
                    Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                        Text("Nu am găsit nimic.", color = Color.LightGray)
                    }
                } else {
                    // The fixed 450 dp height bounds this nested lazy list inside the dialog
                    // content.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().height(450.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // A click only reports the movie to the caller. The dialog stays open
                        // unless the callback changes the caller's state, as MoviesScreen does.
                        items(filteredVodMovies) { movie ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color.White.copy(alpha = 0.05f))
                                    .clickable { onMovieSelected(movie) }
                                    .padding(12.dp)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(Icons.Default.PlayArrow, null, tint = AccentCyan, modifier = Modifier.size(20.dp))
                                    Spacer(Modifier.width(12.dp))
                                    // Each result shows the movie title, or "-" when the title is
                                    // null.
                                    Text(movie.title ?: "-", color = Color.White, fontWeight = FontWeight.SemiBold)
                                }
                            }
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFF0D1120)
    )
}

// ══════════════════════════════════════════════════════════════════════════════
// HELPERS
// ══════════════════════════════════════════════════════════════════════════════

private fun isAdultName(name: String?): Boolean = AdultContent.isAdultText(name)
