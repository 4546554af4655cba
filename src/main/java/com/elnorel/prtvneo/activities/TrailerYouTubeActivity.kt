/*
 * Plays a YouTube trailer in-app from an ID or link given in the "youtube_url" extra. onCreate
 * reduces the extra to a video ID through extractYouTubeVideoId. When no ID is found, or the
 * embedded player reports an error, openVideoInExternalApp hands off to another app and the
 * activity finishes. Otherwise a full-screen player with an overlaid close button is built in code
 * and loads the video once ready.
 */
package com.elnorel.prtvneo.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.net.toUri
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.Locale

class TrailerYouTubeActivity : ComponentActivity() {
    private val TAG = "TrailerYouTubeActivity"

    /**
     * Returns a bare video ID, or null when none is found or parsing throws; IDs taken from links
     * are not length-checked.
     */
    private fun extractYouTubeVideoId(input: String): String? {
        val raw = input.trim()
        // Input that is already 11 letters, digits, underscores or hyphens, such as "abcdefghijk",
        // is returned unchanged as the ID.
        if (raw.matches(Regex("^[A-Za-z0-9_-]{11}$"))) return raw
        return try {
            val uri = raw.toUri()
            val scheme = uri.scheme
            val host = uri.host?.lowercase(Locale.ROOT).orEmpty()

            when {
                scheme.equals("vnd.youtube", ignoreCase = true) -> {
                    // For an opaque link such as "vnd.youtube:abcdefghijk", the ID is the text
                    // after the last slash, with any query cut off.
                    uri.schemeSpecificPart?.substringBefore("?")?.substringAfterLast("/")?.takeIf { it.isNotBlank() }
                }
                host.contains("youtu.be") -> {
                    uri.lastPathSegment?.substringBefore("?")?.takeIf { it.isNotBlank() }
                }
                host.contains("youtube.com") || host.contains("youtube-nocookie.com") -> {
                    when {
                        // A "v" query parameter wins over the path; otherwise the ID is the second
                        // segment after "embed", "shorts" or "live", so "/shorts/abc" yields
                        // "abc".
                        uri.getQueryParameter("v") != null -> uri.getQueryParameter("v")
                        uri.pathSegments.size >= 2 && uri.pathSegments[0].equals("embed", true) -> uri.pathSegments[1]
                        uri.pathSegments.size >= 2 && uri.pathSegments[0].equals("shorts", true) -> uri.pathSegments[1]
                        uri.pathSegments.size >= 2 && uri.pathSegments[0].equals("live", true) -> uri.pathSegments[1]
                        else -> null
                    }
                }
                else -> null
            }?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            Log.e(TAG, "Fehler beim Parsen der YouTube URL/ID: $input", e)
            null
        }
    }

    /**
     * Tries three launches and stops at the first that starts: the TV package with the web URL,
     * then the "vnd.youtube" scheme if an ID exists, then any web handler.
     */
    private fun openVideoInExternalApp(videoIdentifier: String) {
        val videoId = extractYouTubeVideoId(videoIdentifier)
        // http or https links are kept as given, an ID becomes a watch URL, and anything else
        // becomes a search, so "some trailer" is sent as "some%20trailer".
        val webUrl = when {
            videoIdentifier.startsWith("http://", true) || videoIdentifier.startsWith("https://", true) -> videoIdentifier
            !videoId.isNullOrBlank() -> "https://www.youtube.com/watch?v=$videoId"
            else -> "https://www.youtube.com/results?search_query=" + Uri.encode(videoIdentifier)
        }
        // Any exception, including a missing package, falls through to the next attempt.
        try {
            val i = Intent(Intent.ACTION_VIEW, webUrl.toUri()).apply {
                setPackage("com.google.android.youtube.tv")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(i)
            return
        } catch (e: Exception) {
            Log.w(TAG, "TV YouTube App nicht verfügbar", e)
        }
        if (!videoId.isNullOrBlank()) {
            try {
                val vnd = Intent(Intent.ACTION_VIEW, "vnd.youtube:$videoId".toUri()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(vnd)
                return
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "Standard YouTube App nicht verfügbar", e)
            } catch (e: Exception) {
                Log.w(TAG, "Fehler beim Öffnen der YouTube App", e)
            }
        }
        // This last attempt lets the system pick any handler; if none exists, the failure is only
        // logged.
        try {
            val web = Intent(Intent.ACTION_VIEW, webUrl.toUri()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(web)
        } catch (e: Exception) {
            Log.e(TAG, "Keine App zum Öffnen gefunden", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val youtubeUrl = intent.getStringExtra("youtube_url")?.trim()
        // With no link or ID there is nothing to play, so the activity closes at once.
        if (youtubeUrl.isNullOrBlank()) { finish(); return }
        val videoId = extractYouTubeVideoId(youtubeUrl)
        if (videoId.isNullOrBlank()) {
            Log.e(TAG, "Ungültige YouTube URL/ID: $youtubeUrl")
            // The raw input is passed on so the external launch can still open it as a link or a
            // search.
            openVideoInExternalApp(youtubeUrl)
            finish(); return
        }
        val youTubePlayerView = YouTubePlayerView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Registers the view with the activity lifecycle so the player follows its lifecycle
            // events.
            lifecycle.addObserver(this)
        }
        val container = android.widget.FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // FrameLayout draws children in the order they are added, so the close button added
            // next sits on top of the player.
            addView(youTubePlayerView)
            val closeButton = android.widget.ImageButton(this@TrailerYouTubeActivity).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setBackgroundColor(0)
                setOnClickListener { finish() }
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 32
                    marginStart = 32
                }
            }
            addView(closeButton)
        }
        setContentView(container)
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Loading waits until onReady, when the player accepts commands; playback starts
                // at 0 seconds.
                youTubePlayer.loadVideo(videoId, 0f)
            }
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                Log.e(TAG, "Embedding fehlgeschlagen: $error")
                // The extracted ID is passed on, so the external launch uses a watch URL or the
                // "vnd.youtube" scheme.
                openVideoInExternalApp(videoId)
                finish()
            }
        })
    }
}
