package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hero's Play opens the trending movie's details; Back returns home. */
class HomeDetailsTest : HostTest() {
    @Test
    fun heroPlayOpensTheMovieDetails() {
        val host = home("details")
        host.play("OK;WAIT 3000")
        val movie = host.snapshot("movie")
        assertFalse(movie, movie.contains("Acum la TV"))
        assertTrue(movie, movie.contains("Lista mea") || movie.contains("Redă"))

        assertTrue(movie, movie.contains("Descriere") && movie.contains("Distribuție"))
        host.play("BACK;WAIT 2000")
        assertTrue(host.screenText().contains("Acum la TV"))
    }
}
