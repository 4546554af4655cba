/*
 * Renders the series catalogue screen: a loading spinner until the view model's grouped series
 * arrive, then a vertical list with a title and search button, an optional Top 10 row, and one
 * horizontal poster row per category. The grouped list is flattened into rawSerials, which feeds
 * both the search dialog and the id set that keeps only trending titles present in the catalogue.
 * When parental control is on and the active profile type is "child", adult-named categories are
 * skipped and adult-named titles show a toast instead of navigating. Each navigation goes to
 * series_details with the id passed through Uri.encode.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.net.Uri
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreTrendingSeries
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.viewmodel.SerialViewModel

// AccentPink, AccentCyan, AccentPurple, AccentOrange, AccentRed: the package-wide colours of MoviesScreen.2.kt.
private val SurfaceDark  = Color(0xFF060A14)
/**
 * Fill behind every card and thumbnail, visible while a poster image loads or if it fails.
 */
private val CardBg       = Color(0xFF111827)

/**
 * The screen goes through three states: it waits for grouped series, may overlay the search
 * dialog, and shows the catalogue list. Its effects log the screen, flatten the catalogue, request
 * latest updates once and start the trending fetch.
 */
@Composable
fun SerialListScreen(navController: NavController, serialViewModel: SerialViewModel) {
    val context = LocalContext.current
    val _sVM = remember { SessionManager.getInstance() }
    // Both conditions must hold; a null profile type yields false through the == true comparison,
    // so the kid restrictions stay off.
    val _isKid = _sVM.parentalControlEnabled && _sVM.activeProfileType?.equals("child", ignoreCase = true) == true
    // Only widths strictly above 720 dp count as tablet, and the flag only changes card and
    // numeral sizes.
    val isTablet = LocalConfiguration.current.screenWidthDp > 720
    var showSearch   by remember { mutableStateOf(false) }
    var rawSerials   by remember { mutableStateOf<List<SeriesContentItem>>(emptyList()) }

    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenNavigation("Seriale")
    }

    // Each entry is a pair of category name and its items, as the destructuring in the loop below
    // and the .second access in the flattening show.
    val serialList by serialViewModel.groupedSerials.collectAsState()

    // Lista plată a tuturor serialelor din categorii, folosită la căutare
    LaunchedEffect(serialList) {
        // Categories are concatenated in order, so 3 and 5 items give a flat list of 8; a series
        // listed in two categories appears twice here and so twice in search results.
        rawSerials = serialList.map { it.second }.flatten()
    }

    // The "latest updated" row goes on top once the categories are there.
    LaunchedEffect(serialList.isNotEmpty()) {
        if (serialList.isNotEmpty()) serialViewModel.fetchLatestUpdatedSerials()
    }

    // Kept as a MutableState object rather than a delegate so the object itself can be handed to
    // fetchTopSeries below.
    val trendingState = remember { mutableStateOf<List<CoreTrendingSeries>>(emptyList()) }
    val trendingSeries by trendingState

    // A hash set makes each lookup in the Top 10 filter constant time, and it is rebuilt only when
    // rawSerials changes.
    val seriesIds = remember(rawSerials) { rawSerials.map { it.series_id }.toHashSet() }

    // Top 10 păstrează doar seriile care există în catalog
    val top10 = remember(trendingSeries, seriesIds) {
        // Trending order is kept, so ranks are positions after filtering: if the second trending
        // entry is not in the catalogue, the third becomes rank 2.
        trendingSeries.filter { seriesIds.contains(it.seriesKey ?: "") }
    }

    LaunchedEffect(Unit) {
        fetchTopSeries(trendingState)
    }

    // An empty grouped list is treated as still loading; returning here means neither the dialog
    // nor the list is composed, while the effects above are already registered.
    if (serialList.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(SurfaceDark, Color(0xFF020310)))), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = AccentPurple, strokeWidth = 3.dp)
                Spacer(modifier = Modifier.height(12.dp))
                Text(stringResource(R.string.series_loading), color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
            }
        }
        return
    }

    if (showSearch) {
        SearchSerialDialog(
            onDismiss        = { showSearch = false },
            allSerials       = rawSerials,
            onSerialSelected = { s ->
                val seriesId = s.series_id
                if (_isKid && isAdultName(s.name)) Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
                else if (!seriesId.isNullOrEmpty()) {
                    val encodedId = Uri.encode(seriesId)
                    // The keys and log line are set before navigating so that a crash report
                    // raised after this point carries the source and the series.
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("source", "SerialSearch")
                    crashlytics.setCustomKey("series_id", seriesId)
                    crashlytics.setCustomKey("series_name", s.name ?: "")
                    crashlytics.log("Navigare către SerialDetails din SearchSerialDialog")
                    navController.navigate("series_details/$encodedId")
                }
                showSearch = false
            }
        )
    }

    LazyColumn(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(SurfaceDark, Color(0xFF020310))))) {
        item {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Seriale", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.weight(1f))
                IconButton(onClick = { showSearch = true }) {
                    Icon(imageVector = Icons.Filled.Search, contentDescription = "Caută", tint = Color.White)
                }
            }
        }

        if (top10.isNotEmpty()) {
            item { SerialSectionHeaderAccent(title = "Top 10 Seriale", accentColor = AccentOrange) }
            item {
                LazyRow(
                    contentPadding        = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // index is zero-based, so the first card shows rank 1.
                    itemsIndexed(top10) { index, series ->
                        SerialTop10Card(series = series, rank = index + 1, isTablet = isTablet) {
                            val seriesKey = series.seriesKey
                            // Trending entries are checked by title, while catalogue items
                            // elsewhere are checked by name.
                            if (_isKid && isAdultName(series.title)) Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
                            else if (!seriesKey.isNullOrEmpty()) navController.navigate("series_details/" + Uri.encode(seriesKey))
                        }
                    }
                }
            }
        }

        // Rows follow the order of the view model's list.
        for ((category, serials) in serialList) {
            // Only the category name is tested here; adult-named titles inside other categories
            // stay visible and are blocked at click time in SerialPosterCard.
            if (_isKid && isAdultName(category)) continue
            // The first matching substring wins, so "Comedie 4K" gets orange rather than green;
            // accented and unaccented spellings are both tested.
            val accent = when {
                category.contains("4K", ignoreCase = true) -> AccentOrange
                category.contains("acțiune", ignoreCase = true) || category.contains("actiune", ignoreCase = true) -> AccentRed
                category.contains("comedie", ignoreCase = true) -> Color(0xFF4ADE80)
                category.contains("dramă", ignoreCase = true) || category.contains("drama", ignoreCase = true) -> AccentPurple
                category.contains("horror", ignoreCase = true) -> Color(0xFFEF4444)
                category.contains("românești", ignoreCase = true) || category.contains("romanesti", ignoreCase = true) -> AccentCyan
                category.contains("anime", ignoreCase = true) -> Color(0xFFFF6B6B)
                category.contains("documentar", ignoreCase = true) -> Color(0xFF38BDF8)
                else -> AccentPink
            }
            item {
                Column {
                    // The count covers every item in the category, e.g. 12 items show "12
                    // seriale".
                    SerialSectionHeaderAccent(title = category, subtitle = "${serials.size} seriale", accentColor = accent)
                    LazyRow(
                        modifier              = Modifier.fillMaxWidth(),
                        contentPadding        = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // onClick only navigates; the kid block runs inside SerialPosterCard's
                        // clickable, so onClick is reached only for allowed titles.
                        items(serials) { item ->
                            SerialPosterCard(
                                item     = item,
                                isTablet = isTablet,
                                isKid    = _isKid,
                                context  = context,
                                onClick  = {
                                    val seriesId = item.series_id
                                    if (!seriesId.isNullOrEmpty()) navController.navigate("series_details/" + Uri.encode(seriesId))
                                }
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(3.dp))
                }
            }
        }

        if (serialList.isEmpty()) {
            item {
                Text("Nu au fost găsite seriale.", color = Color.Gray, fontSize = 16.sp, modifier = Modifier.padding(16.dp))
            }
        }
    }
}


/**
 * The box is 24 dp wider than the poster, which is aligned to the top end, leaving room at the
 * bottom start for the rank numeral. Focus scales the whole card by 1.08 in graphicsLayer, which
 * affects drawing only, so row spacing is unchanged and the card may overlap its neighbours.
 * Clicks call onClick directly, so the caller must apply any kid check.
 */
@Composable
internal fun SerialTop10Card(series: CoreTrendingSeries, rank: Int, isTablet: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val stv = if (isTablet) 130.dp else 110.dp
    val sth = if (isTablet) 195.dp else 165.dp
    Box(modifier = Modifier.width(24.dp + stv).focusable(interactionSource = interactionSource).clickable { onClick() }.graphicsLayer { scaleX = if (isFocused) 1.08f else 1f; scaleY = if (isFocused) 1.08f else 1f }) {
        // Ranks 1 to 3 use half-transparent purple, the rest almost invisible white; the negative
        // x and positive y offsets push the digits past the box's bottom-left edge.
        Text(rank.toString(), color = if (rank <= 3) AccentPurple.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.08f), fontSize = if (isTablet) 68.sp else 54.sp, fontWeight = FontWeight.Black, fontStyle = FontStyle.Italic, modifier = Modifier.align(Alignment.BottomStart).offset(x = (-4).dp, y = 6.dp))
        // Shadow comes before clip so it is drawn outside the rounded shape, and border after
        // background so the outline sits on top of the fill.
        Box(modifier = Modifier.align(Alignment.TopEnd).width(stv).height(sth).shadow(if (isFocused) 16.dp else 4.dp, RoundedCornerShape(12.dp)).clip(RoundedCornerShape(12.dp)).background(CardBg).border(if (isFocused) 2.dp else 0.5.dp, if (isFocused) AccentPurple else Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp))) {
            Image(painter = rememberAsyncImagePainter(series.posterUrl), contentDescription = series.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // A 50 dp dark gradient at the bottom of the poster.
            Box(modifier = Modifier.fillMaxWidth().height(50.dp).align(Alignment.BottomCenter).background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f)))))
        }
    }
}

/**
 * Unlike SerialTop10Card, this card enforces the kid block itself, so onClick runs only when isKid
 * is false or the name is not adult.
 */
@Composable
internal fun SerialPosterCard(item: SeriesContentItem, isTablet: Boolean, isKid: Boolean, context: Context, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Eticheta de calitate se deduce din numele serialului
    val isocialBox = when {
        item.name?.contains("4K", ignoreCase = true) == true -> "4K UHD"
        item.name?.contains("UHD", ignoreCase = true) == true -> "4K UHD"
        item.name?.contains("FHD", ignoreCase = true) == true -> "FHD"
        item.name?.contains("HD", ignoreCase = true) == true -> "HD"
        else -> ""
    }
    // focusable is applied before clickable with the shared interaction source, which drives the
    // focus-based shadow, border and 1.05 scale.
    Box(modifier = Modifier.width(if (isTablet) 130.dp else 115.dp).height(if (isTablet) 195.dp else 172.dp).shadow(if (isFocused) 12.dp else 2.dp, RoundedCornerShape(12.dp)).clip(RoundedCornerShape(12.dp)).background(CardBg).border(if (isFocused) 2.dp else 0.5.dp, if (isFocused) AccentPurple else Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp)).focusable(interactionSource = interactionSource).clickable {
        if (isKid && isAdultName(item.name)) Toast.makeText(context, context.getString(R.string.movies_kids_blocked_short), Toast.LENGTH_SHORT).show()
        else { onClick() }
    }.graphicsLayer { scaleX = if (isFocused) 1.05f else 1f; scaleY = if (isFocused) 1.05f else 1f }) {
        // A null cover is passed as an empty string; the dark grey background shows until an image
        // is drawn.
        Image(painter = rememberAsyncImagePainter(item.cover ?: ""), contentDescription = item.name, modifier = Modifier.fillMaxSize().background(Color.DarkGray), contentScale = ContentScale.Crop)
        if (isocialBox.isNotEmpty()) {
            // 4K UHD is orange, FHD pink and HD cyan, each at 85% opacity.
            val boxBg: Color = when (isocialBox) { "4K UHD" -> AccentOrange.copy(alpha = 0.85f); "FHD" -> AccentPink.copy(alpha = 0.85f); "HD" -> AccentCyan.copy(alpha = 0.85f); else -> Color.Transparent.copy(alpha = 0.85f) }
            Box(modifier = Modifier.align(Alignment.TopEnd).padding(5.dp).background(boxBg, RoundedCornerShape(5.dp)).border(0.5.dp, Color.White.copy(alpha = 0.5f), RoundedCornerShape(5.dp)).padding(horizontal = 5.dp, vertical = 1.dp)) {
                Text(isocialBox, color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.25.sp)
            }
        }
    }
}

/**
 * Draws a section title with a short gradient bar in the accent colour, default purple.
 */
@Composable
internal fun SerialSectionHeaderAccent(title: String, subtitle: String? = null, accentColor: Color = AccentPurple) {
    Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.width(3.dp).height(18.dp).clip(RoundedCornerShape(2.dp)).background(Brush.verticalGradient(listOf(accentColor, accentColor.copy(alpha = 0.4f)))))
        Spacer(modifier = Modifier.width(10.dp))
        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        // A null or blank subtitle hides both the text and its spacer.
        if (!subtitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(10.dp))
            Text(subtitle, color = Color.White.copy(alpha = 0.3f), fontSize = 11.sp)
        }
    }
}

/**
 * Holds its own query state and filters the given list locally; selection hides the keyboard,
 * clears focus, then hands the item to the caller, which decides whether to navigate and closes
 * the dialog.
 */
@Composable
fun SearchSerialDialog(onDismiss: () -> Unit, allSerials: List<SeriesContentItem>, onSerialSelected: (SeriesContentItem) -> Unit) {
    var query   by remember { mutableStateOf("") }
    // Recomputed only when the query or the list changes. An empty query gives no rows; otherwise
    // the match is a case-insensitive substring of the name, so "lost" finds "Lost" and "The Lost
    // Room", and items with a null name never match.
    val filtered = remember(query, allSerials) {
        if (query.isEmpty()) emptyList()
        else allSerials.filter { it.name?.contains(query, ignoreCase = true) == true }
    }
    val focusManager  = LocalFocusManager.current
    val keyboardCtler = LocalSoftwareKeyboardController.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton    = {},
        dismissButton    = { TextButton(onClick = onDismiss) { Text("Închide", color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp) } },
        title = {
            Text("Caută Serial", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        },
        text = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value         = query,
                    onValueChange = { query = it },
                    placeholder   = { Text("Numele serialului...", color = Color.White.copy(alpha = 0.35f), fontSize = 13.sp) },
                    trailingIcon  = {
                        IconButton(onClick = { if (query.isNotEmpty()) query = "" else onDismiss() }) {
                            Icon(imageVector = Icons.Filled.Clear, contentDescription = "Șterge", tint = Color.White.copy(alpha = 0.5f), modifier = Modifier.size(16.dp))
                        }
                    },
                    singleLine   = true,
                    shape        = RoundedCornerShape(10.dp),
                    colors       = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor   = Color.White.copy(alpha = 0.07f),
                        unfocusedContainerColor = Color.White.copy(alpha = 0.05f),
                        focusedBorderColor      = AccentPurple.copy(alpha = 0.6f),
                        unfocusedBorderColor    = Color.White.copy(alpha = 0.1f),
                        focusedTextColor        = Color.White,
                        unfocusedTextColor      = Color.White,
                        cursorColor             = AccentPurple,
                        focusedTrailingIconColor= AccentPurple,
                    ),
                    modifier = Modifier.fillMaxWidth()
                )

                // The count appears only while something is typed, including zero results.
                if (query.isNotEmpty()) {
                    Text(
                        text       = "${filtered.size} rezultate",
                        color      = Color.White.copy(alpha = 0.3f),
                        fontSize   = 10.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // With an empty query the else branch still builds the list, but filtered is empty
                // so no rows appear; results beyond 280 dp scroll.
                if (query.isNotEmpty() && filtered.isEmpty()) {
                    Text("Nu s-a găsit \"$query\"", color = Color.White.copy(alpha = 0.35f), fontSize = 12.sp)
                } else {
                    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 280.dp), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                        items(filtered) { item ->
                            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).clickable { keyboardCtler?.hide(); focusManager.clearFocus(); onSerialSelected(item) }.background(Color.White.copy(alpha = 0.03f), RoundedCornerShape(8.dp)).padding(horizontal = 10.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
                                Image(painter = rememberAsyncImagePainter(item.cover ?: ""), contentDescription = item.name, modifier = Modifier.size(width = 28.dp, height = 38.dp).clip(RoundedCornerShape(4.dp)).background(CardBg), contentScale = ContentScale.Crop)
                                Spacer(modifier = Modifier.width(10.dp))
                                Text(item.name ?: "", color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            }
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFF0D1120)
    )
}

/**
 * Single entry point for the adult check on names, titles and categories, all delegated to
 * AdultContent.isAdultText with the nullable value as given.
 */
private fun isAdultName(name: String?): Boolean =
    AdultContent.isAdultText(name)
