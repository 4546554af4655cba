package com.elnorel.prtvneo.screens

import androidx.navigation.NavHostController
import com.google.firebase.firestore.FirebaseFirestore
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.tasks.await

/**
 * Verifică sesiunea existentă.
 *
 * Strategia:
 * 1. Dacă nu există accountId salvat → navighează la "main"
 * 2. Altfel → re-autentifică pe Firebase
 * 3. Citește starea de parental control din documentul account din Firestore
 * 4. Dacă parental control e activ → navighează la "profiles", altfel la "main"
 */
suspend fun bootScreenSessionCheck(
    sessionManager: SessionManager,
    navController: NavHostController
) {
    // This is declared outside the try so the catch can tell whether an account had already been
    // read before the failure.
    var knownAccountId: String? = null
    try {
        val accountId = sessionManager.accountId
        knownAccountId = accountId

        if (accountId.isNullOrBlank()) {
            navController.navigate("main") {
                // Removing "boot" from the back stack stops Back from returning to this check.
                popUpTo("boot") { inclusive = true }
            }
            return
        }

        // Re-autentifică pe Firebase la fiecare boot
        sessionManager.ensureFirebaseAuth()

        // Citește doar starea de parental control din documentul account
        val db = FirebaseFirestore.getInstance()
        val doc = db.collection("accounts").document(accountId).get().await()
        // A missing field, or a document that does not exist, yields null, which counts as
        // unlocked.
        val locked = doc.getBoolean("parentalControlEnabled") == true
        sessionManager.parentalControlEnabled = locked

        // Cont valid — dacă există parental control ON, mergem la "profiles",
        // altfel mergem direct la ecranul principal.
        if (locked) {
            navController.navigate("profiles") {
                popUpTo("boot") { inclusive = true }
            }
        } else {
            navController.navigate("main") {
                popUpTo("boot") { inclusive = true }
            }
        }

    } catch (e: Exception) {
        // La eroare: fără cont → main; cu cont salvat → "profiles",
        // deoarece starea de parental control nu a putut fi confirmată.
        if (knownAccountId.isNullOrBlank()) {
            navController.navigate("main") {
                popUpTo("boot") { inclusive = true }
            }
        } else {
            // Failures after an account is known (auth, network) lead to "profiles".
            navController.navigate("profiles") {
                popUpTo("boot") { inclusive = true }
            }
        }
    }
}
