package com.elnorel.prtvneo.settings

import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account card of a trial account: status trial, account type trial, one connection allowed. */
class TrialAccountTest : HostTest() {
    @Test
    fun trialAccount() {
        val text = settings("trial", "trial", "trial123").snapshot("account")
        assertTrue(text, text.contains("Stare\ntrial\nTip cont\nPerioadă de probă") && text.contains("Conexiuni\n1 / "))
    }
}
