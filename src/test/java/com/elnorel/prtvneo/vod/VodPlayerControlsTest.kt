package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The VOD player's controls with the remote: seek by the settings' interval, "more options" and its dialogs. */
class VodPlayerControlsTest : HostTest() {
    @Test
    fun seekAndMoreOptions() {
        SessionManager(RuntimeEnvironment.getApplication()).seekIntervalSeconds = 30
        val host = home("controls")
        host.play("OK;WAIT 3000;OK;WAIT 5000")
        val exo = (host.current as VodPlayerActivity).player!!
        // The first arrow shows the controls on Play/Pause; then on to forward.
        host.moveTo("RIGHT", "Înainte")
        val before = exo.currentPosition
        host.play("OK;WAIT 300")
        val step = exo.currentPosition - before
        assertTrue(step.toString(), step in 29_000..33_000)

        // Past the actor button to more options: the menu, then its subtitles entry.
        host.moveTo("RIGHT", "Opțiuni")
        host.play("OK;WAIT 500")
        val menu = host.snapshot("menu")
        assertTrue(menu, menu.contains("Subtitrare") && menu.contains("Audio") && menu.contains("Informații"))
        host.play("OK;WAIT 500")
        assertTrue(host.snapshot("subtitles").contains("Nu există subtitrări disponibile"))
        // Audio tracks and the media details list what the player reads from the file.
        host.play("OK;WAIT 500;DOWN;OK;WAIT 500")
        val audio = host.snapshot("audio")
        assertTrue(audio, audio.contains("Pistă audio"))
        host.play("BACK;WAIT 500;OK;WAIT 500;DOWN;DOWN;OK;WAIT 500")
        val details = host.snapshot("details")
        assertTrue(details, details.contains("Detalii media") && details.contains("H.264"))
    }
}
