/*
 * Drives settings to the language item and checks that LanguageScreen opens. It picks the entry
 * below the first with DOWN and OK. Once MainActivity is back, it checks both the stored language
 * and the English text of settings.
 */
package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.utils.AppLanguage
import com.elnorel.prtvneo.utils.LocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Settings' language item opens the language screen; English chosen there, settings shows in English. */
class LanguageTest : HostTest() {
    @Test
    fun englishChosenFromSettings() {
        val host = settings("language")
        host.focus("Schimbă limba")
        host.play("OK;WAIT 1000")
        assertEquals("LanguageScreen", host.current?.javaClass?.simpleName)

        host.play("DOWN;OK;WAIT 3000")
        // The stored language is read from the application context, so the choice is checked apart
        // from the strings on screen.
        assertEquals(AppLanguage.EN, LocalizationManager.current(RuntimeEnvironment.getApplication()))
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        val text = host.snapshot("english")
        assertTrue(text, text.contains("Settings") && text.contains("Change language") && text.contains("Account type"))
    }
}
