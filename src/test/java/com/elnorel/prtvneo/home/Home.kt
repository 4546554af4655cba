package com.elnorel.prtvneo.home

import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.AccountIds
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertTrue

/** A returning user on the home screen: auto-login, the profile picked, the update offer put off. */
fun HostTest.home(name: String): AppHost {
    returningUser()
    val host = host(name)
    host.settle(6000)
    host.play("OK;WAIT 5000")
    val text = host.screenText()
    assertTrue(text, text.contains("Actualizare disponibilă"))
    host.play("OK;WAIT 1000")
    return host
}

/** As [home], on the account's only profile, a child's one ("Copii"), with parental control on. */
fun HostTest.childHome(name: String): AppHost {
    returningUser()
    val account = FirebaseFirestore.getInstance().collection("accounts").document(AccountIds.fromUsername("demo"))
    account.set(mapOf("parentalControlEnabled" to true))
    account.collection("profiles").document("kid").set(mapOf("name" to "Copii", "type" to "child"))
    val host = host(name)
    host.settle(6000)
    SessionManager.getInstance().parentalControlEnabled = true
    host.play("OK;WAIT 5000;OK;WAIT 1000")
    return host
}

/** From anywhere on home: up to the top row, left to "Filme", right [index] times, and opens it. */
fun AppHost.openPill(index: Int) {
    play("UP;UP;LEFT;LEFT;LEFT;LEFT;LEFT;LEFT")
    play((List(index) { "RIGHT" } + "OK;WAIT 3000").joinToString(";"))
}
