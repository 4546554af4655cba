package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.repository.CorePlayRepository

/**
 * Gracefully tears down the old session from the previous channel.
 */
suspend fun graceOldSession(oldSessionId: String): Boolean {
    // Passes the repository's Boolean result through unchanged.
    return CorePlayRepository.grace(oldSessionId)
}
