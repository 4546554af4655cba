package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.childHome
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** On a child profile, CHANNEL_UP in the overlay moves category by category and passes over the adult one. */
class PlayerChildCategoryTest : HostTest() {
    @Test
    fun channelUpSkipsTheAdultCategoryOnAChildProfile() {
        val host = childHome("child")
        host.play("DOWN;WAIT 500;OK;WAIT 4000")
        // All channels, General, Sport, then Radio: "Adult 18+" is passed over.
        host.play("OK;WAIT 1000;CHANNEL_UP;CHANNEL_UP")
        assertTrue(host.screenText().contains("Sport 2"))
        host.play("CHANNEL_UP;WAIT 1000")
        val radio = host.snapshot("radio")
        assertTrue(radio, radio.contains("Radio Jazz"))
        assertFalse(radio, radio.contains("Night Club"))
    }
}
