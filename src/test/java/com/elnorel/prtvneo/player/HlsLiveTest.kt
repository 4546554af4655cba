package com.elnorel.prtvneo.player

import androidx.media3.common.Player
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live channel started from home plays through its HLS playlist: segment after segment. */
class HlsLiveTest : HostTest() {
    @Test
    fun liveChannelPlaysItsHlsSegments() {
        val host = home("hls")
        host.play("DOWN;WAIT 500;OK;WAIT 4000")
        val player = host.player()!!
        val first = segment(player)
        assertTrue(first, first.matches(Regex(".*/media/[0-9a-f]+/seg-\\d+\\.ts")))
        // Segments last 10 s; the audio output plays in real time.
        host.settle(20000)
        val later = segment(player)
        assertTrue("$first then $later", later != first)
        assertEquals(null, player.playerError)
        assertTrue(player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING)
    }

    private fun segment(player: Player) = player.currentMediaItem!!.localConfiguration!!.uri.toString()
}
