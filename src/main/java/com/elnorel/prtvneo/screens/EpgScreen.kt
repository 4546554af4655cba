/*
 * Renders a program guide as a time grid: a header of half-hour labels on top and, below it, one
 * horizontally scrolling strip of program cells per channel. The header and every strip share one
 * ScrollState, so they all move together. Time maps to width at a fixed 4 dp per minute, measured
 * from epgStart, which is the current half-hour for today and midnight for other days. EpgScreen
 * holds the selected date, the selected program and the channel ids shown, and grows that list
 * five at a time as the user reaches its end.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.EpgProgram
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Draws one channel's name, then a strip whose cells all start from the same origin and are
 * shifted by their start time, so the order of programs does not matter. The strip is 60 dp plus
 * 1440 minutes times scaleDp wide; at 4 dp that is 5820 dp. This equals HourHeader's 60 dp spacer
 * plus 48 slots of 120 dp, which keeps cells aligned with labels while both use scrollState.
 */
@Composable
fun ChannelRow(
    channelId: String,
    programs: List<EpgProgram>,
    currentTime: Long,
    epgStart: LocalTime,
    selectedDate: LocalDate,
    scaleDp: Dp,
    scrollState: ScrollState,
    onProgramSelected: (EpgProgram) -> Unit
) {
    // Alternates the background by the channel id's hash; a negative odd hash gives -1, which is
    // not 0, so it takes the second colour.
    val zebraColor = if (channelId.hashCode() % 2 == 0) Color(0xFF10131A) else Color(0xFF0A0F1C)

    Column(
        modifier = Modifier
            .background(zebraColor)
    ) {
        // Numele postului
        Text(
            text = programs.firstOrNull()?.channelName ?: channelId,
            color = Color.Yellow,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 8.dp, top = 8.dp)
        )

        // Lista orizontală de programe
        val listState = rememberLazyListState()

        // The 100 dp start padding matches HourHeader's, so the scrolled content of the rows and
        // of the header begins at the same x.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 100.dp)
            .horizontalScroll(scrollState)
            .width(60.dp + scaleDp * (48 * 30))
             ) {
            // Width and offset both use minutes times scaleDp.value: a 90-minute program at 4 dp
            // is 360 dp wide. A program starting before epgStart gets a negative minute count and
            // shifts left of the lead-in. isNow uses an inclusive range in epoch seconds against
            // currentTime, which EpgScreen captures once, so the cyan cell stays fixed while the
            // screen is open.
            programs.forEach { program ->
                val durationWidth = (program.durationMinutes * scaleDp.value).dp
                // Offset uses the same scale from epgStart; a program starting 45 minutes after it
                // shifts 180 dp past the 60 dp lead-in.
                val offsetPadding = 60.dp + (ChronoUnit.MINUTES.between(selectedDate.atTime(epgStart).atZone(ZoneId.systemDefault()).toInstant(), Instant.ofEpochSecond(program.startTimestamp)) * scaleDp.value).dp

                // Verificăm dacă acest program este "LIVE" acum
                val isNow = currentTime in program.startTimestamp..program.endTimestamp
                // Focus is kept per cell and only changes the border: 2 dp blue when focused, 1 dp
                // grey otherwise.
                var isFocused by remember { mutableStateOf(false) }
                // Padding and width come before offset, so the offset moves the finished cell
                // without changing its size, and the final 4 dp padding only insets the text.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .width(durationWidth)
                        .height(50.dp)
                        // Deplasăm celula pentru a o alinia cu axa de timp
                        .offset(x = offsetPadding)
                        .background(if (isNow) Color.Cyan else Color.DarkGray)
                        .border(
                            width = if (isFocused) 2.dp else 1.dp,
                            color = if (isFocused) Color.Blue else Color(0xFF444444)
                        )
                        .focusable()
                        .onFocusChanged { isFocused = it.isFocused }
                        .clickable { onProgramSelected(program) }
                        .padding(4.dp)
                ) {
                    // Title and formatted start time share one text on two lines.
                    Text(
                        text = "${program.title}\n${program.startTimeFormatted}",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}
/**
 * Owns all state of the guide and passes the shared scrollState, epgStart and selectedDate to
 * HourHeader and to each ChannelRow.
 */
@Composable
fun EpgScreen(
    allPrograms: List<EpgProgram>,
    groupedByChannel: Map<String, List<EpgProgram>>,
    modifier: Modifier = Modifier
) {

    // Set by a row's click callback; when non-null, a details panel with title, time range and
    // category appears under the date line.
    var selectedProgram by remember { mutableStateOf<EpgProgram?>(null) }
    val context = LocalContext.current

    // Starts as today; the day buttons change it, which recomputes epgStart and resets the loaded
    // channels.
    var selectedDate by remember { mutableStateOf(LocalDate.now()) }
// Generam lista pentru urmatoarele 5 zile
    val daysList = remember {
        (0 until 5).map { i -> LocalDate.now().plusDays(i.toLong()) }
    }
    // Keyed on Unit, so landscape is requested once when the screen enters composition, and
    // unspecified is restored when it leaves. If the context is not an Activity, the ?. calls do
    // nothing.
    DisposableEffect(Unit) {
        val activity = context as? Activity

        // Forțăm orientarea landscape doar când EPG-ul este deschis
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        onDispose {
            // Când ieșim din EpgScreen, revenim la orientarea nespecificată
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
    // DONATORUL DE TIMP: Scrollul global al Header-ului
    val scrollState = rememberScrollState()
    // True only while a batch of channel ids is being appended; while it is true, an extra spinner
    // item shows at the end of the list.
    var isLoadingMore by remember { mutableStateOf(false) }
    // The map's key order fixes the order in which channels load; the list is rebuilt only when a
    // different map is passed.
    val channelIdList = remember(groupedByChannel) { groupedByChannel.keys.toList() }
    // Vertical list state, read by both loading checks to find the last visible row index.
    val listState1 = rememberLazyListState()

    // Momentul curent, în secunde
    val currentTime = remember { System.currentTimeMillis()/1000}
    // 4 dp per minute, so a 30-minute slot is 120 dp, the width of each header label.
    val scaleDp = 4.dp
    val density = LocalDensity.current
    // Recomputed only when selectedDate changes. For today, 14:47 rounds down to 14:30 and 14:12
    // to 14:00; any other day starts at 00:00.
    var epgStart = remember(selectedDate) {
        if(selectedDate == LocalDate.now()){
            // If today, start at current half-hour to maximize screen usage
            val now = LocalTime.now()
            now.withMinute(if (now.minute < 30) 0 else 30).withSecond(0).withNano(0)
        } else {
            LocalTime.MIDNIGHT
        }
    }

    // Fără date, revenim la ziua curentă
    LaunchedEffect(Unit) {
        // Runs once on entry; if no data has arrived yet, selectedDate is set to today.
        if (groupedByChannel.isEmpty()) {
            selectedDate = LocalDate.now()
        }
    }

    // Logs per-channel program counts each time a new map is passed.
    LaunchedEffect(groupedByChannel) {
        groupedByChannel.forEach { (channel, programs) ->
            Log.d("EPG_UI_CHECK", "Canal: $channel | Programe: ${programs.size}")
        }
    }

    // Snapshot list of channel ids handed to the LazyColumn; appending to it adds rows without
    // rebuilding the ones already shown.
    val visibleChannelIds = remember { mutableStateListOf<String>() }
    val coroutineScope = androidx.compose.runtime.rememberCoroutineScope()

    // Cand schimbam data, resetam la primele 6
    LaunchedEffect(selectedDate, channelIdList) {
        // Clearing before adding restarts each date or channel-list change from the first six ids;
        // with 20 channels, indices 0 to 5 are shown.
        visibleChannelIds.clear()
        Log.d("EPG_DEBUG", "Canale filtrate: ${channelIdList.size}")
        // Injectăm primele 6 canale din noua dată
        visibleChannelIds.addAll(channelIdList.take(6))
    }
    // La fiecare schimbare a primului canal vizibil verificăm dacă am ajuns la capătul listei
    LaunchedEffect(listState1.firstVisibleItemIndex) {
        // Re-runs whenever the first visible row index changes; with nothing laid out, the last
        // index falls back to 0.
        val lastVisible = listState1.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

        // Loads more only when the last visible row is the last loaded one and ids remain. With 6
        // of 20 loaded, seeing index 5 appends ids 6 to 10, leaving 11 loaded.
        if (lastVisible >= visibleChannelIds.size - 1 && visibleChannelIds.size < channelIdList.size) {
            isLoadingMore = true
            // Injectăm atomic 5 elemente, nu câte unul
            val nextBatch = channelIdList.drop(visibleChannelIds.size).take(5)
            if (nextBatch.isNotEmpty()) {
                Log.d("EPG_DEBUG", "Încărcăm încă 5 canale")
                // drop skips the ids already loaded and take caps the batch at five, so the last
                // batch can be smaller: with 18 of 20 loaded, it adds two.
                visibleChannelIds.addAll(nextBatch)
            }
            isLoadingMore = false
        }
    }

    // Vertical order: header, time note, selected date, optional details, day buttons, channel
    // list or spinner, then the "Acum" button.
    Column(modifier = modifier.fillMaxSize().background(Color(0xFF0A0F1C))) {

        // --- LINIA DE TIMP (DONATORUL) ---
        HourHeader(
            epgStart = epgStart,
            scrollState = scrollState
        )

        Text(
            text = stringResource(R.string.epg_local_time_note),
            color = Color.LightGray,
            fontSize = 13.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 4.dp)
        )
        Box(Modifier.fillMaxWidth().background(Color(0xFF0A0F1C)).padding(vertical = 6.dp)) {
            // Full day and month names in Romanian for the selected date; the header above always
            // shows today instead.
            Text(
                text = selectedDate.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale("ro"))),
                color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.Center))
        }
        // --- DETALII PROGRAM SELECTAT (Apare doar dacă există un click) ---
        selectedProgram?.let { program ->
            Box(modifier = Modifier.fillMaxWidth().background(Color(0xFF0A0F1C)).padding(12.dp)) {
                Column {
                    Text(text = program.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)

                    // The start text comes from the program; the end time is converted from epoch
                    // seconds in the system time zone and shown as HH:mm.
                    Text(text = "${program.startTimeFormatted} - ${Instant.ofEpochSecond(program.endTimestamp).atZone(ZoneId.systemDefault()).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))}", color = Color.LightGray, fontSize = 14.sp)

                    // The category line appears only for a non-null, non-blank category.
                    if (!program.category.isNullOrBlank()) {
                        Text(text = program.category!!, color = Color.Yellow, fontSize = 14.sp)
                    }
                }
            }
        }

        // --- SELECTOR DE ZILE ---
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            // Five buttons, today plus the next four days, computed once; the selected one is
            // cyan.
            daysList.forEach { date ->
                val isSelected = selectedDate == date
                Button(
                    onClick = { selectedDate = date },
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .height(40.dp)
                        .padding(horizontal = 2.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isSelected) Color.Cyan else Color(0xFF1E1E1E)
                    )
                ) {
                    Text(
                        text = date.format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale("ro"))),
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // A full-area spinner takes the list's place while the map is empty.
        if (groupedByChannel.isEmpty()) {
            // Cât timp nu avem date, afișăm indicatorul de încărcare
            Box(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(48.dp), color = Color.Cyan, strokeWidth = 3.dp)
            }
        }else LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState1
        ){
            // Rows come from visibleChannelIds, so only loaded channels are composed.
            items(visibleChannelIds) { channelId ->
                val programs = (groupedByChannel[channelId] ?: emptyList()).filter {
                    Instant.ofEpochSecond(it.startTimestamp).atZone(ZoneId.systemDefault()).toLocalDate() == selectedDate
                }

                ChannelRow(
                    channelId = channelId,
                    programs = programs,
                    currentTime = currentTime,
                    epgStart = epgStart,
                    selectedDate = selectedDate,
                    scaleDp = scaleDp,
                    scrollState = scrollState,
                    onProgramSelected = { program ->
                        selectedProgram = program
                    }
                )
            }

            // Când ultimul canal încărcat e vizibil, adăugăm următoarele 5
            val lastVisible = listState1.layoutInfo.visibleItemsInfo.lastOrNull()
            // A second trigger, checked while the list content is declared: it uses the same
            // condition as the effect above plus isLoadingMore, and appends the next five ids from
            // a coroutine.
            if (lastVisible != null && lastVisible.index == visibleChannelIds.size - 1 && !isLoadingMore && visibleChannelIds.size < channelIdList.size) {
                coroutineScope.launch {
                    isLoadingMore = true
                    visibleChannelIds.addAll(channelIdList.drop(visibleChannelIds.size).take(5))
                    isLoadingMore = false
                }
            }

            // Adds a trailing spinner item while isLoadingMore is set.
            if (isLoadingMore) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().height(60.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.Cyan, strokeWidth = 2.dp)
                    }
                }
            }
        }

        // Buton care derulează axa de timp la ora curentă
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.BottomEnd
        ) {
            // Scrolls the shared state to the moment captured on entry. With epgStart 14:30 and
            // now 14:47, the offset is 17 minutes, or 68 dp, converted to pixels; times before
            // epgStart clamp to 0. On other days epgStart is midnight, so it scrolls to the clock
            // time of now.
            Button(
                onClick = {
                    val nowTime = Instant.ofEpochSecond(currentTime).atZone(ZoneId.systemDefault()).toLocalTime()
                    val nowOffsetMinutes = ChronoUnit.MINUTES.between(epgStart, nowTime).toInt().coerceAtLeast(0)
                    coroutineScope.launch {
                        scrollState.animateScrollTo(with(density) { (scaleDp * nowOffsetMinutes).roundToPx() })
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = Color.Cyan)
            ) {
                Text(text = "Acum", color = Color.White)
            }
        }
    }
}

/**
 * Header-ul cu ore, derulat orizontal prin scrollState
 */
@Composable
fun HourHeader(epgStart: LocalTime, scrollState: ScrollState) {

    // Generăm intervale de 30 de minute pentru 24 de ore (48 total)
    val timeSlots = (0..47).map { index ->
        epgStart.plusMinutes((index * 30).toLong())
    }
    // Ora curentă, pentru evidențierea intervalului activ
    val currentTime = LocalTime.now()

    // Shows today's date in Romanian above the slot row.
    Text(
        text = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale("ro"))),
        color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 4.dp)
    )
    // Same 100 dp start padding and scrollState as every ChannelRow strip, so labels and cells
    // scroll together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
            .padding(start = 100.dp)
            .horizontalScroll(scrollState)
    ) {
        // A 60 dp lead-in matching the rows' base offset, so the epgStart label begins where a
        // program starting at epgStart begins.
        Spacer(Modifier.width(60.dp))
        // Slots are built with LocalTime.plusMinutes, which wraps past midnight, so from 14:30 the
        // last slot is 14:00. A slot is highlighted when its hour matches now and its minute
        // equals now's minute rounded down to 0 or 30.
        timeSlots.forEach { time ->
            val isCurrentHour = time.hour == currentTime.hour && time.minute == currentTime.minute / 30 * 30

            // Each slot is 120 dp wide, equal to 30 minutes at 4 dp; the 8 dp padding keeps the
            // coloured label inside that width.
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .padding(8.dp)
                    .background(if (isCurrentHour) Color.Cyan else Color.Magenta)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = time.format(DateTimeFormatter.ofPattern("HH:mm")),
                    color = if (isCurrentHour) Color.White else Color.LightGray,
                    fontSize = 14.sp,
                    fontWeight = if (isCurrentHour) FontWeight.Bold else FontWeight.Normal // Evidențiere vizuală
                )
            }
        }
    }
}
