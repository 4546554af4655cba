package com.elnorel.prtvneo.screens

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.elnorel.prtvneo.activities.VodPlayerActivity
import java.net.URLDecoder

/**
 * Route "vod_player/{videoUrl}": hands the decoded URL to VodPlayerActivity and draws nothing
 * itself, as the route's compiled form (NavGraphVodPlayerRoute) does.
 */
@Composable
fun VodPlayerScreen(videoUrl: String) {
    val context = LocalContext.current
    LaunchedEffect(videoUrl) {
        context.startActivity(
            Intent(context, VodPlayerActivity::class.java)
                .putExtra("videoUrl", URLDecoder.decode(videoUrl, "UTF-8"))
        )
    }
}
