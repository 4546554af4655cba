/*
 * Click action for a live channel result that opens the live TV route with its stream id
 * highlighted, and does nothing when the id is null.
 */
package com.elnorel.prtvneo.screens

import androidx.navigation.NavController
import com.elnorel.prtvneo.models.B2CChannelItem

internal class MasterSearchLiveChannelsClick(
    private val channel: B2CChannelItem,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        channel.stream_id?.let { streamId ->
            navController.navigate("live_tv?highlightedStreamId=$streamId")
        }
    }
}
