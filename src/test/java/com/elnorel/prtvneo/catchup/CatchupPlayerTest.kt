/*
 * Opens the on-air programme from the archive and drives the catch-up player by keys. The title
 * from the archive appears in the player, play/pause stops playback, rewind goes to 0 and fast
 * forward moves on. The control reached with LEFT twice restarts playback near the start. After
 * BACK, the test checks the position saved in catchup_resume, and reopening the programme shows a
 * toast with that position as mm:ss.
 */
package com.elnorel.prtvneo.catchup

import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The programme on air, from the archive: plays with its title, pauses, seeks, restarts from the
 * beginning, closes, and opened again goes on from where it was closed.
 */
class CatchupPlayerTest : HostTest() {
    @Test
    fun programmePlaysPausesSeeksRestartsAndResumes() {
        val host = home("player")
        host.openPill(2)
        host.play("WAIT 1000;DOWN;DOWN;RIGHT;OK;WAIT 3000;DOWN")
        // The title is the line that follows the on-air label in the archive text.
        val title = host.screenText().substringAfter("În desfășurare\n").substringBefore('\n')
        host.play("OK;WAIT 1500")
        val activity = host.current!!
        assertEquals("CatchupPlayerActivity", activity.javaClass.simpleName)
        assertEquals(title, activity.findViewById<TextView>(R.id.textCatchupTitle).text.toString())
        assertTrue(host.screenText().contains(title))
        val player = activity.findViewById<PlayerView>(R.id.player_view).player!!

        host.play("MEDIA_PLAY_PAUSE")
        assertFalse(player.playWhenReady)
        host.play("MEDIA_REWIND;WAIT 1000")
        assertEquals(0L, player.currentPosition)
        assertTrue(host.screenText().contains("00:00"))
        host.play("MEDIA_FAST_FORWARD;WAIT 1000")
        assertTrue(player.currentPosition > 0L)

        host.play("LEFT;LEFT;OK")
        assertTrue(player.playWhenReady)
        // A position under one second shows that playback went back to the beginning rather than
        // resuming.
        assertTrue(player.currentPosition < 1000L)
        host.play("WAIT 1000;BACK;WAIT 1000")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)

        // single() also asserts that exactly one resume document exists.
        val saved = FirebaseFirestore.getInstance().collection("catchup_resume").get().result.documents.single().getLong("position")!!
        assertTrue(saved > 0L)
        host.play("OK;WAIT 1000")
        assertEquals("CatchupPlayerActivity", host.current?.javaClass?.simpleName)
        // Minutes are saved / 60,000 and seconds are saved / 1000 % 60. For example, 65,000 ms
        // shows "Reia de la 01:05".
        assertTrue(ShadowToast.showedToast("Reia de la %02d:%02d".format(saved / 60_000, saved / 1000 % 60)))
    }
}
