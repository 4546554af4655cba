/*
 * Shows the radio stations held in the live-TV view model's state and opens a player activity for
 * the one the user picks. RadioScreen collects uiState and starts an analytics event and a core
 * API load once. After loading, it selects the category whose trimmed name equals "Radio",
 * ignoring case. While loading it shows a spinner. Otherwise it filters filteredChannels by that
 * category's numeric id, and by a name query typed into a dialog, then draws one RadioItem per
 * match. RadioItem's Play button hands the channel to openRadioPlayer, which starts
 * RadioPlayerActivity with the station's details as string extras.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.RadioPlayerActivity
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel

@Composable
fun RadioScreen(
    navController: NavHostController,
    viewModel: LiveTvViewModel
) {
    // collectAsState recomposes the whole screen on every uiState emission, so the filtering below
    // is redone each time.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, this effect runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenNavigation("Radio")
    }

    // A separate Unit-keyed effect, so the load is also started only once per entry into
    // composition.
    LaunchedEffect(Unit) {
        viewModel.loadFromCoreApi()
    }

    // Select the "Radio" category once categories are loaded
    LaunchedEffect(uiState.isLoading, uiState.categories) {
        // The effect restarts only when isLoading or the categories list changes. Updates that
        // selectCategory makes to other state fields do not retrigger it. With no matching
        // category nothing is selected, and the list below stays empty.
        if (!uiState.isLoading && uiState.categories.isNotEmpty()) {
            val radio =
                uiState.categories.find { it.category_name?.trim()?.equals("Radio", true) == true }
            if (radio != null) {
                viewModel.selectCategory(radio)
            }
        }
    }

    // Both remembered values live inside this branch. If isLoading turns true again, the branch
    // leaves composition, and the dialog flag and query reset to false and "" when it returns.
    if (!uiState.isLoading) {
        var showSearchDialog by remember { mutableStateOf(false) }
        var searchQuery by remember { mutableStateOf("") }

        // This repeats the effect's lookup on every recomposition, so the filter always uses the
        // current categories, whether or not selection has happened yet.
        val radioCategory =
            uiState.categories.find { it.category_name?.trim()?.equals("Radio", true) == true }

        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                // SpaceBetween with three children puts the title at the left, the clock in the
                // middle and the search button at the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.radio_title),
                        color = colorResource(R.color.white),
                        style = MaterialTheme.typography.headlineSmall
                    )
                    TimeClockWidget()
                    IconButton(onClick = { showSearchDialog = true }) {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = "Search",
                            tint = colorResource(R.color.white)
                        )
                    }
                }

                // For example, category_id "12" parses to 12, so a channel whose categories
                // contain 12 is kept. With query "jazz" it also needs a name such as "Jazz FM",
                // matched ignoring case. An id that doesn't parse becomes -1. Because searchQuery
                // is state, the list refilters with each keystroke in the dialog.
                val channels = if (radioCategory != null) {
                    if (searchQuery.isNotEmpty()) {
                        uiState.filteredChannels.filter { channel ->
                            channel.categories.contains(radioCategory.category_id.toIntOrNull() ?: -1) &&
                                    channel.name.contains(searchQuery, ignoreCase = true)
                        }
                    } else {
                        // With an empty query only the category test applies, so every radio
                        // channel is listed.
                        uiState.filteredChannels.filter { channel ->
                            channel.categories.contains(radioCategory.category_id.toIntOrNull() ?: -1)
                        }
                    }
                } else {
                    emptyList()
                }

                // No item key is given, so rows are tracked by position and shift when the
                // filtered list changes.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                ) {
                    items(channels) { channelItem ->
                        RadioItem(channelItem, navController = navController)
                    }
                }
            }

            // Done, Cancel and tapping outside only close the dialog. None of them clears
            // searchQuery, so the filter stays active after Cancel.
            if (showSearchDialog) {
                AlertDialog(
                    onDismissRequest = { showSearchDialog = false },
                    confirmButton = {
                        Button(
                            onClick = { showSearchDialog = false },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.magenta),
                                contentColor = colorResource(R.color.white)
                            )
                        ) {
                            Text(stringResource(R.string.done))
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showSearchDialog = false }) {
                            Text(stringResource(R.string.cancel))
                        }
                    },
                    title = {
                        Text(
                            text = stringResource(R.string.radio_search_stations),
                            style = MaterialTheme.typography.titleMedium
                        )
                    },
                    text = {
                        OutlinedTextField(
                            value = searchQuery,
                            onValueChange = { searchQuery = it },
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text(stringResource(R.string.radio_search_placeholder)) },
                            singleLine = true
                        )
                    },
                    containerColor = colorResource(R.color.category_background),
                    titleContentColor = colorResource(R.color.white),
                    textContentColor = colorResource(R.color.white)
                )
            }
        }
    } else {
        // The spinner and text are centred on the screen while uiState reports loading.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = colorResource(R.color.magenta))
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.radio_loading),
                    color = colorResource(R.color.magenta),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Draws one card per station: the name takes the spare width and a Play button sits at the right
 * edge. The button's focus state, read from its own interaction source, decides its border.
 */
@Composable
fun RadioItem(channel: B2CChannelItem, navController: NavHostController) {
    val context = LocalContext.current as Context
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is collected from the same interactionSource that the focusable modifier reports to.
    // This lets the border follow directional-pad or keyboard focus on the button.
    val isFocused by interactionSource.collectIsFocusedAsState()
    var itemFocusRequester = remember { FocusRequester() }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.category_background)
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = channel.name,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.white),
                style = MaterialTheme.typography.titleMedium
            )

            // A focused button gets a 2dp magenta rounded border. Otherwise the border is zero
            // width and transparent, so the layout does not change size between the two states.
            Button(
                onClick = {
                    openRadioPlayer(context, channel)
                },
                modifier = Modifier
                    .focusRequester(itemFocusRequester)
                    .focusable(interactionSource = interactionSource)
                    .border(
                        width = if (isFocused) 2.dp else 0.dp,
                        color = if (isFocused) colorResource(R.color.magenta) else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.magenta),
                    contentColor = colorResource(R.color.white)
                )
            ) {
                Text("Play")
            }
        }
    }
}

// Helper function to open RadioPlayerActivity with station details
private fun openRadioPlayer(context: Context, channel: B2CChannelItem) {
    // Stream URL from the m3u8 link, empty if missing
    val streamUrl = channel.links?.m3u8 ?: ""
    // A null stream_id becomes an empty string. Like the URL, it is always sent as an extra, never
    // left out.
    val channelId = channel.stream_id?.toString() ?: ""

    // All four extras are strings under fixed keys. resolution is always "audio", whatever the
    // channel holds.
    val intent = Intent(context, RadioPlayerActivity::class.java).apply {
        putExtra("station_name", channel.name)
        putExtra("stream_url", streamUrl)
        putExtra("channel_id", channelId)
        putExtra("resolution", "audio")
    }
    // The activity is started from whatever Context the card read from LocalContext. No flags are
    // added to the Intent.
    context.startActivity(intent)
}
