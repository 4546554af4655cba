/*
 * Suspends until ExternalSource supplies the expiry text and returns it unchanged.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.external.ExternalSource

internal suspend fun loadExpiryText(): String {
    return ExternalSource.expiryText()
}
