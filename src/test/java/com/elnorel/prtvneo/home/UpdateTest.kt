package com.elnorel.prtvneo.home

import android.content.Intent
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The server's update.json is newer than this build: the offer, the download, the installer. */
class UpdateTest : HostTest() {
    @Test
    fun newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        returningUser()
        val host = host("update")
        host.settle(6000)
        host.play("OK;WAIT 5000")
        assertTrue(host.screenText().contains("Actualizare disponibilă"))
        // Later is focused first; Update is to its right.
        host.play("RIGHT;OK;WAIT 1000")
        assertTrue(host.screenText(), host.screenText().contains("Actualizare în curs"))
        host.play("OK;WAIT 3000")

        val install = host.sentOut.lastOrNull()
        assertEquals(Intent.ACTION_VIEW, install?.action)
        assertEquals("application/vnd.android.package-archive", install?.type)
    }
}
