package com.elnorel.prtvneo.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elnorel.prtvneo.screens.LanguageScreen
import com.elnorel.prtvneo.screens.LoginScreen

/**
 * ModeSelectActivity - Pur navigation. AUCUNE logique Firestore.
 */
class ModeSelectActivity : ComponentActivity() {

    /**
     * Lazy because packageManager needs the attached context; it is first read in onCreate.
     */
    val isTV: Boolean by lazy {
        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    fun goToLogin() {
        // The flag and the zero transition suppress both the enter and exit animations; finish
        // keeps this screen off the back stack.
        startActivity(Intent(this, LoginScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    fun goToPairing() {
        startActivity(Intent(this, PairingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    fun goToLanguage() {
        startActivity(Intent(this, LanguageScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ModeSelectContent(
                isTV           = isTV,
                onLoginClick   = ::goToLogin,
                onPairingClick = ::goToPairing,
                onBackClick    = ::goToLanguage,
            )
        }
    }
}
