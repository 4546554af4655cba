package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.activities.VodPlayerActivity
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * A movie of a restricted VOD category: the player closes with the PIN message until the parental
 * PIN is given (at live TV's restricted category), then it plays.
 */
class RestrictedVodCategoryTest : HostTest() {
    @Test
    fun restrictedCategoryNeedsThePin() {
        val host = home("restricted")
        SessionManager.getInstance().apply {
            parentalPin = "1234"
            restrictedVodCategoryIds = listOf(10)
            restrictedLiveCategoryNames = listOf("Sport")
        }
        host.openPill(0)
        host.play("OK;WAIT 3000;OK;WAIT 3000")
        assertTrue(host.started.toString(), host.started.contains("VodPlayerActivity"))
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertTrue(ShadowToast.showedToast("Acces restricționat. Este necesar codul PIN."))

        // The PIN given at live TV's restricted category.
        host.play("BACK;WAIT 2000;BACK;WAIT 2000")
        host.openPill(2)
        host.play("WAIT 1000;UP;LEFT;LEFT;LEFT;RIGHT;RIGHT;OK;WAIT 500;TEXT 1234;DOWN;OK;WAIT 1500;BACK;WAIT 2000")
        host.openPill(0)
        host.play("OK;WAIT 3000;OK;WAIT 3000")
        assertEquals("VodPlayerActivity", host.current?.javaClass?.simpleName)
        assertTrue((host.current as VodPlayerActivity).player!!.isPlaying)
    }
}
