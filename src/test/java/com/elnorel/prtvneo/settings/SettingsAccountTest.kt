package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account card from api/v1/auth/me: a subscription, its next due date, connections, the app version. */
class SettingsAccountTest : HostTest() {
    @Test
    fun subscriptionAccount() {
        val text = settings("demo").snapshot("account")
        assertTrue(text, Regex("Tip cont\nAbonament\nUrmătoarea plată\n\\d\\d\\.\\d\\d\\.\\d{4}\nConexiuni\n2 / \\d\nVersiune aplicație\n6.2.0").containsMatchIn(text))
    }
}
