package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * With no PIN saved the restricted categories open at once. A PIN set in settings: a wrong current
 * PIN is refused on change; the restricted categories open only with the PIN and refuse a wrong one;
 * a live category restricted there opens in live TV only with that PIN.
 */
class RestrictedCategoriesTest : HostTest() {
    @Test
    fun pinGuardsTheEditorAndTheRestrictedLiveCategory() {
        // Live TV first: it loads the categories the editor lists.
        val host = settings("restricted", liveFirst = true)
        // With no PIN saved, the list opens at once; a second OK closes it.
        host.focus("Categorii restricționate")
        host.play("OK;WAIT 500")
        val open = host.screenText()
        assertTrue(open, open.contains("Categorii TV") && open.contains("Sport"))
        host.play("OK;WAIT 500")

        host.focus("Setează / schimbă PIN-ul")
        host.play("OK;WAIT 500;TEXT 1234;ENTER;TEXT 1234;ENTER;WAIT 1000")
        assertTrue(host.screenText().contains("[toast] PIN salvat"))

        host.focus("Setează / schimbă PIN-ul")
        host.play("OK;WAIT 500;TEXT 9999;ENTER;TEXT 5678;ENTER;TEXT 5678;ENTER;WAIT 1000")
        assertTrue(host.screenText().contains("PIN-ul curent este greșit"))

        host.play("BACK")
        host.focus("Categorii restricționate")
        host.play("OK;WAIT 500;TEXT 1111;ENTER;WAIT 500")
        assertTrue(host.screenText().contains("PIN greșit"))
        host.play("DEL 4;TEXT 1234;ENTER;WAIT 500")
        host.focus("Sport")
        host.play("OK")
        assertEquals(listOf("Sport"), SessionManager.getInstance().restrictedLiveCategoryNames)

        host.play("BACK;WAIT 2000")
        host.openPill(2)
        host.play("WAIT 1000")
        host.play("UP;LEFT;LEFT;LEFT;RIGHT;RIGHT;OK;WAIT 500")
        assertTrue(host.screenText().contains("Categorie restricționată"))
        // The field has focus: a wrong PIN is refused, the one set in settings opens the category.
        host.play("TEXT 1111;DOWN;OK;WAIT 500")
        assertTrue(host.screenText().contains("PIN greșit"))
        host.play("UP;DEL 4;TEXT 1234;DOWN;OK;WAIT 1500")
        val sport = host.screenText()
        assertTrue(sport, sport.contains("Sport 1") && !sport.contains("Categorie restricționată"))
    }
}
