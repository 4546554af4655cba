package com.elnorel.prtvneo.search

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Global search over the movies, the series and the live channels the app loaded. */
class GlobalSearchTest : HostTest() {
    @Test
    fun findsLiveChannels() {
        val host = home("search")
        // TV Live loads the channels; back home, the search icon.
        host.openPill(2)
        host.play("WAIT 1000;BACK;WAIT 2000")
        host.openPill(6)
        // Up to the search field, then the query.
        host.play("UP;UP;UP;OK;TEXT st;WAIT 2000")
        // Down past the movies and series rows to the channels.
        host.play("DOWN;DOWN;DOWN;WAIT 500")
        val text = host.snapshot("results")
        assertTrue(text, text.contains("Canal Est") && text.contains("Stiri 24"))
    }
}
