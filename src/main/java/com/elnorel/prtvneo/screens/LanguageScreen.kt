/*
 * Shows a language picker in an Activity, applies the chosen language, then either returns to the
 * caller or goes on to SplashActivity. The route depends on a boolean intent extra read once. The
 * TV flag is passed through to the composable content.
 */
package com.elnorel.prtvneo.screens

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.elnorel.prtvneo.activities.SplashActivity
import com.elnorel.prtvneo.utils.DeviceUtils
import com.elnorel.prtvneo.utils.LocalizationManager

/**
 * Language picker.
 *
 * setLanguage() is called synchronously, before finishing or navigating on.
 */
class LanguageScreen : AppCompatActivity() {

    companion object {
        const val EXTRA_FROM_SETTINGS = "from_settings"
    }

    private val isTV by lazy { DeviceUtils.isAndroidTV(this) }
    /**
     * Defaults to false when the extra is absent, so a plain launch goes on to SplashActivity.
     */
    private val fromSettings by lazy {
        intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Read inside setContent so the picker opens with the language already in effect.
            val currentLang = LocalizationManager.current(this)

            LanguageContent(
                isTV = isTV,
                language = currentLang,
                onSelect = { lang ->
                    // Apply locale before navigating
                    LocalizationManager.setLanguage(this, lang)
                    if (fromSettings) {
                        // RESULT_OK tells the launching screen that a language was chosen.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        goNext()
                    }
                }
            )
        }
    }

    private fun goNext() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        // Zero resource IDs turn off the transition animation, matching FLAG_ACTIVITY_NO_ANIMATION
        // on the intent.
        overridePendingTransition(0, 0)
        // Finishing takes the picker off the back stack, so Back from the splash does not return
        // here.
        finish()
    }
}
