/*
 * Passes a VOD start error message, which may be null, to PlayErrorMessages.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import com.elnorel.prtvneo.utils.PlayErrorMessages

internal fun showPlayError(playContext: Context, err: String?) {
    PlayErrorMessages.showVodStartError(playContext, err)
}
