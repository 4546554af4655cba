package com.elnorel.prtvneo.mylist

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A title added on its details screen is in My list; removed there, it is gone from My list. */
class MyListTest : HostTest() {
    @Test
    fun addedThenRemovedTitle() {
        val host = home("mylist")
        // The hero's movie (the week's most played): its details, "Adaugă în Lista mea" (after Play and Trailer).
        host.play("OK;WAIT 3000;RIGHT;RIGHT;OK;WAIT 1000")
        val details = host.snapshot("added")
        assertTrue(details, details.contains("În Lista mea"))
        val title = "The Last Courier"
        host.play("BACK;WAIT 2000")
        host.openPill(4)
        val list = host.snapshot("list")
        assertTrue(list, list.contains(title))
        // Its card: details, remove, back to My list.
        host.play("OK;WAIT 3000;RIGHT;RIGHT;OK;WAIT 1000;BACK;WAIT 3000")
        val after = host.snapshot("after")
        assertFalse(after, after.contains(title))
    }
}
