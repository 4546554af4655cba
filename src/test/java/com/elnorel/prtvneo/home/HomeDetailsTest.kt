package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hero's Play opens the most played movie's details; Back returns home. */
class HomeDetailsTest : HostTest() {
    @Test
    fun heroPlayOpensTheMovieDetails() {
        val host = home("details")
        host.play("OK;WAIT 3000")
        val movie = host.snapshot("movie")
        assertFalse(movie, movie.contains("Acum la TV"))
        // The week's most played movie of the stand-in's data leads the hero.
        assertTrue(movie, movie.contains("The Last Courier"))

        assertTrue(movie, movie.contains("Descriere") && movie.contains("Distribuție"))
        host.play("BACK;WAIT 2000")
        assertTrue(host.screenText().contains("Acum la TV"))
    }
}
