/*
 * Opens the movies screen, searches "grand" in its dialog and checks that only the matching title
 * is listed, then opens it with DOWN and OK.
 */
package com.elnorel.prtvneo.vod

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The movies screen's search dialog: typed and searched, DOWN to the result, OK opens its details. */
class MoviesSearchTest : HostTest() {
    @Test
    fun resultOpensWithTheRemote() {
        val host = home("search")
        host.openPill(0)
        host.play("UP;OK;WAIT 1000;OK;TEXT grand;IME;WAIT 1000")
        // Only text after the dialog's title is checked, so titles on the movies screen behind it
        // do not count.
        val dialog = host.snapshot("dialog").substringAfter("Caută Filme")
        assertTrue(dialog, dialog.contains("Grandpa Goes West") && !dialog.contains("Storm Line"))
        host.play("DOWN;OK;WAIT 3000")
        val details = host.snapshot("details")
        assertTrue(details, details.contains("Grandpa Goes West") && details.contains("Descriere"))
    }
}
