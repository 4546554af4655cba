/*
 * Plays the first series' episode, skips ahead twice with fast-forward, backs out to the series
 * details and checks that they offer that episode for continuing.
 */
package com.elnorel.prtvneo.series

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An episode left part-way through: the series details offer to continue it, from its position. */
class EpisodeResumeTest : HostTest() {
    @Test
    fun episodeLeftPartWayIsOfferedToContinue() {
        val host = home("episode")
        host.openPill(1)
        host.play("WAIT 3000;OK;WAIT 3000;OK;WAIT 6000;MEDIA_FAST_FORWARD;MEDIA_FAST_FORWARD;WAIT 2000")
        assertEquals("VodPlayerActivity", host.current?.javaClass?.simpleName)
        host.play("BACK;WAIT 3000;BACK;WAIT 2000;OK;WAIT 3000")
        val details = host.snapshot("details")
        // The offer reads "0 min": the position saved after the two skips is shown in whole
        // minutes and still shows as zero.
        assertTrue(details, details.contains("Continuă episodul") && details.contains("S01E01 — Arrivals\nContinuă de la 0 min"))
    }
}
