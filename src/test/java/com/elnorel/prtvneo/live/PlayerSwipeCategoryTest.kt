package com.elnorel.prtvneo.live

import org.junit.Assert.assertTrue
import com.elnorel.prtvneo.host.HostTest
import org.junit.Test

/** In the live player's overlay, a swipe to the left moves to the next category, to the right back. */
class PlayerSwipeCategoryTest : HostTest() {
    @Test
    fun swipeSwitchesCategory() {
        val host = livePlayer("swipe")
        host.play("OK;WAIT 1000;SWIPE LEFT;WAIT 1000;SWIPE LEFT;WAIT 1000")
        val sport = host.snapshot("sport")
        assertTrue(sport, sport.contains("Sport 2"))
        host.play("SWIPE RIGHT;WAIT 1000")
        val general = host.snapshot("general")
        assertTrue(general, !general.contains("Sport 2") && general.contains("Stiri 24"))
    }
}
