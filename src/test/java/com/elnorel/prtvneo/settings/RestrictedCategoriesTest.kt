package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A PIN set in settings: a wrong current PIN is refused on change; the restricted categories open
 * only with the PIN and refuse a wrong one; a live category restricted there makes live TV ask for the PIN.
 */
class RestrictedCategoriesTest : HostTest() {
    @Test
    fun pinGuardsTheEditorAndTheRestrictedLiveCategory() {
        // Live TV first: it loads the categories the editor lists (home offers the update again on return).
        val host = settings("restricted", before = "UP;RIGHT;RIGHT;OK;WAIT 4000;BACK;WAIT 2000;OK;WAIT 1000;UP;UP;UP")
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

        host.play("BACK;WAIT 2000;OK;WAIT 1000;UP;UP;UP;UP;LEFT;LEFT;LEFT;LEFT;LEFT;LEFT;LEFT;LEFT;RIGHT;RIGHT;OK;WAIT 4000")
        host.play("UP;LEFT;LEFT;LEFT;RIGHT;RIGHT;OK;WAIT 500")
        assertTrue(host.screenText().contains("Categorie restricționată"))
    }
}
