/*
 * Opens live TV from home, moves two tiles right in the channel strip and reads which tile is
 * focused, then plays from the "Vizionează" button and comes back with Back to check that the same
 * tile has focus again.
 */
package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Back from the live player, live TV focuses the channel tile left last. */
class LastStripFocusTest : HostTest() {
    @Test
    fun returnFocusesTheLastTile() {
        val host = home("strip")
        host.openPill(2)
        host.play("WAIT 1000;RIGHT;RIGHT;WAIT 1000")
        // The tile's name is the icon line right after the focused marker.
        val tile = Regex("\\[focused]\\n\\[icon] (.+)").find(host.screenText())!!.groupValues[1]
        host.play("DOWN")
        host.moveTo("LEFT", "Vizionează")
        host.play("OK;WAIT 4000")
        assertTrue(host.started.toString(), host.started.contains("PlayerHostActivity"))
        host.play("BACK;WAIT 2000")
        val back = host.snapshot("back")
        // A null here, with no tile focused, fails the comparison.
        assertEquals(back, tile, Regex("\\[focused]\\n\\[icon] (.+)").find(back)?.groupValues?.get(1))
    }
}
