package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live channel found by the global search opens live TV in its category with that channel focused. */
class SearchLiveChannelTest : HostTest() {
    @Test
    fun searchedChannelIsFocusedOnLiveTv() {
        val host = home("search")
        // Live TV once (it keeps the channel list the search reads), then the search icon.
        host.openPill(2)
        host.play("WAIT 1000;BACK;WAIT 2000")
        host.openPill(6)
        host.play("UP 3;OK;TEXT Sport 2;WAIT 1500;DOWN;OK;WAIT 3000")
        val live = host.snapshot("live")
        assertTrue(live, Regex("\\[focused]\\n\\[icon] Sport 2").containsMatchIn(live))
    }
}
