/*
 * The live TV screen: it loads channels through LiveTvViewModel, lists category pills with a
 * Favourites pill first, shows the current category's channels in a horizontal strip, and fills an
 * info panel with now/next EPG, a muted preview and Watch, Archive and Favourite buttons. The
 * preview and focus states are remembered here and handed to ChannelStripItemContent, so the strip
 * writes them and the panel and focus effects read them. Category choice passes two gates in
 * order: a child-profile adult check, then a parental PIN dialog for restricted category names. A
 * searched channel is only looked up after loading ends, so the category it selects is the list
 * that stays.
 */
package com.elnorel.prtvneo.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.PlayerHostActivity
import com.elnorel.prtvneo.components.LivePreviewPlayer
import com.elnorel.prtvneo.models.B2CCategoryItem
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AdultContent
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import com.elnorel.prtvneo.viewmodel.LiveTvViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Internal rather than private, so other files of the module can use it; here it marks the
 * selected category pill, the focused channel border, the now line and the unlock button.
 */
internal val Accent = Color(0xFFFF00FF)
private val LiveBg = Color(0xFF0B0F19)
private val PanelBg = Color(0xFF141C2A)

/**
 * Live TV: category pills, a strip of channel pills (focus previews the channel), and an info
 * panel with now/next, the muted preview and Watch / Archive / Favourite. A channel found by the
 * global search ([highlightedStreamId]) opens in its category, focused.
 */
@Composable
fun LiveTvScreen(navController: NavHostController, highlightedStreamId: String? = null) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so the factory only runs
    // when no LiveTvViewModel exists there yet, and a return to the screen keeps the lists already
    // loaded.
    val viewModel: LiveTvViewModel = viewModel(factory = LiveTvViewModelFactory())
    val uiState by viewModel.uiState.collectAsState()
    val previewUrl by viewModel.previewUrl.collectAsState()
    // The Favourite button's label is chosen by checking whether the shown channel's stream_id is
    // in this set.
    val favoriteIds by viewModel.favoritesRepo.favoriteIds.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember with no key keeps the first instance for as long as this screen stays composed.
    val session = remember { SessionManager.getInstance() }
    // Worked out once per composition: parental control on and a profile type of "Child" in any
    // case gives true, and a null profile type gives false. A change of profile while the screen
    // stays composed is not seen here.
    val isChildProfile = remember {
        session.parentalControlEnabled && session.activeProfileType?.equals("child", ignoreCase = true) == true
    }

    // The channel the info panel follows; while it is null the panel shows the select-channel
    // prompt and no buttons.
    val previewChannel = remember { mutableStateOf<B2CChannelItem?>(null) }
    // The preview URL only reaches the panel while this is true.
    val isPreviewActive = remember { mutableStateOf(false) }
    // Stays null until a strip pill takes focus. Once set, it ends the first-focus loop below, and
    // it is the requester the resume effect works with.
    val lastStripFocusRequester = remember { mutableStateOf<FocusRequester?>(null) }
    val lastFocusedIndex = remember { mutableStateOf(0) }
    // Handed to the strip content; the first-focus loop requests it.
    val stripFirstFocusRequester = remember { FocusRequester() }
    // Attached to the panel's Watch button.
    val infoWatchFocusRequester = remember { FocusRequester() }
    // Attached to the category pill at index 0, which is always the Favourites pill.
    val catFirstFocusRequester = remember { FocusRequester() }
    // Category waiting for the PIN, and the PIN dialog's input.
    val pendingCategory = remember { mutableStateOf<B2CCategoryItem?>(null) }
    val pinInput = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf(false) }

    // Runs each time the screen enters composition, so navigating back here logs the screen and
    // calls loadFromCoreApi again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenNavigation("LiveTV")
        viewModel.loadFromCoreApi()
    }

    // Built on every composition with the id "favorites" and a third argument of 0. It is placed
    // first, so it always sits at index 0.
    val favoritesCategory = B2CCategoryItem("favorites", stringResource(R.string.live_category_favorites), 0)
    // For example, server categories [News, Sport] become [Favourites, News, Sport].
    val categories = remember(uiState.categories, favoritesCategory) { listOf(favoritesCategory) + uiState.categories }
    // Child profiles: categories with adult names are blocked, and so are their channels.
    val blockedCategoryIds = rememberUpdatedState(
        if (!isChildProfile) emptySet()
        else uiState.categories.filter { isAdultName(it.category_name) }.mapNotNull { it.category_id.toIntOrNull() }.toSet()
    )
    // The strip, the highlight index and the panel's lookup of the shown channel all read this
    // same filtered list.
    val channels = uiState.filteredChannels
    // The info panel follows the previewed channel, with the latest EPG from the list.
    val shown = previewChannel.value?.let { p -> channels.firstOrNull { it.stream_id == p.stream_id } ?: p }
    // Only child profiles block anything. It reads blockedCategoryIds.value at call time, so a
    // lambda made earlier still sees the latest set. For example, with the set {12}, a channel
    // whose categories are [3, 12] is blocked even if its name is harmless.
    val isBlocked: (B2CChannelItem) -> Boolean = { ch ->
        isChildProfile && (isAdultName(ch.name) || ch.categories.any { it in blockedCategoryIds.value })
    }

    // Checks run in this order, and only the first match applies. A child profile clicking a
    // restricted adult category gets only the toast, not the PIN dialog. A non-numeric category_id
    // turns into null here, so only its name is checked.
    val onCategoryClick: (B2CCategoryItem) -> Unit = { cat ->
        if (isChildProfile && (isAdultName(cat.category_name) || cat.category_id.toIntOrNull() in blockedCategoryIds.value)) {
            Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), Toast.LENGTH_SHORT).show()
        } else if (session.restrictedLiveCategoryNames?.contains(cat.category_name) == true && !session.isPinStillValid()) {
            // The input and the error are cleared before pendingCategory is set, so the dialog,
            // which appears as soon as pendingCategory is non-null, opens empty.
            pinInput.value = ""
            pinError.value = false
            pendingCategory.value = cat
        } else {
            // The category is selected directly only when neither the kids gate nor the PIN gate
            // applies.
            viewModel.selectCategory(cat)
        }
    }

    // A searched channel: its category is shown, then the strip scrolls to it and the pill takes focus.
    val pendingHighlight = remember { mutableStateOf(highlightedStreamId) }
    // The full channel list, so a searched channel can be found even when it is not in the
    // category currently shown.
    val allChannels by viewModel.allCoreChannels.collectAsState()
    // Hoisted here so the highlight effect can scroll the strip that uses it.
    val stripState = rememberLazyListState()
    // This is -1 while the searched channel is not in the current category's list.
    val highlightIndex = channels.indexOfFirst { it.stream_id == pendingHighlight.value }
    // The view model hands out all channels before the categories, then loads the first category:
    // the searched one is chosen once that load has ended, so its list is the one that stays.
    LaunchedEffect(allChannels, uiState.categories, uiState.isLoading, channels, pendingHighlight.value) {
        // Waits for loading to end. A category picked during loading could be replaced when the
        // view model loads its first category.
        if (uiState.isLoading) return@LaunchedEffect
        // Nothing happens when no search is pending or the searched id is not among all channels.
        val wanted = allChannels.firstOrNull { it.stream_id == pendingHighlight.value } ?: return@LaunchedEffect
        // Only when the channel is missing from the current list is the first server category
        // whose numeric id appears in the channel's categories selected. This goes through
        // selectCategory, not onCategoryClick, and if no category matches nothing changes.
        if (channels.none { it.stream_id == wanted.stream_id }) {
            uiState.categories.firstOrNull { it.category_id.toIntOrNull() in wanted.categories }?.let { viewModel.selectCategory(it) }
        }
    }
    // Keyed on the index, so the strip scrolls again only when the position changes. For example,
    // a searched channel at index 7 brings item 7 to the start of the strip.
    LaunchedEffect(highlightIndex) { if (highlightIndex >= 0) stripState.scrollToItem(highlightIndex) }
    // First channel list: focus enters the strip once. A request made while the screen's enter
    // transition runs is lost, so it is made again until a pill holds focus.
    LaunchedEffect(channels.isNotEmpty()) {
        // Up to 10 tries, each 100 ms apart. The loop stops early if the list empties, if a pill
        // has already recorded focus, or if a searched channel will take focus instead. The effect
        // is keyed on emptiness, so it restarts only when the list goes from empty to non-empty or
        // back.
        repeat(10) {
            if (channels.isEmpty() || lastStripFocusRequester.value != null || pendingHighlight.value != null) return@LaunchedEffect
            delay(100)
            safeRequestFocus(stripFirstFocusRequester)
        }
    }
    // Back on live TV: focus returns to the pill left last.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // repeatOnLifecycle starts lastStripFocusEffect each time the screen reaches RESUMED and
    // cancels it when the screen drops below RESUMED, so it runs again after each return from the
    // player.
    LaunchedEffect(lifecycle) { lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { lastStripFocusEffect(lastStripFocusRequester) } }

    // Three stacked parts: the category row, a strip area of fixed height and the info panel.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LiveBg)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(horizontal = 4.dp)
        ) {
            // Lazy list keys must be unique, so two categories with the same category_id would
            // throw here. The Favourites id "favorites" is in this same key space.
            itemsIndexed(categories, key = { _, cat -> cat.category_id }) { index, cat ->
                CategoryPill(
                    name = cat.category_name,
                    isSelected = cat == uiState.selectedCategory,
                    focusRequester = if (index == 0) catFirstFocusRequester else null,
                    onClick = { onCategoryClick(cat) }
                )
            }
        }

        // The box keeps a height of 120 dp in all three states, so the panel below stays in place
        // whether the box shows the spinner, the empty note or the strip.
        Box(modifier = Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.CenterStart) {
            when {
                // The spinner shows only while loading with no channels at all. A reload that
                // still has the old channels keeps showing the strip.
                uiState.isLoading && channels.isEmpty() -> Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(color = Accent, modifier = Modifier.size(28.dp))
                    Text(stringResource(R.string.live_loading_grid), color = Color.Gray, modifier = Modifier.padding(start = 12.dp))
                }
                channels.isEmpty() -> Text(stringResource(R.string.live_no_channels), color = Color.Gray)
                else -> {
                    // One ChannelStripItemContent per composition carries all the shared states.
                    // Each strip item only passes its index to Content.
                    val strip = ChannelStripItemContent(
                        channels, viewModel, stripFirstFocusRequester, isChildProfile, blockedCategoryIds, context, scope,
                        previewChannel, isPreviewActive, lastStripFocusRequester, lastFocusedIndex,
                        infoWatchFocusRequester, catFirstFocusRequester, pendingHighlight
                    )
                    LazyRow(state = stripState, horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 8.dp)) {
                        // Keys are stream_id values, which must be unique within the list. The
                        // item itself is ignored because Content looks it up by index.
                        itemsIndexed(channels, key = { _, ch -> ch.stream_id }) { index, _ ->
                            with(strip) { Content(index) }
                        }
                    }
                }
            }
        }

        // The panel gets a preview URL only when preview is active, a channel is shown and that
        // channel is not blocked. Otherwise it shows its placeholder text.
        ChannelInfoPanel(
            channel = shown,
            previewUrl = if (isPreviewActive.value && shown != null && !isBlocked(shown)) previewUrl else null,
            isFavorite = shown != null && shown.stream_id in favoriteIds,
            watchFocusRequester = infoWatchFocusRequester,
            onWatch = { ch ->
                if (isBlocked(ch)) {
                    Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), Toast.LENGTH_SHORT).show()
                } else {
                    // The view model is told first, then PlayerHostActivity starts with the stream
                    // id as the "streamId" extra.
                    viewModel.onWatchChannel(ch)
                    context.startActivity(Intent(context, PlayerHostActivity::class.java).putExtra("streamId", ch.stream_id))
                }
            },
            onArchive = { ch ->
                if (isBlocked(ch)) {
                    Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.onArchiveChannel(ch)
                    // A missing or empty icon becomes "-", so the logo path segment is never
                    // empty.
                    val logo = Uri.encode(ch.stream_icon.orEmpty()).ifEmpty { "-" }
                    // Stream id, name and logo are URL-encoded so a slash inside them (for example
                    // "A/B" becomes "A%2FB") cannot split the route. num is put in as it is.
                    navController.navigate("catchup_archive/${Uri.encode(ch.stream_id)}/${ch.num}/${Uri.encode(ch.name)}/$logo")
                }
            },
            onFavorite = { ch -> viewModel.favoritesRepo.toggle(ch.stream_id) }
        )
    }

    // The dialog is shown while a category waits for the PIN. Dismissing it clears the category
    // without selecting anything.
    pendingCategory.value?.let { cat ->
        AlertDialog(
            onDismissRequest = { pendingCategory.value = null },
            title = { Text(stringResource(R.string.live_category_restricted), color = Color.White) },
            text = {
                Column {
                    Text(cat.category_name, color = Color.Gray, modifier = Modifier.padding(bottom = 8.dp))
                    OutlinedTextField(
                        value = pinInput.value,
                        onValueChange = { pinGateHandler(pinInput, pinError, it) },
                        label = LiveTvPinLabel,
                        singleLine = true,
                        isError = pinError.value,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                    // The error text shows only after a failed unlock, and typing clears it again
                    // through pinGateHandler.
                    if (pinError.value) {
                        Text(stringResource(R.string.settings_pin_err_wrong), color = Color(0xFFFF4466), fontSize = 12.sp)
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (verifySessionPin(session, pinInput)) {
                            // The dialog is closed by clearing pendingCategory, then the unlocked
                            // category is selected.
                            pendingCategory.value = null
                            viewModel.selectCategory(cat)
                        } else {
                            pinError.value = true
                        }
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color.Black),
                    content = LiveTvUnlockButtonLabel
                )
            },
            containerColor = Color(0xFF0D1120)
        )
    }
}

/** PIN field input: digits only, at most 6; typing clears the error. */
private fun pinGateHandler(pin: MutableState<String>, error: MutableState<Boolean>, text: String) {
    // For example, "12a34567" becomes "123456": the letter is dropped, then only the first six
    // digits are kept.
    pin.value = text.filter { it.isDigit() }.take(6)
    error.value = false
}

/** A matching parental PIN is remembered by the session for its validity window. */
private fun verifySessionPin(session: SessionManager, pin: State<String>): Boolean {
    val stored = session.parentalPin
    // With no stored PIN, any input fails, including an empty one.
    if (stored.isNullOrBlank() || pin.value != stored) return false
    session.markPinVerified()
    return true
}

/**
 * Focus wins over selection for the colour: white when focused, Accent when selected, dark
 * otherwise. The text turns black in both the focused and the selected case.
 */
@Composable
private fun CategoryPill(name: String, isSelected: Boolean, focusRequester: FocusRequester?, onClick: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .background(
                when {
                    isFocused -> Color.White
                    isSelected -> Accent
                    else -> Color(0xFF1E2336)
                },
                RoundedCornerShape(20.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            name,
            color = if (isFocused || isSelected) Color.Black else Color.White,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1
        )
    }
}

/** One channel pill of the strip; focus is handled by the strip item around it. */
@Composable
internal fun ChannelPillCard(isFocused: Boolean, isPreviewing: Boolean, icon: String?, name: String, onClick: () -> Unit) {
    // Taps arrive through pointerInput keyed on onClick, so a new lambda restarts the gesture
    // detector. The card adds no focusable or clickable modifier of its own. Focus is shown by a 2
    // dp Accent border.
    Column(
        modifier = Modifier
            .width(150.dp)
            .height(104.dp)
            .background(if (isPreviewing) Color(0xFF1E2336) else PanelBg, RoundedCornerShape(12.dp))
            .border(if (isFocused) 2.dp else 1.dp, if (isFocused) Accent else Color(0xFF2A3245), RoundedCornerShape(12.dp))
            .pointerInput(onClick) { detectTapGestures(onTap = { onClick() }) }
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // A null or blank icon URL shows the text "TV" instead of an image.
        if (!icon.isNullOrBlank()) {
            AsyncImage(model = icon, contentDescription = name, modifier = Modifier.size(56.dp))
        } else {
            Text("TV", color = Color.Gray, fontSize = 18.sp, modifier = Modifier.padding(top = 16.dp))
        }
        Text(name, color = Color.White, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            fontWeight = if (isFocused) FontWeight.Bold else FontWeight.Normal)
    }
}

/** Effect run on each focus change of a strip pill. */
internal fun previewChannelEffect(
    item: B2CChannelItem,
    tileFR: FocusRequester,
    index: Int,
    viewModel: LiveTvViewModel,
    isFocused: State<Boolean>,
    previewChannel: MutableState<B2CChannelItem?>,
    isPreviewActive: MutableState<Boolean>,
    lastStripFR: MutableState<FocusRequester?>,
    lastFocusedIndex: MutableState<Int>
): suspend CoroutineScope.() -> Unit = {
    previewChannelIfFocused(isFocused, item, viewModel, tileFR, lastStripFR, lastFocusedIndex, index, previewChannel, isPreviewActive)
}

/**
 * With a null channel, only the prompt title and the preview box are shown, with no EPG lines and
 * no buttons.
 */
@Composable
private fun ChannelInfoPanel(
    channel: B2CChannelItem?,
    previewUrl: String?,
    isFavorite: Boolean,
    watchFocusRequester: FocusRequester,
    onWatch: (B2CChannelItem) -> Unit,
    onArchive: (B2CChannelItem) -> Unit,
    onFavorite: (B2CChannelItem) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .background(PanelBg, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                channel?.name ?: stringResource(R.string.live_select_channel),
                color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, maxLines = 1
            )
            if (channel != null) {
                Text(
                    stringResource(R.string.live_epg_now) + ": " + (channel.epg_now ?: "—"),
                    color = Accent, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
                // A missing epg_progress draws an empty bar.
                LinearProgressIndicator(
                    progress = { channel.epg_progress ?: 0f },
                    modifier = Modifier.fillMaxWidth(0.8f).height(4.dp),
                    color = Accent,
                    trackColor = Color(0xFF2A3245)
                )
                Text(
                    stringResource(R.string.live_epg_next) + ": " + (channel.epg_next ?: "—"),
                    color = Color.Gray, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(top = 8.dp)) {
                    // Watch carries the requester, so other code can move focus into the panel.
                    PanelButton(stringResource(R.string.live_watch), Modifier.focusRequester(watchFocusRequester)) { onWatch(channel) }
                    // The Archive button exists only when tv_archive equals 1.
                    if (channel.tv_archive == 1) {
                        PanelButton(stringResource(R.string.live_archive)) { onArchive(channel) }
                    }
                    // The label shows whether the channel is a favourite. The click toggles it,
                    // and the new favoriteIds value flips the label.
                    PanelButton(stringResource(if (isFavorite) R.string.live_favorite else R.string.live_add_favorite)) { onFavorite(channel) }
                }
            }
        }
        Box(
            modifier = Modifier
                .width(340.dp)
                .fillMaxSize()
                .background(Color.Black, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xFF2A3245), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            if (!previewUrl.isNullOrBlank()) {
                // key(previewUrl) makes a new URL dispose the old player and create a fresh
                // LivePreviewPlayer instead of reusing it.
                androidx.compose.runtime.key(previewUrl) {
                    LivePreviewPlayer(previewUrl, Modifier.fillMaxSize())
                }
            } else {
                Text(stringResource(R.string.live_preview), color = Color.Gray)
            }
        }
    }
}

@Composable
private fun PanelButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    Button(
        onClick = onClick,
        modifier = modifier.onFocusChanged { isFocused = it.isFocused },
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isFocused) Color.White else Color(0xFF1E2336),
            contentColor = if (isFocused) Color.Black else Color.White
        )
    ) {
        Text(text, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }
}

/**
 * Used for both channel names and category names.
 */
private fun isAdultName(name: String?): Boolean = AdultContent.isAdultChannel(name)
