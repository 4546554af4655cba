package com.elnorel.prtvneo.profiles

import com.elnorel.prtvneo.host.HostTest
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.MessageDigest

/** A returning user whose account asks for a profile: "Părinte" with PIN 1234, and "Copii". */
fun HostTest.pinProfiles() {
    returningUser()
    val pinHash = MessageDigest.getInstance("SHA-256").digest("1234".toByteArray())
        .joinToString("") { "%02x".format(it) }
    val account = FirebaseFirestore.getInstance().collection("accounts").document(AccountIds.fromUsername("demo"))
    account.set(mapOf("parentalControlEnabled" to true))
    val profiles = account.collection("profiles")
    profiles.document("a-parent").set(mapOf("name" to "Părinte", "type" to "adult", "pinHash" to pinHash))
    profiles.document("b-kid").set(mapOf("name" to "Copii", "type" to "child"))
}

/** "Who is watching": the account's profiles; one with a PIN refuses a wrong PIN, opens on the right one. */
class ProfilePickerTest : HostTest() {
    @Test
    fun pinProfileRefusesWrongPinAndOpensHomeOnTheRightOne() {
        pinProfiles()
        val host = host("pin")
        host.settle(6000)
        val picker = host.snapshot("picker")
        assertTrue(picker, picker.contains("Părinte") && picker.contains("Copii"))

        // The first card has the PIN: the pad opens on "1". 1111 and the check key: refused.
        host.play("OK;WAIT 1000;OK;OK;OK;OK;DOWN;DOWN;DOWN;RIGHT;RIGHT;OK")
        assertTrue(host.screenText().contains("PIN incorect"))
        assertFalse(host.screenText().contains("Acum la TV"))

        // 1234 and the check key: home.
        host.play("UP;UP;UP;LEFT;LEFT;OK;RIGHT;OK;RIGHT;OK;DOWN;LEFT;LEFT;OK;DOWN;DOWN;RIGHT;RIGHT;OK;WAIT 4000")
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertTrue(host.screenText().contains("Acum la TV"))
    }
}
