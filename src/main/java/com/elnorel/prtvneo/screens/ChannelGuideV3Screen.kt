/*
 * Shows a landscape TV channel guide: a three-day selector on top, a focusable channel list on the
 * left, an info panel with a live preview and a Watch button, and a horizontal timeline of one
 * day's programmes for the selected channel. Channels are loaded once, either with the external
 * source's Xtream credentials or from the Core API. When session live streams exist they are
 * matched against those channels. The list is then filtered for child profiles and sorted by
 * category rank. Changing the selected channel or day starts a full-day EPG load through
 * XcEpgViewModel, whose currentChannelEpg flow is cut to the day's window and cached per
 * "channel_day" key in channelEpgMap. D-pad focus moves between the areas through shared
 * FocusRequesters, and every jump goes through safeRequestFocus.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.components.LivePreviewPlayer
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.models.CoreChannel
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.models.XcEpgItem
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.repository.CorePlayRepository
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.viewmodel.XcEpgViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Channel guide:
 * - Left sidebar of channels, focus navigation.
 * - Right panel: channel info, current programme and live preview.
 * - Bottom: horizontally-scrollable EPG timeline for the selected channel.
 * - Top: 3-day selector (Today / Tomorrow / day name).
 *
 * EPG is only loaded for the currently selected channel.
 */
@Composable
fun ChannelGuideV3Screen() {
    // Its currentChannelEpg flow is the only EPG input of this screen, and it is filled by the
    // loadChannelEpgFullDay and loadExternEpgFullDay calls made below.
    val viewModel: XcEpgViewModel = viewModel()
    val context = LocalContext.current
    rememberCoroutineScope()

    // Locks this screen to landscape and hides the system bars while mounted.
    DisposableEffect(Unit) {
        val activity = context as? Activity
        // Saved before the override so that onDispose can restore it. The -1 fallback only appears
        // when the context is not an Activity, and in that case onDispose does nothing.
        val prevOrientation = activity?.requestedOrientation ?: -1
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        if (activity != null) {
            // Lets content draw behind the system bars. onDispose sets this back to true.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            // With the bars hidden, a swipe shows them for a moment and they hide again by
            // themselves.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
        onDispose {
            if (activity != null) {
                activity.requestedOrientation = prevOrientation
                WindowCompat.setDecorFitsSystemWindows(activity.window, true)
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                    .show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    // Attached only to the currently selected sidebar row, so a jump back to the list lands on the
    // selected channel rather than the first one.
    val sidebarRequester = remember { FocusRequester() }
    val daysSelectorFocus = remember { FocusRequester() }
    // Attached to the Watch button, which exists only while a channel is selected. Without a
    // channel, requests to it find nothing attached.
    val infoPanelRequester = remember { FocusRequester() }

    // Read once for the life of the screen. The preview effect further down reads
    // ExternalSource.isExternal directly instead.
    val isExternal = remember { ExternalSource.isExternal }
    // Session live streams are only used in non-external mode.
    val externalChannels = remember {
        // In external mode this list is empty, so allChannels takes the branch that builds items
        // straight from the loaded channels.
        if (isExternal) emptyList() else SessionManager.getInstance().getLiveStreams() ?: emptyList<B2CChannelItem>()
    }
    // Null in external mode. The coreApi!! calls in the loading effect sit only in the
    // non-external branch.
    val coreApi = remember { if (isExternal) null else buildGuideCoreApi() }

    // Category & channel state
    var coreChannels by remember { mutableStateOf<List<CoreChannel>>(emptyList()) }
    // Category id -> position in the category order
    var categoryOrder by remember { mutableStateOf<Map<Int, Int>>(emptyMap()) }
    val sessionManager = remember { SessionManager.getInstance() }
    // True only when parental control is on and the active profile type equals "child", ignoring
    // case. Like the other remembered values here, it is computed once and does not follow later
    // session changes.
    val isChildProfile = remember {
        sessionManager.parentalControlEnabled &&
            sessionManager.activeProfileType?.equals("child", ignoreCase = true) == true
    }
    var adultCategoryIds by remember { mutableStateOf<Set<Int>>(emptySet()) }

    // Load categories + channels once.
    LaunchedEffect(Unit) {
        // Any exception is logged and the loading stops. State assigned before the failure stays,
        // for example a category order without channels.
        try {
            if (isExternal) {
                // Without credentials the effect ends, leaving no categories and no channels, so
                // the sidebar stays empty.
                val creds = ExternalSource.xtreamCreds() ?: return@LaunchedEffect
                val cats = withContext(Dispatchers.IO) { loadCategories(creds) }
                // The category rank is the position in the list as returned; this branch does not
                // re-sort it.
                categoryOrder = cats.mapIndexed { index, cat -> cat.id to index }.toMap()
                adultCategoryIds = cats.filter { isAdultName(it.name) }.map { it.id }.toSet()
                coreChannels = withContext(Dispatchers.IO) { loadLiveChannels(creds) }
                Log.d("EPG_GUIDE", "Extern channels loaded for guide: " + coreChannels.size)
            } else {
                // Categories are sorted by sortOrder, and each id's rank is its index afterwards.
                // For example, ids 10, 20 and 30 with sortOrder 5, 1 and 3 give {20→0, 30→1,
                // 10→2}. If the request fails, the order stays empty.
                val catResp = withContext(Dispatchers.IO) { coreApi!!.getLiveCategories() }
                if (catResp.isSuccessful) {
                    val cats = (catResp.body()?.categories ?: emptyList()).sortedBy { it.sortOrder }
                    categoryOrder = cats.mapIndexed { index, cat -> cat.id to index }.toMap()
                    adultCategoryIds = cats.filter { isAdultName(it.name) }.map { it.id }.toSet()
                }
                val response = withContext(Dispatchers.IO) { coreApi!!.getLiveChannels() }
                if (response.isSuccessful) {
                    // A successful response with a null body gives an empty channel list.
                    coreChannels = response.body()?.channels ?: emptyList()
                    Log.d("EPG_GUIDE", "Core channels loaded for guide: " + coreChannels.size)
                } else {
                    // Reading the error body can throw. The exception is dropped so that the HTTP
                    // code is still logged.
                    val errorText = try {
                        response.errorBody()?.string()
                    } catch (e: Exception) {
                        null
                    }
                    Log.e("EPG_GUIDE", "Core channels failed: HTTP " + response.code() + " body=" + errorText)
                }
            }
        } catch (e: Exception) {
            Log.e("EPG_GUIDE", "Channels exception: " + e.localizedMessage, e)
        }
    }

    // Maps each normalized EPG id to its channel. Channels without an EPG id are left out. When
    // two channels normalize to the same key, associateBy keeps the last one.
    val canonicalChannelMap = remember(coreChannels) {
        coreChannels
            .filter { !it.epgChannelId.isNullOrBlank() }
            .associateBy { normalizeGuideName(it.epgChannelId) }
    }
    val canonicalNameMap = remember(coreChannels) {
        // Maps each normalized name to its channel. A null name normalizes to an empty key, and a
        // later duplicate overwrites an earlier one.
        coreChannels.associateBy { normalizeGuideName(it.name) }
    }
    val allChannels = remember(externalChannels, coreChannels) {
        // With session streams present, only streams that can be matched to a loaded channel are
        // shown. The output uses that channel's id as num and its channelKey as stream id.
        if (externalChannels.isNotEmpty()) {
            // Match the session streams against core channels, first by EPG id, then by name.
            externalChannels.mapNotNull { ext ->
                val byEpg = ext.epg_channel_id?.takeIf { it.isNotBlank() }?.let { canonicalChannelMap[normalizeGuideName(it)] }
                // The name lookup is always computed, but it is used only when the EPG-id lookup
                // found nothing or the stream has a blank EPG id.
                val byName = canonicalNameMap[normalizeGuideName(ext.name)]
                val canonical = byEpg ?: byName
                // A stream is dropped when no match was found, or when the match came by name and
                // that channel has no EPG id. After the copy, distinctBy keeps only the first
                // stream that maps to a given channel id.
                if (canonical == null || canonical.epgChannelId.isNullOrBlank()) null else
                    ext.copy(
                        num = canonical.id,
                        stream_id = canonical.channelKey,
                        stream_icon = ext.stream_icon ?: canonical.logoUrl,
                        epg_channel_id = canonical.epgChannelId,
                        categories = canonical.categoryId?.let { listOf(it) } ?: ext.categories,
                        tv_archive = if (canonical.catchupEnabled) 1 else ext.tv_archive,
                        tv_archive_id = canonical.channelKey,
                        tv_archive_duration = canonical.catchupRetentionDays
                    )
            }.distinctBy { it.num }
        } else {
            // Without session streams, every loaded channel that has an EPG id becomes a guide
            // item directly. Channels that share an id collapse to the first one.
            coreChannels.filter { !it.epgChannelId.isNullOrBlank() }.map { ch ->
                B2CChannelItem(
                    ch.id,
                    ch.name,
                    "live",
                    ch.channelKey,
                    ch.logoUrl,
                    ch.epgChannelId,
                    null,
                    0,
                    ch.categoryId?.let { listOf(it) } ?: emptyList(),
                    null,
                    if (ch.catchupEnabled) 1 else 0,
                    ch.channelKey,
                    ch.catchupRetentionDays
                )
            }.distinctBy { it.num }
        }
    }

    // Visible channels: numbered, adult-filtered for child profiles, with an EPG id,
    // sorted by category order.
    val displayedPairs = remember(allChannels, categoryOrder, adultCategoryIds) {
        // Each pair's key is num as a string. That string is the channel id used for EPG loads,
        // for the programme filter and in cache keys. Only positive numbers pass. For child
        // profiles, a channel is dropped if its name looks adult or if any of its categories is
        // adult. sortedBy is stable, so channels keep their source order within one category rank.
        allChannels
            .filter { it.num > 0 }
            .filter { ch ->
                !isChildProfile ||
                    (!isAdultName(ch.name) && ch.categories.none { it in adultCategoryIds })
            }
            .filter { !it.epg_channel_id.isNullOrBlank() }
            .sortedBy {
                // Only the first category decides the position. When no category has id -1,
                // channels without a category get Int.MAX_VALUE and sort after all ranked ones, as
                // do channels whose category is missing from categoryOrder.
                val firstCat = it.categories.firstOrNull() ?: -1
                categoryOrder[firstCat] ?: Int.MAX_VALUE
            }
            .map { it.num.toString() to it }
    }

    // Debug logging only. It prints the mapping of the first channel whose name contains the given
    // text and does not affect the UI.
    LaunchedEffect(allChannels) {
        allChannels.firstOrNull { it.name.contains("Pro TV", ignoreCase = true) }?.let {
            Log.d("EPG_DEBUG", "Guide using ${it.name} -> num=${it.num}, stream_id=${it.stream_id}, epg_channel_id=${it.epg_channel_id}")
        }
    }

    // Survives configuration changes as an index, not as a channel. If displayedPairs is shorter
    // than the index, getOrNull gives null and the screen behaves as if no channel were selected.
    var selectedIndex by rememberSaveable { mutableIntStateOf(0) }
    val selectedChannelPair = displayedPairs.getOrNull(selectedIndex)
    val selectedChannelId = selectedChannelPair?.first
    val selectedChannel = selectedChannelPair?.second

    // Current EPG for the selected channel
    val currentEpg by viewModel.currentChannelEpg.collectAsState()

    // Filled by the preview effect below. When it is null, the info panel shows the offline text.
    var activePreviewUrl by remember { mutableStateOf<String?>(null) }

    // Holds three options, for offsets 0, 1 and 2. The labels are computed once, so they are not
    // recomputed if the screen stays open past midnight.
    val categories = remember {
        List(3) { offset -> DayOption(offset, formatDayLabel(offset, context)) }
    }

    var dayOffset by rememberSaveable { mutableIntStateOf(0) }
    // Ticks every 30 seconds. The tick moves the airing-programme index and the isCurrent
    // highlight without reloading any data.
    val nowTs by rememberNowTicker()
    // Recomputed only when dayOffset changes. For offset 1, it runs from tomorrow's local midnight
    // for 86 400 seconds.
    val dayRange = remember(dayOffset) { computeDayRange(dayOffset) }

    // Processed programmes per "channelId_dayOffset"
    val channelEpgMap = remember { mutableStateMapOf<String, List<XcEpgItem>>() }
    // Set to true only where the target "channel_day" key is not cached yet, so cached switches
    // show no spinner. It is cleared by the produceState below and when nothing is selected.
    var isLoading by remember { mutableStateOf(false) }

    // When the selected channel or the day changes, start a full-day EPG load.
    LaunchedEffect(selectedChannelId, dayOffset, displayedPairs.size) {
        // With nothing selected, there is nothing to load, so any spinner is cleared.
        if (selectedChannelId.isNullOrBlank()) {
            isLoading = false
            return@LaunchedEffect
        }

        // For example, "101_1" means channel number 101, tomorrow. The same format is built in
        // onSelect, in onChannelFocused and in produceState, and they must stay identical.
        val cacheKey = "${selectedChannelId}_${dayOffset}"
        if (!channelEpgMap.containsKey(cacheKey)) {
            isLoading = true
        }
        // Every change of channel or day restarts this effect. A restart during the 60 ms pause
        // cancels the load, so fast scrolling through the sidebar only loads the channel where
        // focus settles.
        delay(60)

        if (isExternal) {
            // In this path the view model gets the numeric channel number and the EPG id of the
            // selected item.
            val num = selectedChannelId.toIntOrNull() ?: 0
            val epgId = selectedChannel?.epg_channel_id ?: ""
            viewModel.loadExternEpgFullDay(num, epgId, dayOffset)
        } else {
            // Outside external mode, the view model gets the pair key string.
            viewModel.loadChannelEpgFullDay(selectedChannelId, dayOffset)
        }
    }

    // Programmes of the selected day, served from the cache when already processed.
    val programListMap by produceState(initialValue = emptyList<XcEpgItem>(), currentEpg, selectedChannelId, dayRange) {
        // Runs again whenever the flow emits, the channel changes or the day range changes. An
        // empty selection clears both the list and the spinner.
        if (selectedChannelId.isNullOrBlank()) {
            value = emptyList()
            isLoading = false
            return@produceState
        }
        // dayOffset is not a key here, but dayRange changes whenever dayOffset does, so the cache
        // key and the range always refer to the same day.
        val cacheKey = "${selectedChannelId}_${dayOffset}"
        val cached = channelEpgMap[cacheKey]
        // A cached list is shown right away, before the new emission is filtered, so returning to
        // a channel or day seen before needs no wait.
        if (cached != null) {
            value = cached
            isLoading = false
        }
        // Keeps programmes of the selected channel that overlap the day. A programme counts when
        // it ends after local midnight and starts no later than the range's last second. For
        // example, a 23:30–00:30 show appears on both days. Items only match when their channelId
        // equals the pair key string.
        val processed = withContext(Dispatchers.Default) {
            currentEpg
                .filter { it.channelId == selectedChannelId && it.stopTimestamp > dayRange.first && it.startTimestamp <= dayRange.last }
                .sortedBy { it.startTimestamp }
        }
        // Example: if 12 items are cached, a new emission yielding 12 leaves the cache and the
        // display unchanged, while one yielding 14 replaces both.
        if (processed.size > (cached?.size ?: 0)) {
            // Only non-empty results are cached. An empty or shorter list is recomputed on the
            // next currentEpg emission, which lets data that arrives later replace it.
            channelEpgMap[cacheKey] = processed
            value = processed
        } else if (cached == null) {
            // Nothing cached and nothing matched gives an empty timeline. Once isLoading clears,
            // this shows the "no programme" message instead of the spinner.
            value = emptyList()
        }
        isLoading = false
    }

    // Resolve currently-airing programme
    val currentProgramIndex = remember(programListMap, nowTs) {
        // Gives -1 when nothing is airing at nowTs, for example when viewing tomorrow or during a
        // gap in the guide.
        programListMap.indexOfFirst { nowTs >= it.startTimestamp && nowTs < it.stopTimestamp }
    }
    val currentProgram = remember(programListMap, currentProgramIndex) {
        // When nothing is airing, the info panel shows the day's first programme instead.
        if (currentProgramIndex >= 0) programListMap.getOrNull(currentProgramIndex) else programListMap.firstOrNull()
    }

    val sidebarScrollState = rememberLazyListState()
    val timelineScrollState = rememberLazyListState()
    // Maps a timeline index to its FocusRequester and is filled lazily by TimelineRow. The indexes
    // are reused across channels and days, so the requester at index i belongs to whatever card
    // currently sits at i.
    val focusMap = remember { mutableMapOf<Int, FocusRequester>() }
    var timelineScroll by remember { mutableIntStateOf(0) }

    // Resolve the preview URL for the selected channel.
    LaunchedEffect(selectedChannel?.stream_id) {
        // Keyed by stream id, so moving between channels with the same stream id keeps the current
        // preview.
        val id = selectedChannel?.stream_id
        if (id.isNullOrBlank()) {
            activePreviewUrl = null
            return@LaunchedEffect
        }
        // Any exception while resolving leaves the URL null, which the panel shows as offline.
        activePreviewUrl = try {
            if (ExternalSource.isExternal) {
                ExternalSource.xtreamCreds()?.let { ExternalSource.liveStreamURL(it, id) }
            } else {
                CorePlayRepository.preview(id)
            }
        } catch (e: Exception) {
            null
        }
    }

    // Stacks the day selector above a row holding the sidebar and the info-and-timeline column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B0F19))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The loading flag is raised only for a real change to a day not cached for the current
        // channel, so already-seen days switch without a spinner.
        DaysSelector(
            categories = categories,
            selectedDay = dayOffset,
            onSelect = { offset: Int ->
                val changed = offset != dayOffset
                dayOffset = offset
                if (changed && !channelEpgMap.containsKey("${selectedChannelId}_${offset}")) {
                    isLoading = true
                }
            },
            focusRequester = daysSelectorFocus,
            onDownPressed = {
                safeRequestFocus(sidebarRequester)
            }
        )

        // Body: sidebar | content column
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Focusing a row selects it. D-pad movement in the list therefore changes the channel
            // directly and starts the EPG and preview effects. The spinner is raised only for a
            // different, uncached channel.
            ChannelSidebar(
                modifier = Modifier.width(300.dp).fillMaxHeight(),
                channels = displayedPairs,
                selectedIndex = selectedIndex,
                listState = sidebarScrollState,
                sidebarRequester = sidebarRequester,
                onChannelFocused = { index ->
                    selectedIndex = index
                    timelineScroll = 0
                    val channelId = displayedPairs.getOrNull(index)?.first
                    if (channelId != null && channelId != selectedChannelId && !channelEpgMap.containsKey("${channelId}_${dayOffset}")) {
                        isLoading = true
                    }
                },
                onRightPressed = {
                    safeRequestFocus(infoPanelRequester)
                },
                viewModel = viewModel,
                cache = channelEpgMap,
                currentDayOffset = dayOffset
            )

            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Down jumps to the airing programme's card, or to index 0 when nothing airs. If
                // that card is not currently composed, the request finds no attached requester,
                // and safeRequestFocus absorbs the failure.
                InfoPanel(
                    selectedChannel = selectedChannel,
                    currentEpg = currentProgram,
                    previewUrl = activePreviewUrl,
                    focusRequester = infoPanelRequester,
                    onWatch = { ch -> launchLive(context, ch) },
                    onKeyDown = {
                        if (programListMap.isNotEmpty()) {
                            safeRequestFocus(focusMap[currentProgramIndex.coerceAtLeast(0)])
                        }
                    },
                    onKeyLeft = { safeRequestFocus(sidebarRequester) }
                )

                // The spinner replaces the timeline only while nothing can be shown. When a list
                // is already present, it stays visible during the reload.
                if (isLoading && programListMap.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = Color(0xFFFF00FF))
                    }
                } else {
                    TimelineRow(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        programs = programListMap,
                        nowTs = nowTs,
                        listState = timelineScrollState,
                        focusMap = focusMap,
                        onProgramFocused = { index -> timelineScroll = index },
                        onLeft = { safeRequestFocus(sidebarRequester) },
                        onUp = { safeRequestFocus(infoPanelRequester) }
                    )
                }
            }
        }
    }
}

/**
 * Pairs a day offset from today with its chip label.
 */
private data class DayOption(val offset: Int, val label: String)

/**
 * Offsets 0 and 1 use string resources. Other offsets give the abbreviated weekday, capitalized,
 * followed by a two-digit day of month in the default locale. For example, offset 2 from Monday
 * the 3rd gives "Wed 05" in English.
 */
private fun formatDayLabel(offset: Int, context: Context): String {
    if (offset == 0) return context.getString(R.string.guide_today)
    if (offset == 1) return context.getString(R.string.guide_tomorrow)
    /**
     * Adding to DAY_OF_YEAR rolls over month and year ends, so offset 2 from 30 December lands on
     * 1 January.
     */
    val localNow = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, offset) }
    val weekday = java.text.SimpleDateFormat("EEE", java.util.Locale.getDefault())
        .format(localNow.time)
        .replaceFirstChar { it.uppercase() }
    val day = java.text.SimpleDateFormat("dd", java.util.Locale.getDefault())
        .format(localNow.time)
    return "$weekday $day"
}

/** Adult check via the shared utility. */
private fun isAdultName(name: String?): Boolean {
    return AdultContent.isAdultChannel(name)
}

/**
 * Builds the match key used by both lookup maps: lowercase, bracketed segments removed, the whole
 * words uhd, fhd, hd, sd and 4k removed, and whitespace collapsed and trimmed. For example, "Sport
 * 1 [RO] HD" becomes "sport 1". A null value becomes an empty string.
 */
private fun normalizeGuideName(value: String?): String {
    return (value ?: "")
        .lowercase()
        .replace("\\[[^]]*]".toRegex(), " ")
        .replace("\\b(uhd|fhd|hd|sd|4k)\\b".toRegex(), " ")
        .replace("\\s+".toRegex(), " ")
        .trim()
}

/** Current epoch seconds, refreshed every 30 seconds. */
@Composable
private fun rememberNowTicker(): State<Long> {
    // Seeded at once, so the first frame already has a time before the effect starts.
    val state = remember { mutableLongStateOf(System.currentTimeMillis() / 1000L) }
    LaunchedEffect(Unit) {
        // The loop ends only when the effect is cancelled, which happens when the composable
        // leaves the composition.
        while (true) {
            state.longValue = System.currentTimeMillis() / 1000L
            delay(30_000L)
        }
    }
    return state
}

/** Epoch-second range covering the whole day at the given offset from today. */
private fun computeDayRange(dayOffset: Int): LongRange {
    // Clears the time fields before adding days, so the start is local midnight of the target day.
    val cal = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 0)
        set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0)
        set(java.util.Calendar.MILLISECOND, 0)
        add(java.util.Calendar.DAY_OF_YEAR, dayOffset)
    }
    val startTs = cal.timeInMillis / 1000L
    // The end is always 86 400 seconds after the start, not the next calendar midnight.
    val endTs = startTs + 24 * 60 * 60
    // until makes the end exclusive, so last is endTs - 1. The programme filter uses last as an
    // inclusive bound.
    return startTs until endTs
}

/**
 * A null requester does nothing. Any exception from requestFocus is dropped, so a jump to an area
 * with no attached requester simply leaves focus where it is.
 */
internal fun safeRequestFocus(requester: FocusRequester?) {
    if (requester != null) {
        try {
            requester.requestFocus()
        } catch (e: Exception) {
        }
    }
}

/**
 * Starts the player with the channel's stream id and name. The video URL comes from the channel's
 * m3u8 link, with an empty string when there is none.
 */
private fun launchLive(ctx: Context, ch: B2CChannelItem) {
    val intent = Intent(ctx, PlayerHostActivity::class.java)
    intent.putExtra("streamId", ch.stream_id)
    intent.putExtra("channelName", ch.name)
    intent.putExtra("videoUrl", ch.links?.m3u8 ?: "")
    intent.putExtra("userAgent", "PRTV Neo 6.2.0 (EPG)")
    ctx.startActivity(intent)
}

/**
 * Draws one chip per day option. A focused chip turns white, whatever its selection state. Only
 * the first chip carries the passed focusRequester. Down is consumed and handed to onDownPressed,
 * while other keys keep their default handling.
 */
@Composable
private fun DaysSelector(
    categories: List<DayOption>,
    selectedDay: Int,
    onSelect: (Int) -> Unit,
    focusRequester: FocusRequester,
    onDownPressed: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        categories.forEachIndexed { index, option: DayOption ->
            val isSelected = option.offset == selectedDay
            // Each chip keeps its own focus flag, held by its position in the loop.
            var isFocused by remember { mutableStateOf(false) }

            val bg = if (isFocused) Color.White else Color(if (isSelected) 0xFFFF00FF else 0xFF1E2336)
            var chipModifier = Modifier.scale(if (isFocused) 1.1f else 1f)
            if (index == 0) {
                chipModifier = chipModifier.focusRequester(focusRequester)
            }
            AssistChip(
                onClick = { onSelect(option.offset) },
                label = {
                    Text(
                        text = option.label,
                        color = if (!isSelected && !isFocused) Color.White else Color.Black,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                    )
                },
                modifier = chipModifier
                    .onFocusChanged { isFocused = it.isFocused }
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                            onDownPressed()
                            true
                        } else {
                            false
                        }
                    }
                    .focusable(),
                colors = AssistChipDefaults.assistChipColors(containerColor = bg)
            )
        }
    }
}

/**
 * The left column shows the channel name and the current programme's title and description, or a
 * placeholder when there is no programme. The Watch button appears only while a channel is
 * selected. The right box plays the preview or shows offline text.
 */
@Composable
private fun InfoPanel(
    selectedChannel: B2CChannelItem?,
    currentEpg: XcEpgItem?,
    previewUrl: String?,
    focusRequester: FocusRequester,
    onWatch: (B2CChannelItem) -> Unit,
    onKeyDown: () -> Unit,
    onKeyLeft: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(176.dp)
            .background(Color(0xFF141C2A), RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = selectedChannel?.name ?: stringResource(R.string.guide_select_channel),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                if (currentEpg != null) {
                    Text(
                        text = currentEpg.title,
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color(0xFFFF00FF),
                        fontSize = 16.sp
                    )
                    Text(
                        text = currentEpg.description,
                        color = Color.Gray,
                        fontSize = 12.sp,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                } else {
                    Text(
                        text = stringResource(R.string.guide_info_unavailable),
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
            if (selectedChannel != null) {
                Spacer(Modifier.height(8.dp))
                var isBtnFocused by remember { mutableStateOf(false) }
                Button(
                    onClick = { onWatch(selectedChannel) },
                    modifier = Modifier
                        .height(45.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { isBtnFocused = it.isFocused }
                        .onKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown) {
                                // Only Down and Left are consumed. Other keys, including the
                                // select key, fall through, so the button's click still works.
                                when (event.key) {
                                    Key.DirectionDown -> {
                                        onKeyDown()
                                        true
                                    }
                                    Key.DirectionLeft -> {
                                        onKeyLeft()
                                        true
                                    }
                                    else -> false
                                }
                            } else {
                                false
                            }
                        },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (!isBtnFocused) Color(0xFFFF00FF) else Color.White,
                        contentColor = Color.Black
                    )
                ) {
                    Text(
                        text = stringResource(R.string.guide_watch),
                        modifier = Modifier.scale(if (isBtnFocused) 1.1f else 1f),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // Live preview
        Box(
            modifier = Modifier
                .width(260.dp)
                .fillMaxHeight()
                .background(Color.Black, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xFF2A3245), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A null or blank URL shows the offline text instead of a player.
            if (!previewUrl.isNullOrBlank()) {
                // Key the player by the URL so a new stream recreates it.
                androidx.compose.runtime.key(previewUrl) {
                    LivePreviewPlayer(previewUrl, Modifier.fillMaxSize())
                }
            } else {
                Text(
                    text = stringResource(R.string.guide_offline),
                    color = Color.Gray
                )
            }
        }
    }
}

/**
 * Rows are keyed by channel number, so each row's remembered focus state follows its channel when
 * the list reorders. The shared sidebarRequester sits only on the selected row. The viewModel,
 * cache and currentDayOffset parameters are not read in this body.
 */
@Composable
private fun ChannelSidebar(
    modifier: Modifier,
    channels: List<Pair<String, B2CChannelItem>>,
    selectedIndex: Int,
    listState: LazyListState,
    sidebarRequester: FocusRequester,
    onChannelFocused: (Int) -> Unit,
    onRightPressed: () -> Unit,
    viewModel: XcEpgViewModel,
    cache: Map<String, List<XcEpgItem>>,
    currentDayOffset: Int
) {
    val context = LocalContext.current

    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        itemsIndexed(channels, key = { _, pair -> pair.second.num }) { index, pair ->
            val channel = pair.second
            val isSelected = index == selectedIndex
            var isFocused by remember { mutableStateOf(false) }
            // Animates the focused row to 105% size and back.
            val scale by animateFloatAsState(targetValue = if (isFocused) 1.05f else 1f, label = "channelScale")

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .scale(scale)
                    .then(if (isSelected) Modifier.focusRequester(sidebarRequester) else Modifier)
                    .onFocusChanged {
                        isFocused = it.isFocused
                        // Focus, not a click, is what selects a channel.
                        if (it.isFocused) onChannelFocused(index)
                    }
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                            // Right is consumed and moves focus to the Watch button. Up and Down
                            // keep the list's normal focus movement.
                            onRightPressed()
                            true
                        } else {
                            false
                        }
                    }
                    .background(
                        when {
                            // Focus takes priority over selection, so the row being moved over
                            // stays white while the selected row is dimmer.
                            isFocused -> Color.White
                            isSelected -> Color(0xFF1E2336)
                            else -> Color.Transparent
                        },
                        RoundedCornerShape(10.dp)
                    )
                    .focusable()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(channel.stream_icon)
                        .crossfade(true)
                        .build(),
                    contentDescription = channel.name,
                    modifier = Modifier.size(36.dp)
                )
                Text(
                    text = channel.num.toString(),
                    color = if (isFocused) Color.Black else Color.Gray,
                    fontSize = 14.sp
                )
                Text(
                    text = channel.name.orEmpty(),
                    color = if (isFocused) Color.Black else Color.White,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Shows programmes as fixed-width cards in a LazyRow, or a "no programme" message when the list is
 * empty. Each new list scrolls to the airing card. Every card registers its FocusRequester in the
 * shared focusMap by index. Up always returns to the info panel, and Left returns to the sidebar
 * only from the first card.
 */
@Composable
private fun TimelineRow(
    modifier: Modifier,
    programs: List<XcEpgItem>,
    nowTs: Long,
    listState: LazyListState,
    focusMap: MutableMap<Int, FocusRequester>,
    onProgramFocused: (Int) -> Unit,
    onLeft: () -> Unit,
    onUp: () -> Unit
) {
    if (programs.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.guide_no_program),
                color = Color.Gray
            )
        }
        // Returning here means the scroll effect below is only set up while programmes exist.
        return
    }

    // Scroll to the programme that is currently airing.
    LaunchedEffect(programs) {
        if (programs.isEmpty()) return@LaunchedEffect
        // The effect is keyed only by the list, so it scrolls again only when the list changes,
        // not when nowTs ticks.
        val currentIdx = programs.indexOfFirst { nowTs >= it.startTimestamp && nowTs < it.stopTimestamp }
        // A new list arriving within these 100 ms cancels this run and starts another.
        delay(100)
        // Both -1 (nothing airing) and 0 scroll to the start.
        if (currentIdx > 0) {
            listState.scrollToItem(currentIdx)
        } else {
            listState.scrollToItem(0)
        }
    }

    // Formats times in the device's default time zone, so the card times match the local-midnight
    // day range.
    val timeFmt = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(end = 50.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The keys combine channel and start time, so cards keep their remembered state when a
        // longer list replaces the cached one.
        itemsIndexed(
            items = programs,
            key = { _, epg -> "${epg.channelId}_${epg.startTimestamp}" }
        ) { idx, epg ->
            val itemFocusRequester = focusMap.getOrPut(idx) { FocusRequester() }
            var isFocused by remember { mutableStateOf(false) }
            val scale by animateFloatAsState(targetValue = if (isFocused) 1.05f else 1f, label = "programScale")
            // Recomputed on every 30-second tick, which moves the highlight to the next programme
            // as time passes.
            val isCurrent = nowTs >= epg.startTimestamp && nowTs < epg.stopTimestamp

            Column(
                modifier = Modifier
                    .width(220.dp)
                    .fillMaxHeight()
                    .scale(scale)
                    .focusRequester(itemFocusRequester)
                    .onFocusChanged {
                        isFocused = it.isFocused
                        if (it.isFocused) onProgramFocused(idx)
                    }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else if (event.key == Key.DirectionUp) {
                            // Up is consumed from any card. Left is consumed only on the first
                            // card; on other cards it falls through to normal movement within the
                            // row.
                            onUp()
                            true
                        } else if (event.key == Key.DirectionLeft && idx == 0) {
                            onLeft()
                            true
                        } else {
                            false
                        }
                    }
                    .background(
                        when {
                            isFocused -> Color.White
                            isCurrent -> Color(0xFF2A3245)
                            else -> Color(0xFF1E2336)
                        },
                        RoundedCornerShape(10.dp)
                    )
                    .focusable()
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The timestamps are epoch seconds, so they are multiplied by 1000 to get the
                // milliseconds that Date expects.
                Text(
                    text = timeFmt.format(Date(epg.startTimestamp * 1000L)) + " - " +
                        timeFmt.format(Date(epg.stopTimestamp * 1000L)),
                    color = if (isFocused) Color.Black else Color(0xFFFF00FF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = epg.title,
                    color = if (isFocused) Color.Black else Color.White,
                    fontSize = 15.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/** Builds a Core API service for the guide. */
private fun buildGuideCoreApi(): CoreApiService {
    val store = CoreTokenStore.instance
    // Fails with IllegalStateException when no base URL is stored.
    val baseUrl = store.baseUrl ?: throw IllegalStateException("baseUrl not set")
    // Retrofit rejects a base URL without a trailing slash, so one is added when missing.
    val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    val client = CoreHttp.newBuilder()
        .addInterceptor(CoreAuthInterceptor(store) {
            Log.e("EPG_GUIDE", "Force logout triggered")
            store.clearTokens()
        })
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    return Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CoreApiService::class.java)
}
