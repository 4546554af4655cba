package com.elnorel.prtvneo.series

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.AccountIds
import com.google.firebase.firestore.FirebaseFirestore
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
        returningUser()
        val account = FirebaseFirestore.getInstance().collection("accounts").document(AccountIds.fromUsername("demo"))
        account.set(mapOf("parentalControlEnabled" to true))
        account.collection("profiles").document("kid").set(mapOf("name" to "Copii", "type" to "child"))
        val host = host("child")
        host.settle(6000)
        SessionManager.getInstance().parentalControlEnabled = true
        // The children's profile, the update offer put off, then "Seriale".
        host.play("OK;WAIT 5000;OK;WAIT 1000")
        host.openPill(1)
        host.play("WAIT 3000;UP;OK;WAIT 1000;OK;TEXT red;DOWN;OK;WAIT 3000")
        val blocked = host.snapshot("blocked")
        assertTrue(blocked, blocked.contains("[toast] Indisponibil pe profilul copiilor"))
        assertFalse(blocked, blocked.contains("Episoade"))
    }
}
