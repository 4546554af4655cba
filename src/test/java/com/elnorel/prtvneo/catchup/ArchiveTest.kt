/*
 * Drives the archive from the home screen by keys and checks its text. The first day tab is today
 * with an on-air card, and the next tab is yesterday's Romanian label. Moving right selects that
 * earlier day, which has no on-air card but lists its last and earlier programmes.
 */
package com.elnorel.prtvneo.catchup

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Live TV's Archive: today's on-air card; earlier days, named in Romanian, list their ended programmes. */
class ArchiveTest : HostTest() {
    @Test
    fun archiveShowsOnAirCardAndRomanianDays() {
        val host = home("archive")
        host.openPill(2)
        host.play("WAIT 1000;DOWN;DOWN;RIGHT;OK;WAIT 3000")
        var text = host.screenText()
        assertTrue(text, text.contains("Arhivă TV · Canal Est") && text.contains("În desfășurare"))
        // The label is built as the screen shows it: the Romanian short weekday and dd.MM date,
        // with the first letter upper-cased.
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("EEE dd.MM", Locale("ro"))).replaceFirstChar { it.uppercase() }
        // The newlines pin the order: Azi is directly followed by yesterday's label.
        assertTrue(text, text.contains("Azi\n$yesterday\n"))

        host.play("RIGHT;OK;WAIT 1000")
        text = host.screenText()
        assertFalse(text, text.contains("În desfășurare"))
        assertTrue(text, text.contains("Ultima emisiune") && text.contains("Emisiuni anterioare"))
    }
}
