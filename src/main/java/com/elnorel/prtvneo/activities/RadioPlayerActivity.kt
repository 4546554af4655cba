package com.elnorel.prtvneo.activities

import android.app.PictureInPictureParams
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.elnorel.prtvneo.utils.AnalyticsHelper

class RadioPlayerActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.logScreenView(this, "Radio Player")
        // Keeps the display awake while this screen is in front, since playback gives no touch
        // input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Unificăm citirea parametrilor astfel încât să acopere orice variantă trimisă din diferite locații
        val stationName = intent.getStringExtra("station_name")
            ?: intent.getStringExtra("channel_name")
            ?: intent.getStringExtra("name")
            ?: intent.getStringExtra("stationName")
            ?: "Radio"

        // When none of the keys is present this is an empty string, not null, so the screen always
        // receives a non-null URL.
        val streamUrl = intent.getStringExtra("stream_url")
            ?: intent.getStringExtra("play_url")
            ?: intent.getStringExtra("streamUrl")
            ?: ""

        val channelId = intent.getStringExtra("channel_id")
            ?: intent.getStringExtra("channelId")
            ?: ""

        // Defaults to "audio" when the caller sends no resolution.
        val resolution = intent.getStringExtra("resolution") ?: "audio"

        setContent {
            MaterialTheme {
                RadioPlayerScreen(
                    this,
                    stationName,
                    streamUrl,
                    channelId,
                    resolution,
                )
            }
        }
    }

    /**
     * Android calls this when the user leaves with Home or Recents, so playback moves to a 16:9
     * picture-in-picture window instead of being hidden.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val aspectRatio = Rational(16, 9)
        val params = PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build()
        enterPictureInPictureMode(params)
    }

}
