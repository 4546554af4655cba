package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** External mode: a movie's details come from get_vod_info, Play streams the portal's movie URL. */
class ExternalVodTest : HostTest() {
    @Test
    fun movieDetailsAndPlaybackFromThePortal() {
        val host = paired("vod")
        host.play("OK;WAIT 4000")
        val details = host.snapshot("details")
        assertTrue(details, details.contains("A coast guard pilot races a storm") && details.contains("Ion Matei") && details.contains("Redă"))

        host.play("OK;WAIT 5000")
        val player = host.current!!
        assertEquals("VodPlayerActivity", player.javaClass.simpleName)
        assertEquals(server.baseUrl() + "movie/demo/demo1234/1.mp4", player.intent.getStringExtra("play_url"))
        // The portal's movie file: three minutes.
        assertTrue(host.snapshot("playing").contains("03:00"))
    }
}
