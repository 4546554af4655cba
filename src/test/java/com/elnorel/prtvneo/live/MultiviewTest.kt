package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Multiview from the dock: a second channel on the right, the audio moved there, the left channel refused on the right. */
class MultiviewTest : HostTest() {
    @Test
    fun twoChannelsAudioSwitchAndAlreadyOnTheOtherSide() {
        val host = livePlayer("multiview")
        host.play("OK;WAIT 1000;DOWN 2;RIGHT 3;OK;WAIT 3000")
        assertEquals("MultiviewActivity", host.current?.javaClass?.simpleName)
        // A TV's hint: the remote's keys, not touches.
        assertTrue(host.screenText().contains("Stânga/Dreapta: sunet"))
        // Right half: the next channel, then the audio goes there.
        host.play("RIGHT;UP;WAIT 3000;LEFT;RIGHT;WAIT 1000")
        val split = host.snapshot("split")
        assertTrue(split, split.contains("Nova TV\n") && split.contains("Canal Est\nAUDIO"))
        // The picker of the right half: the left half's channel is refused.
        host.play("OK;WAIT 1000;UP;OK;WAIT 500")
        assertTrue(host.snapshot("already").contains("Canalul rulează deja în cealaltă fereastră"))
    }
}
