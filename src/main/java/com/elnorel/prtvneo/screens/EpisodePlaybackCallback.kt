package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.viewmodel.SeriesDetailsViewModel

/** Remembers the episode awaiting playback and asks the view model to start it. */
internal class EpisodePlaybackCallback(
    private val episode: CoreVodEpisode,
    private val serialDetailsViewModel: SeriesDetailsViewModel,
    private val pendingEpisodeForPlayback: MutableState<CoreVodEpisode?>
) : () -> Unit {

    /**
     * The pending episode is recorded before playback is requested, so it is already set when the
     * view model reacts.
     */
    override fun invoke() {
        pendingEpisodeForPlayback.value = episode
        serialDetailsViewModel.startEpisodePlayback(episode.playPayload, episode.assetKey)
    }
}
