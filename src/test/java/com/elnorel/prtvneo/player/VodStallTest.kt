package com.elnorel.prtvneo.player

import androidx.media3.common.C
import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A title still ready 15 s after it started, with neither sound nor picture, ends in the error dialog. */
class VodStallTest : HostTest() {
    @Test
    fun readyWithoutAudioOrVideoShowsTheErrorDialog() {
        val host = home("stall")
        // The hero's movie: its details, then Play.
        host.play("OK;WAIT 3000;OK;WAIT 1500")
        assertTrue(host.started.toString(), host.started.contains("VodPlayerActivity"))
        // Paused at the start, with its audio and video tracks turned off: ready, but nothing is decoded.
        val player = (host.current as VodPlayerActivity).player!!
        player.playWhenReady = false
        player.seekTo(0)
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true).setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true).build()
        host.play("WAIT 5000")
        assertFalse(host.screenText(), host.screenText().contains("Eroare de redare"))
        host.play("WAIT 11000")
        assertTrue(host.screenText(), host.screenText().contains("Eroare de redare"))
    }
}
