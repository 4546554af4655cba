/*
 * In external mode, the same key path as in the core archive opens the on-air programme. The
 * catch-up player must be playing a URL under the portal's timeshift path for the demo
 * credentials.
 */
package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** External mode: a channel's archive lists the XMLTV programmes; one plays from the portal's timeshift address. */
class ExternalCatchupTest : HostTest() {
    @Test
    fun archiveProgrammePlaysFromThePortal() {
        val host = paired("catchup")
        host.openPill(2)
        host.play("WAIT 2000;DOWN;DOWN;RIGHT;OK;WAIT 3000;DOWN")
        // The archive snapshot is the failure message if the player does not open.
        val archive = host.snapshot("archive")
        host.play("OK;WAIT 5000")
        assertEquals(archive, "CatchupPlayerActivity", host.current?.javaClass?.simpleName)
        val player = host.player()!!
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().contains("/timeshift/demo/demo1234/"))
        assertTrue(player.isPlaying)
    }
}
