/*
 * Opens external mode's settings through the seventh pill. The expiry must show a dd.MM.yyyy date,
 * and the option below it must return to pairing, leave external mode and show a new code. The
 * server must then report this device's pairing as pending.
 */
package com.elnorel.prtvneo.external

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** External mode's settings: the playlist's expiry; "load new list" resets the pairing, back to a new code. */
class LoadNewListTest : HostTest() {
    @Test
    fun loadNewListResetsThePairing() {
        val host = paired("reset")
        host.openPill(7)
        host.play("WAIT 1000")
        val settings = host.snapshot("settings")
        assertTrue(settings, Regex("Expiră\\n\\d\\d\\.\\d\\d\\.\\d{4}").containsMatchIn(settings))

        host.play("DOWN;OK;WAIT 5000")
        assertEquals("PairingActivity", host.current?.javaClass?.simpleName)
        assertFalse(ExternalSource.isExternal)
        assertTrue(Regex("[A-Z0-9]{4}-[A-Z0-9]{4}").containsMatchIn(host.snapshot("new code")))
        val device = DeviceId.current(RuntimeEnvironment.getApplication())
        // Queries the server's pairing status directly with this device's id.
        assertTrue(URL(server.baseUrl() + "api/loader/pairing/status?device_id=$device").readText().contains("pending"))
    }
}
