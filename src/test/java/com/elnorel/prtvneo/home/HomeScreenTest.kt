package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home screen's rows from the stand-in server, its top navigation, the update offer put off. */
class HomeScreenTest : HostTest() {
    @Test
    fun rowsShowTheServersDataAndThePillsLeadToTheirScreens() {
        val host = home("rows")
        val text = host.snapshot("home")
        // Trending hero, "Acum la TV" with a current programme, the latest movies.
        assertTrue(text, text.contains("Recomandat") && text.contains("Acum la TV") && text.contains("Urmează:"))
        assertTrue(text, text.contains("Filme noi") && text.contains("Storm Line"))
        assertFalse(text.contains("Actualizare disponibilă"))

        // Up to the pills; "Filme" opens the movies catalogue, Back returns home.
        host.play("UP;UP;WAIT 500")
        host.play("OK;WAIT 3000")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        val movies = host.snapshot("movies")
        // The catalogue's rows with the server's movies.
        assertTrue(movies, movies.contains("Top 10 Filme") && movies.contains("Adăugate recent") && movies.contains("Grandpa Goes West"))
        host.play("BACK;WAIT 2000")
        val back = host.snapshot("back")
        assertTrue(back, back.contains("Acum la TV"))
        // The update offer put off at the start doesn't come back with home.
        assertFalse(back, back.contains("Actualizare disponibilă"))
    }
}
