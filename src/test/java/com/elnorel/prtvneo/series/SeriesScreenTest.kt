package com.elnorel.prtvneo.series

import com.elnorel.prtvneo.home.childHome
import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The series screen: its latest-updated row, and its search dialog's result opened with the remote. */
class SeriesScreenTest : HostTest() {
    @Test
    fun latestRowAndSearchResult() {
        val host = home("series")
        host.openPill(1)
        host.play("WAIT 3000")
        val text = host.snapshot("series")
        assertTrue(text, text.contains("Actualizate recent"))
        // The search icon above the rows, its dialog: type, DOWN to the result, OK.
        host.play("UP;OK;WAIT 1000;OK;TEXT office;DOWN;OK;WAIT 3000")
        val details = host.snapshot("details")
        assertTrue(details, details.contains("Office Hours") && !details.contains("Actualizate recent"))
    }

    @Test
    fun childProfileSearchDoesNotOpenAnAdultSeries() {
        val host = childHome("child")
        host.openPill(1)
        host.play("WAIT 3000;UP;OK;WAIT 1000;OK;TEXT red;DOWN;OK;WAIT 3000")
        val blocked = host.snapshot("blocked")
        assertTrue(blocked, blocked.contains("[toast] Indisponibil pe profilul copiilor"))
        assertFalse(blocked, blocked.contains("Episoade"))
    }
}
