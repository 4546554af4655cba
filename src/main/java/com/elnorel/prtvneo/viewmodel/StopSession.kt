package com.elnorel.prtvneo.viewmodel

import android.util.Log
import com.elnorel.prtvneo.repository.CorePlayRepository

/**
 * Stops a CorePlay session and logs that it was stopped.
 */
suspend fun stopSession(sessionId: String) {
    CorePlayRepository.stop(sessionId)
    // This line runs only after stop returns, so an exception from stop means nothing is logged.
    Log.d("PlayerHostVM", "Session $sessionId stopped")
}
