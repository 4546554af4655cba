/*
 * Plays an episode and fast-forwards until the autoplay countdown appears. It then presses OK on
 * the focused cancel button and checks that no second player starts.
 */
package com.elnorel.prtvneo.series

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** "Anulează" on the countdown keeps the next episode from starting. */
class NextEpisodeCancelTest : HostTest() {
    @Test
    fun cancelStopsTheCountdown() {
        val host = home("cancel")
        host.openPill(1)
        host.play("WAIT 3000;OK;WAIT 3000;OK;WAIT 3000")
        var text = host.screenText()
        // At most 60 fast-forward presses, each followed by a 1 s wait; the loop stops as soon as
        // the countdown text shows, and the assertion below fails if it never does.
        for (i in 0 until 60) {
            if (text.contains("Redare automată")) break
            host.play("MEDIA_FAST_FORWARD;WAIT 1000")
            text = host.screenText()
        }
        assertTrue(text, text.contains("Anulează"))
        // The 12 s wait is the same one after which NextEpisodeTest sees the next episode start;
        // here a second VodPlayerActivity in started would mean it started anyway.
        host.play("OK;WAIT 12000")
        assertFalse(host.screenText().contains("Redare automată"))
        assertEquals(1, host.started.count { it == "VodPlayerActivity" })
    }
}
