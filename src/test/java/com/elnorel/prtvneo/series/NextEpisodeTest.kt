package com.elnorel.prtvneo.series

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An episode played to its end counts down, then the next episode plays on a session of its own. */
class NextEpisodeTest : HostTest() {
    @Test
    fun theCountdownStartsTheNextEpisode() {
        val host = home("next")
        // Seriale, the first top-10 series, its Play button.
        host.openPill(1)
        host.play("WAIT 3000;OK;WAIT 3000;OK;WAIT 3000")
        assertEquals("VodPlayerActivity", host.current?.javaClass?.simpleName)
        assertEquals("ep_harbour_s1e1", host.current!!.intent.getStringExtra("asset_key"))
        var text = host.screenText()
        for (i in 0 until 60) {
            if (text.contains("Redare automată")) break
            host.play("MEDIA_FAST_FORWARD;WAIT 1000")
            text = host.screenText()
        }
        assertTrue(text, text.contains("Redare automată"))
        host.play("WAIT 12000")
        assertEquals(2, host.started.count { it == "VodPlayerActivity" })
        val next = host.current!!.intent
        assertEquals("ep_harbour_s1e2", next.getStringExtra("asset_key"))
        assertTrue(next.getIntExtra("session_id", -1) > 0)
        assertTrue(next.getStringExtra("movie_title")!!.contains("S01E02"))
    }
}
