/*
 * Holds one programme entry with its start and end both as strings and as Long timestamps, plus
 * optional archive ids and a description.
 */
package com.elnorel.prtvneo.models.catchup

import android.util.Log

data class CatchupProgramItem(
    val id: Int,
    val title: String,
    val start: String,
    val end: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val archiveStreamId: String? = null,    // ✅ nullable
    val tv_archive_id: String? = null,      // ✅ nullable
    val description: String? = null
) {
    /**
     * Runs on every construction, copy() included, logging the title and both archive ids.
     */
    init {
        Log.d(
            "CatchupProgramItem",
            "📦 Creat program: $title, archiveStreamId=$archiveStreamId, tv_archive_id=$tv_archive_id"
        )
    }
}
