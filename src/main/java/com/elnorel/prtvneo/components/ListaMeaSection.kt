package com.elnorel.prtvneo.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.ui.components.VodCard
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel
import kotlinx.coroutines.delay

private val BgDark       = Color(0xFF060A14)
private val AccentCyan   = Color(0xFF00D8FF)
private val AccentPurple = Color(0xFF8B5CF6)
private val TextPrimary  = Color(0xFFEEF0F8)
private val TextMuted    = Color(0xFF6B7394)

/** "Lista mea": saved movies and series in one grid, each group under its own header. */
@Composable
fun ListaMeaSection(
    viewModel: ListaMeaViewModel,
    onMovieClick: (CoreVodMovie) -> Unit,
    onSeriesClick: (SeriesContentItem) -> Unit,
) {
    val session = remember { SessionManager.getInstance() }
    // Same kid rule as the catalogue screens: parental control on and a "child" profile active.
    val isKid = session.parentalControlEnabled && session.activeProfileType?.equals("child", ignoreCase = true) == true
    val movies by viewModel.listaMeaState.collectAsState()
    val series by viewModel.listaSerialeState.collectAsState()
    val visibleMovies = remember(movies, isKid) {
        if (isKid) movies.filter { it.isAdult != true && !AdultContent.isAdultText(it.title) } else movies
    }
    val visibleSeries = remember(series, isKid) {
        if (isKid) series.filter { !AdultContent.isAdultText(it.name) } else series
    }
    val columns = if (LocalConfiguration.current.screenWidthDp > 720) 5 else 3
    val firstCard = remember { FocusRequester() }
    val hasItems = visibleMovies.isNotEmpty() || visibleSeries.isNotEmpty()

    // The details screens add and remove titles on their own view model: each time the section is
    // shown again the lists are read anew from the database.
    LaunchedEffect(Unit) {
        viewModel.loadListaMea()
        viewModel.loadListaSeriale()
    }

    LaunchedEffect(hasItems) {
        if (!hasItems) return@LaunchedEffect
        delay(300)
        try { firstCard.requestFocus() } catch (e: Exception) { }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgDark)
            .drawBehind {
                drawCircle(
                    Brush.radialGradient(listOf(AccentCyan.copy(alpha = 0.06f), Color.Transparent), Offset(size.width * 0.2f, 0f), size.width * 0.5f),
                    size.width * 0.5f, Offset(size.width * 0.2f, 0f)
                )
            }
    ) {
        if (!hasItems) {
            ListaMeaEmptyState()
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 24.dp)
            ) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        text = stringResource(R.string.home_mylist),
                        color = TextPrimary,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )
                }
                if (visibleMovies.isNotEmpty()) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ListaMeaSectionHeader(R.string.mylist_movies, visibleMovies.size, AccentCyan)
                    }
                    items(visibleMovies) { movie ->
                        val first = movie === visibleMovies.first()
                        Box(if (first) Modifier.focusRequester(firstCard) else Modifier) {
                            VodCard(movie) { onMovieClick(movie) }
                        }
                    }
                }
                if (visibleSeries.isNotEmpty()) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ListaMeaSectionHeader(R.string.mylist_series, visibleSeries.size, AccentPurple)
                    }
                    items(visibleSeries) { item ->
                        val first = visibleMovies.isEmpty() && item === visibleSeries.first()
                        Box(if (first) Modifier.focusRequester(firstCard) else Modifier) {
                            SeriesCard(item) { onSeriesClick(item) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ListaMeaSectionHeader(titleRes: Int, count: Int, accent: Color) {
    Row(
        modifier = Modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(Modifier.width(4.dp).height(22.dp).clip(RoundedCornerShape(2.dp)).background(accent))
        Text(stringResource(titleRes), color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = count.toString(),
            color = accent,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(accent.copy(alpha = 0.12f))
                .padding(horizontal = 8.dp, vertical = 2.dp)
        )
    }
}

@Composable
private fun ListaMeaEmptyState() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(AccentCyan.copy(alpha = 0.1f), AccentPurple.copy(alpha = 0.1f))))
                .border(1.dp, AccentCyan.copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text("♡", color = AccentCyan, fontSize = 30.sp)
        }
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.mylist_empty_title), color = TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.mylist_empty_subtitle),
            color = TextMuted,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
