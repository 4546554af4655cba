package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Enabling parental control: a 3-digit PIN and two PINs that differ are refused; a valid PIN writes
 * the account and profiles to Firestore, so the profile picker offers the children's profile, whose
 * movies leave adult titles out of Top 10 and the recent row, and refuse to open them with a notice.
 */
class ParentalControlTest : HostTest() {
    @Test
    fun enableOffersChildProfileWithoutAdultMovies() {
        val host = settings("parental")
        host.focus("Profiluri")
        host.play("OK;WAIT 500;TEXT 123;ENTER;TEXT 123;ENTER;WAIT 500")
        assertTrue(host.screenText().contains("PIN-ul trebuie să aibă cel puțin 4 cifre"))

        host.play("BACK")
        host.focus("Profiluri")
        host.play("OK;WAIT 500;TEXT 1234;ENTER;TEXT 1299;ENTER;WAIT 500")
        assertTrue(host.screenText().contains("PIN-urile nu coincid"))

        host.play("BACK")
        host.focus("Profiluri")
        host.play("OK;WAIT 500;TEXT 1234;ENTER;TEXT 1234;ENTER;WAIT 2000")
        val enabled = host.screenText()
        assertTrue(enabled, enabled.contains("[toast] Profilurile au fost activate") && enabled.contains("Profiluri\nActiv"))

        host.focus("Schimbă profilul")
        host.play("OK;WAIT 3000")
        val picker = host.snapshot("picker")
        assertTrue(picker, picker.contains("Principal") && picker.contains("Copii"))

        // The children's profile (its card reads "C"), home, then "Filme".
        host.focus("C")
        host.play("OK;WAIT 5000")
        if (host.screenText().contains("Actualizare disponibilă")) host.play("OK;WAIT 1000")
        host.openPill(0)
        host.play("WAIT 1000")
        val movies = host.snapshot("child-movies")
        assertTrue(movies, movies.contains("Storm Line"))
        // Top 10 and the recent row leave the adult title out; its own category lists it, blocked.
        assertFalse(movies, movies.contains("After Midnight"))
        host.moveTo("DOWN", "After Midnight")
        host.play("OK;WAIT 1000")
        val blocked = host.snapshot("blocked")
        assertTrue(blocked, blocked.contains("[toast] Indisponibil pe profilul copiilor"))
        assertFalse(blocked, blocked.contains("Descriere"))
    }
}
