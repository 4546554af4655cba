package com.elnorel.prtvneo.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.screens.LanguageScreen
import com.elnorel.prtvneo.screens.LoginScreen
import com.elnorel.prtvneo.utils.LocalizationManager
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SplashActivity : ComponentActivity() {

    private companion object {
        const val TAG_SPLASH = "SPLASH"
        const val PREFS_LOGOUT_GUARD = "prtv_logout_guard"
        const val KEY_FORCE_LOGIN_ONCE = "force_login_once"
    }

	/**
	 * Returns false only when min_app_version is present and greater than the hard-coded code. A
	 * missing key, a network error or bad JSON all return true. It runs on IO because URL.readText
	 * blocks.
	 */
	private suspend fun isAppVersionAllowed(): Boolean = withContext(Dispatchers.IO) {
		val currentVersionCode = 64
		val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()

		try {
			val url = URL("https://config.example/dns.json")
			val jsonTxt = url.readText()
			val json = JSONObject(jsonTxt)
			val requiredVersion = if (json.has("min_app_version")) {
				json.getInt("min_app_version")
			} else null

			if (requiredVersion == null) {
				crashlytics.log("MIN_VERSION_CHECK_DNS: no min_app_version in dns.json – allowing app")
				return@withContext true
			}

			crashlytics.log("MIN_VERSION_CHECK_DNS: required=$requiredVersion current=$currentVersionCode")
			// For example, required 65 with current 64 gives false, and required 64 gives true.
			currentVersionCode >= requiredVersion
		} catch (e: Exception) {
			Log.e("SplashActivity", "Eroare la citirea min_app_version din dns.json", e)
			crashlytics.recordException(Exception("MIN_VERSION_CHECK_DNS_ERROR: ${e.localizedMessage}", e))
			true
		}
	}

    private fun isDeviceRooted(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )
        // Any single path that exists is enough to treat the device as rooted.
        return paths.any { File(it).exists() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashStartTs = System.currentTimeMillis()
        Log.d(TAG_SPLASH, "onCreate: Splash shown")

        val isTV = packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
        Log.d("DEVICE_TYPE", "Este Android TV: $isTV")
        Log.d(TAG_SPLASH, "deviceType: isTV=$isTV")

        // On a rooted device the whole task closes before any content is set or any auth step
        // runs.
        if (isDeviceRooted()) {
            Toast.makeText(this, getString(R.string.app_rooted_device), Toast.LENGTH_LONG).show()
            finishAffinity()
            return
        }

        val sessionManager = SessionManager(applicationContext)
        val logoutPrefs = getSharedPreferences(PREFS_LOGOUT_GUARD, Context.MODE_PRIVATE)
        val forceLoginOnce = logoutPrefs.getBoolean(KEY_FORCE_LOGIN_ONCE, false)

        val tokenStore = com.elnorel.prtvneo.models.CoreTokenStore.instance
        val dnsResolver = com.elnorel.prtvneo.login.DnsResolver(tokenStore)
        val loginRepo = com.elnorel.prtvneo.login.CoreLoginRepository(tokenStore, dnsResolver)
        val loginViewModel = com.elnorel.prtvneo.login.LoginViewModel(loginRepo, tokenStore, sessionManager)

        Log.d(TAG_SPLASH, "setContent: rendering SplashContent")

        // Content is set before the coroutine starts, so the splash stays visible during the
        // version check and the delays.
        setContent {
            SplashContent(isTV)
        }

        lifecycleScope.launch {
            Log.d(TAG_SPLASH, "lifecycleScope: start auth flow")

            // While the one-shot flag is set, saved credentials are ignored, so auto-login cannot
            // run. Otherwise the token store takes precedence over SessionManager.
            val savedUsernameForFlow = if (forceLoginOnce) null else (tokenStore.getSavedUsername() ?: sessionManager.savedUsername)
            val savedPasswordForFlow = if (forceLoginOnce) null else (tokenStore.getSavedPassword() ?: sessionManager.savedPassword)

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("screen", "SplashActivity")
            crashlytics.setCustomKey("device_type", if (isTV) "Android TV" else "Mobile/Tablet")
            crashlytics.setCustomKey("user_agent", "PRTV Neo 6.2.0")
            crashlytics.log("Ecran de lansare pornit. Se verifică autentificarea...")

            val versionCheckStart = System.currentTimeMillis()
            Log.d(TAG_SPLASH, "minVersionCheck: start")
            val allowed = isAppVersionAllowed()
            Log.d(TAG_SPLASH, "minVersionCheck: done in ${System.currentTimeMillis() - versionCheckStart}ms (versionOk=$allowed)")

			// A false result is only logged. The flow continues exactly as it does when the
			// version is allowed.
			if (!allowed) {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
					.log("MIN_VERSION_CHECK: app version too old, but continuing (in-app update handles it)")
			}


            Log.d(TAG_SPLASH, "delay: 400ms (cosmetic)")
            delay(400)
            Log.d(TAG_SPLASH, "delay: done")

            // The order of checks decides the outcome. Language choice comes first, then extern
            // mode, then the forced login, then saved credentials. A first launch without a chosen
            // language therefore skips auto-login even when credentials exist.
            if (!LocalizationManager.hasChosenLanguage(this@SplashActivity)) {
                Log.d(TAG_SPLASH, "limba nealeasa -> LanguageScreen (prima pornire)")
                startActivity(Intent(this@SplashActivity, LanguageScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                // The transition is overridden after both startActivity and finish, to suppress
                // the enter animation and the exit animation.
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            if (sessionManager.externMode) {
                Log.d(TAG_SPLASH, "extern activ -> MainActivity (autologin extern)")
                startActivity(Intent(this@SplashActivity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            if (forceLoginOnce) {
                Log.d(TAG_SPLASH, "forceLoginOnce: active -> navigating to LoginScreen and clearing flag")
                // The flag is cleared here, so only the next launch after logout is forced to
                // LoginScreen. Launches after that can auto-login again.
                logoutPrefs.edit().remove(KEY_FORCE_LOGIN_ONCE).apply()

                Log.d(TAG_SPLASH, "navigate: LoginScreen (forced after logout, total ${System.currentTimeMillis() - splashStartTs}ms)")
                startActivity(Intent(this@SplashActivity, LoginScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                overridePendingTransition(0, 0)

                Log.d(TAG_SPLASH, "finish: closing SplashActivity")
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            if (savedUsernameForFlow.isNullOrEmpty() || savedPasswordForFlow.isNullOrEmpty()) {
                Log.d(TAG_SPLASH, "navigate: LoginScreen (no saved credentials, total ${System.currentTimeMillis() - splashStartTs}ms)")
                startActivity(Intent(this@SplashActivity, LoginScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                overridePendingTransition(0, 0)

                Log.d(TAG_SPLASH, "finish: closing SplashActivity")
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            Log.d(TAG_SPLASH, "autoLogin: start (saved credentials present)")
            val loginOk = withContext(Dispatchers.IO) {
                // Both values are non-null here because the branch above returns when either is
                // null or empty.
                loginViewModel.login(savedUsernameForFlow!!, savedPasswordForFlow!!)
            }

            Log.d(TAG_SPLASH, "autoLogin: result=$loginOk")

            // A failed auto-login sends the user to LoginScreen. This branch does not clear the
            // saved credentials.
            if (!loginOk) {
                Log.d(TAG_SPLASH, "navigate: LoginScreen (autoLogin failed, total ${System.currentTimeMillis() - splashStartTs}ms)")
                startActivity(Intent(this@SplashActivity, LoginScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                overridePendingTransition(0, 0)

                Log.d(TAG_SPLASH, "finish: closing SplashActivity")
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            Log.d(TAG_SPLASH, "navigate: MainActivity (total ${System.currentTimeMillis() - splashStartTs}ms)")

            Log.d(TAG_SPLASH, "handoffDelay: 800ms before MainActivity")
            // This extra 800 ms wait applies only on the successful auto-login path. All other
            // exits leave after the 400 ms delay.
            delay(800)

            startActivity(Intent(this@SplashActivity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            })
            overridePendingTransition(0, 0)

            Log.d(TAG_SPLASH, "finish: closing SplashActivity")
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
