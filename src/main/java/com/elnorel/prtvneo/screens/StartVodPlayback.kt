/*
 * Launches the VOD player activity with the play URL, session id, movie metadata and resume
 * position taken from the item.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import com.elnorel.prtvneo.activities.VodPlayerActivity

internal fun startVodPlayback(playContext: Context, url: String, sessionId: Int, item: ResumeItem) {
    Intent(playContext, VodPlayerActivity::class.java).apply {
        putExtra("play_url",    url)
        putExtra("session_id",  sessionId)
        putExtra("asset_key",   item.assetKey)
        // The title goes under two keys, and missing movie fields become empty strings.
        putExtra("movie_title", item.movie?.title ?: "")
        putExtra("videoTitle",  item.movie?.title ?: "")
        putExtra("poster_url",  item.movie?.posterUrl ?: "")
        // The player checks the category against the PIN-restricted VOD categories.
        item.movie?.categoryId?.let { putExtra("category_id", it.toString()) }
        // Position in milliseconds, taken from the resume entry.
        putExtra("resumePosition", item.positionMs)
        playContext.startActivity(this)
    }
}
