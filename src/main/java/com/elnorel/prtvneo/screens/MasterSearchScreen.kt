/*
 * Builds the global search screen. The typed query is trimmed and handed to the search view model
 * once it has stayed unchanged for 300 ms. The model's movie, series and live-channel flows are
 * collected as state, and for a kids profile each list goes through the adult-content checks
 * before it is shown. Each non-empty list becomes one row, and a no-results panel appears only
 * when all three are empty. The header and card composables at the end draw a row title and single
 * results, and each card keeps its own focus flag to pick its border and text colour.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.viewmodel.SearchViewModel
import kotlinx.coroutines.delay

/**
 * Colours shared by the screen and its cards; TextDim serves as the placeholder, unfocused border
 * and secondary hint colour.
 */
private val SearchBg  = Color(0xFF060A14)
private val TextMain  = Color(0xFFEEF0F8)
private val TextMuted = Color(0xFF6B7394)
private val TextDim   = Color(0xFF4A5070)

/**
 * Global search: one field filters the movies, series and live channels already loaded (an empty
 * query matches everything) into three rows. A kids profile sees a notice and no adult titles.
 */
@Composable
fun MasterSearchScreen(navController: NavController, vm: SearchViewModel) {
    val context = LocalContext.current
    val session = remember { SessionManager(context) }
    // remember has no keys here, so the kids flag is read from the session once, when the screen
    // first composes, and stays fixed until the screen leaves composition.
    val kids = remember { session.parentalControlEnabled && session.activeProfileType.equals("child", ignoreCase = true) }
    // rememberSaveable keeps the typed text across configuration changes, and the first value
    // comes from the view model's stored query, so coming back shows the previous search text.
    var query by rememberSaveable { mutableStateOf(vm.query.value) }
    // collectAsState recomposes the screen whenever the view model publishes a new list.
    val movies = vm.movies.collectAsState()
    val series = vm.series.collectAsState()
    val live = vm.liveChannels.collectAsState()
    // The rows read these filtered states, so a kids profile never sees an adult title.
    val safeMovies = remember(movies.value, kids) { mutableStateOf(if (kids) movies.value.filterNot { AdultContent.isAdultVod(it.title) } else movies.value) }
    // Keyed on the list and the kids flag, so a new series list or a changed flag rebuilds the
    // filtered copy; series are checked by name with isAdultText, while movies use isAdultVod on
    // the title.
    val safeSeries = remember(series.value, kids) { mutableStateOf(if (kids) series.value.filterNot { AdultContent.isAdultText(it.name) } else series.value) }
    // Channels go through isAdultChannel on their name, and the same keying applies.
    val safeLive = remember(live.value, kids) { mutableStateOf(if (kids) live.value.filterNot { AdultContent.isAdultChannel(it.name) } else live.value) }

    // Searches 300 ms after the last keystroke.
    LaunchedEffect(query) {
        // The effect is keyed on query, so each keystroke cancels the running coroutine during
        // this delay. Typing "abc" quickly therefore leads to one searchAll call, for "abc".
        delay(300)
        // Trimming makes "  abc " search for "abc", and a query of only spaces is sent as "".
        vm.searchAll(query.trim())
    }

    Column(modifier = Modifier.fillMaxSize().background(SearchBg).padding(horizontal = 24.dp, vertical = 20.dp)) {
        // onValueChange writes to query, which restarts the debounce effect above.
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.search_placeholder), color = TextDim, fontSize = 15.sp) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.common_search_action), tint = AccentPink) },
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = TextMain, unfocusedTextColor = TextMain,
                focusedBorderColor = AccentPink, unfocusedBorderColor = TextDim, cursorColor = AccentPink
            )
        )
        // The kids notice sits under the field only while the kids flag is set.
        if (kids) {
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.search_kids_active), color = AccentCyan, fontSize = 13.sp)
        }
        Spacer(Modifier.height(16.dp))
        // Each category is added as a single item only when its filtered list is non-empty, so an
        // empty category takes no space; spacedBy puts 22 dp between the rows that remain.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(22.dp), modifier = Modifier.fillMaxSize()) {
            if (safeMovies.value.isNotEmpty()) item { MasterSearchMoviesItem(safeMovies, navController)(this) }
            if (safeSeries.value.isNotEmpty()) item { MasterSeriesRow(safeSeries, navController) }
            if (safeLive.value.isNotEmpty()) item { MasterSearchLiveChannelsItem(safeLive, navController)(this) }
            // The panel also appears when the kids filter removed every hit, since it tests the
            // filtered lists and not the raw ones.
            if (safeMovies.value.isEmpty() && safeSeries.value.isEmpty() && safeLive.value.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().padding(top = 40.dp), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(stringResource(R.string.search_no_results), color = TextMuted, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                            Spacer(Modifier.height(8.dp))
                            Text(stringResource(R.string.search_try_other), color = TextDim, fontSize = 13.sp)
                        }
                    }
                }
            }
        }
    }
}

/** A result row's title with an accent bar and the number of hits. */
@Composable
internal fun SearchSectionHeader(title: String, color: Color, count: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A 3 by 16 dp bar with rounded corners, filled with the section colour.
        Box(Modifier.width(3.dp).height(16.dp).clip(RoundedCornerShape(2.dp)).background(color))
        Spacer(Modifier.width(10.dp))
        Text(title, color = TextMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(8.dp))
        // The count is printed exactly as passed, in the section's accent colour.
        Text("$count", color = color, fontSize = 13.sp)
    }
}

/** A movie or series poster with its title; focus shows a pink border. */
@Composable
internal fun SearchPosterCard(imageUrl: String?, title: String, onClick: () -> Unit) {
    // Each card holds its own focus flag, which is lost when the card leaves composition.
    var focused by remember { mutableStateOf(false) }
    Column(modifier = Modifier.width(120.dp)) {
        Card(
            modifier = Modifier.width(120.dp).height(176.dp)
                .onFocusChanged { focused = it.isFocused }.focusable().clickable { onClick() },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF0C1024)),
            border = if (focused) BorderStroke(2.dp, AccentPink) else null
        ) {
            // Crop fills the 120 by 176 dp tile and trims the edges of posters that have another
            // aspect ratio.
            AsyncImage(model = imageUrl, contentDescription = title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        }
        Spacer(Modifier.height(6.dp))
        // Long titles are cut to two lines with an ellipsis, and the text brightens while the card
        // has focus.
        Text(title, color = if (focused) TextMain else TextMuted, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** A live channel: its logo on a dark tile and its name. */
@Composable
internal fun SearchLiveCard(logo: String?, name: String, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Card(
        modifier = Modifier.width(180.dp)
            .onFocusChanged { focused = it.isFocused }.clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF0C1024)),
        border = BorderStroke(if (focused) 2.dp else 0.5.dp, if (focused) Color(0xFF00FF88) else TextDim)
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // Fit keeps the whole logo inside the 40 dp square, so a wide logo leaves empty space
            // above and below it.
            AsyncImage(model = logo, contentDescription = name, contentScale = ContentScale.Fit, modifier = Modifier.size(40.dp))
            Spacer(Modifier.width(10.dp))
            Text(name, color = TextMain, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
