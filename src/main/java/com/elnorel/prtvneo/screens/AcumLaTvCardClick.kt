/*
 * Click handler for one live-now card: it opens PlayerHostActivity and passes the channel key as
 * the "streamId" extra.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import com.elnorel.prtvneo.activities.PlayerHostActivity

internal class AcumLaTvCardClick(
    private val itemScope: LazyItemScope,
    private val context: Context,
    private val item: LiveNowItem
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, PlayerHostActivity::class.java)
        intent.putExtra("streamId", item.channel.channelKey)
        // Starts the activity from the given Context as is, with no extra intent flags.
        context.startActivity(intent)
    }
}
