/*
 * Checks live HLS playback in two ways. Through the app, it plays a channel from home and compares
 * the player's current media URI before and after 20 s. Directly, it sends one request through the
 * engine's OkHttp client to a local HTTP server that records the Authorization header.
 */
package com.elnorel.prtvneo.player

import androidx.media3.common.Player
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live channel started from home plays through its HLS playlist: segment after segment. */
class HlsLiveTest : HostTest() {
    @Test
    fun liveChannelPlaysItsHlsSegments() {
        val host = home("hls")
        // The key script runs in order; the final 4 s wait gives the player time to load the
        // playlist and a first segment before its URI is read.
        host.play("DOWN;WAIT 500;OK;WAIT 4000")
        val player = host.player()!!
        val first = segment(player)
        // The current item must be a transport-stream segment such as .../media/3fa9/seg-12.ts;
        // the playlist URL itself (.m3u8) fails this pattern.
        assertTrue(first, first.matches(Regex(".*/media/[0-9a-f]+/seg-\\d+\\.ts")))
        // Segments last 10 s; the audio output plays in real time.
        host.settle(20000)
        val later = segment(player)
        assertTrue("$first then $later", later != first)
        assertEquals(null, player.playerError)
        assertTrue(player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
    }

    @Test
    fun streamRequestsCarryTheAccessToken() {
        // Port 0 lets the system pick a free port, read back through server.address.port; the
        // handler stores the header, then answers 204 with no body (-1).
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var authorization: String? = null
        server.createContext("/") { exchange ->
            authorization = exchange.requestHeaders.getFirst("Authorization")
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/live.m3u8"
            PlayerEngine.okHttp("access-token", "PRTV Neo").newCall(Request.Builder().url(url).build()).execute().close()
        } finally {
            // stop(0) in finally frees the port even if the call throws; the handler set
            // authorization before sending its response, so the assertion below sees it.
            server.stop(0)
        }
        assertEquals("Bearer access-token", authorization)
    }

    /**
     * Both !! make a missing item or local configuration fail the test with a
     * NullPointerException.
     */
    private fun segment(player: Player) = player.currentMediaItem!!.localConfiguration!!.uri.toString()
}
