package com.elnorel.prtvneo.search

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Global search over the movies, the series and the live channels the app loaded. */
class GlobalSearchTest : HostTest() {
    @Test
    fun findsLiveChannels() {
        val host = home("search")
        // TV Live loads the channels; back home, the search icon.
        host.play("UP;RIGHT;RIGHT;OK;WAIT 4000;BACK;WAIT 2000")
        // Back home the focus is on the hero; above it "TV Live", then Radio, My list, the guide, search.
        host.play("UP;RIGHT;RIGHT;RIGHT;RIGHT;OK;WAIT 2000;OK;TEXT st;WAIT 2000")
        val text = host.snapshot("results")
        assertTrue(text, text.contains("Canal Est") && text.contains("Stiri 24"))
    }
}
