package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CorePlayStartResponse
import com.elnorel.prtvneo.repository.CorePlayRepository

/**
 * Requests a CorePlay session for a live channel.
 */
suspend fun startLiveSession(
    channel: PlayerHostViewModel.Channel
): CorePlayStartResponse? {
    // Only the channel id is sent to the repository.
    return CorePlayRepository.startLive(channel.id)
}
