/*
 * Draws the live channels section of the master search: a header with the result count, then a
 * horizontal row of channel cards. An outer lazy list item calls invoke, which builds the row
 * through populateLazyRow. Each card gets a remembered MasterSearchLiveChannelsClick as its click
 * action.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.B2CChannelItem

internal class MasterSearchLiveChannelsItem(
    private val safeLiveChannels: State<List<B2CChannelItem>>,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The header shows the live channels title in a green accent and the current list size,
        // for example 7 when seven channels matched.
        SearchSectionHeader(
            stringResource(R.string.search_live_channels),
            Color(0xFF00FF88),
            safeLiveChannels.value.size,
        )
        Spacer(Modifier.height(10.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            populateLazyRow(safeLiveChannels, navController, this)
        }
    }

    companion object {
        fun populateLazyRow(
            safeLiveChannels: State<List<B2CChannelItem>>,
            navController: NavController,
            lazyListScope: LazyListScope,
        ) {
            // The State is read once, so the count and the item lambda use the same list, and
            // every index passed to the lambda is within range.
            val channels = safeLiveChannels.value
            // With no key, items are identified by position. Every item gets null as its content
            // type, because MasterSearchSeriesContentType returns null for any input.
            lazyListScope.items(
                count = channels.size,
                key = null,
                contentType = MasterSearchLiveChannelsContentTypeLookup(
                    MasterSearchSeriesContentType,
                    channels
                ),
            ) { index ->
                LiveChannelCard(channels[index], navController)
            }
        }

        @Composable
        private fun LiveChannelCard(
            channel: B2CChannelItem,
            navController: NavController,
        ) {
            // Keyed on the channel and the controller, so the click object is rebuilt only when
            // either of them changes.
            val onClick = remember(channel, navController) {
                MasterSearchLiveChannelsClick(channel, navController)
            }
            // The card falls back to an empty title when the channel has no name.
            SearchLiveCard(
                channel.stream_icon,
                channel.name ?: "",
                onClick
            )
        }
    }
}
