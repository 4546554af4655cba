/*
 * Checks that the settings' support code item copies its code to the clipboard, and that the
 * diagnostic item shows the speed test while MainActivity stays current.
 */
package com.elnorel.prtvneo.settings

import android.content.ClipboardManager
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Diagnostic: the support code is copied on OK; the diagnostic card opens the speed test. */
class SupportCodeTest : HostTest() {
    @Test
    fun supportCodeIsCopiedAndDiagnosticOpensTheSpeedTest() {
        val host = settings("code")
        host.focus("Cod suport")
        host.play("OK")
        val text = host.screenText()
        assertTrue(text, text.contains("[toast] Cod copiat"))
        // The code is read from the line after its label, e.g. "PRTV-AB12"; find(...)!! fails the
        // test if no such line is shown.
        val code = Regex("Cod suport\n(PRTV-\\w+)").find(text)!!.groupValues[1]
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The first clip item must equal the code on screen, so the copy is checked against what
        // the user sees.
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        host.focus("Diagnostic")
        host.play("OK;WAIT 3000")
        val speed = host.snapshot("diagnostic")
        // The speed test shows inside MainActivity rather than in an activity of its own.
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertTrue(speed, speed.contains("Test de viteză") && speed.contains("Pornește testul"))
    }
}
