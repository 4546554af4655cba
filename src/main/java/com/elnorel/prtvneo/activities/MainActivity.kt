package com.elnorel.prtvneo.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.login.CoreLoginRepository
import com.elnorel.prtvneo.login.DnsResolver
import com.elnorel.prtvneo.login.LoginViewModel
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync
import com.elnorel.prtvneo.repository.TelemetryRepository
import com.elnorel.prtvneo.screens.LoginScreen
import com.elnorel.prtvneo.utils.SupportTracking
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private companion object {
        const val TAG_MAIN_BOOT = "MAIN_BOOT"
    }

    private lateinit var viewModel: LoginViewModel
    private lateinit var sessionManager: SessionManager

    /**
     * Reports root when any one of the listed su binary or Superuser paths exists; no other signal
     * is checked.
     */
    private fun isDeviceRooted(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    private fun redirectToLogin() {
        val intent = Intent(this@MainActivity, LoginScreen::class.java)
        startActivity(intent)
        finish()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Hover-exit events are consumed here and never reach super or the content views.
        if (event.action == MotionEvent.ACTION_HOVER_EXIT) return true
        return super.dispatchGenericMotionEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val t0 = SystemClock.elapsedRealtime()
        Log.d(TAG_MAIN_BOOT, "onCreate start")

        window.setBackgroundDrawable(ColorDrawable(0xFF060A14.toInt()))

        sessionManager = SessionManager(applicationContext)

        // Keep startup work off the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val accountId = sessionManager.accountId
                // With no account there is nothing to sync.
                if (accountId.isNullOrBlank()) return@launch

                val deviceId = sessionManager.getOrCreateDeviceId()
                // Runs before the profile fetches, which expect an authenticated session.
                sessionManager.ensureFirebaseAuth()

                val fetchedProfileId = ProfilesSync.fetchCurrentProfileId(accountId, deviceId)
                if (fetchedProfileId.isNullOrBlank()) {
                    Log.w("ProfilesStartup", "No currentProfileId found for accountId=$accountId deviceId=$deviceId")
                    return@launch
                }

                // Stored before the profile fetch, so the id stays set even if that fetch fails or
                // returns null.
                sessionManager.activeProfileId = fetchedProfileId
                Log.d("ProfilesStartup", "Synced activeProfileId=$fetchedProfileId for deviceId=$deviceId")

                val profile = ProfilesSync.fetchProfile(accountId, fetchedProfileId)
                if (profile != null) {
                    Log.d("ProfilesStartup", "Loaded profile: id=${profile.id} name=${profile.name} type=${profile.type}")

                    // The type changes only when the profile document exists; otherwise the stored
                    // type is left as it was.
                    sessionManager.activeProfileType = profile.type
                } else {
                    Log.w("ProfilesStartup", "Profile document missing for profileId=$fetchedProfileId (accountId=$accountId)")
                }
            } catch (e: Exception) {
                Log.e("ProfilesStartup", "Profile sync failed: ${e.localizedMessage}", e)
            }
        }

        if (isDeviceRooted()) {
            Toast.makeText(this, getString(R.string.app_rooted_device), Toast.LENGTH_LONG).show()
            finishAffinity()
            return
        }

        Log.d(TAG_MAIN_BOOT, "before setContent (elapsed ${SystemClock.elapsedRealtime() - t0}ms)")
        setContent { MainContent() }
        Log.d(TAG_MAIN_BOOT, "after setContent (elapsed ${SystemClock.elapsedRealtime() - t0}ms)")

        // Log the first frame once.
        val decorView = window.decorView
        // The flag covers draws that happen before the posted removal runs.
        decorView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            var logged = false
            override fun onDraw() {
                if (logged) return
                logged = true
                Log.d(TAG_MAIN_BOOT, "first draw (elapsed ${SystemClock.elapsedRealtime() - t0}ms)")
                // Removal is posted because ViewTreeObserver rejects removing an OnDrawListener
                // while it is dispatching onDraw.
                decorView.post {
                    try {
                        // The observer can be replaced after the view is attached, so removal only
                        // runs on a live one.
                        if (decorView.viewTreeObserver.isAlive) {
                            decorView.viewTreeObserver.removeOnDrawListener(this)
                        }
                    } catch (t: Throwable) {
                        Log.w(TAG_MAIN_BOOT, "removeOnDrawListener failed", t)
                    }
                }
            }
        })

        lifecycleScope.launch(Dispatchers.IO) {
            SupportTracking.trackAppLaunch(this@MainActivity)
            SupportTracking.forceUpload(this@MainActivity)
        }

        val username = sessionManager.username
        val token = sessionManager.token
        Log.d("DEBUG_SESSION", "Username: ${username ?: "null"}")
        // Only whether a token exists is logged, never its value.
        Log.d("DEBUG_SESSION", "Token: ${if (token != null) "<redacted>" else "null"}")

        val tokenStore = CoreTokenStore.instance
        val dnsResolver = DnsResolver(tokenStore)
        val loginRepository = CoreLoginRepository(tokenStore, dnsResolver)
        viewModel = LoginViewModel(loginRepository, tokenStore, sessionManager)

        // The leanback feature marks a TV device; its absence is reported as "Telefon" in
        // telemetry.
        val isTV = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    // Telemetry on startup
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val launchInfo = mapOf(
                "launchSource" to "MainActivity",
                "username" to (username ?: "-"),
                "device_type" to if (isTV) "TV" else "Telefon",
                "device_model" to android.os.Build.MODEL,
                "device_androidVersion" to android.os.Build.VERSION.RELEASE,
                "app_version" to "6.2.0",
                "lastLaunchTime" to System.currentTimeMillis()
            )
            TelemetryRepository.uploadClientStats(launchInfo)
        } catch (e: Exception) {
            Log.e("TELEMETRY", "Initial telemetry upload failed", e)
        }
    }
}



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }
}
