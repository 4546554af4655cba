/*
 * Runs the app's launch sequence. It refuses to start when any listed su path exists, shows an
 * animated logo, and then, in a lifecycle coroutine, checks a minimum app version from remote
 * JSON. After a short wait it routes to the next screen. The routing order is: language choice,
 * external mode, a one-time forced-login flag, missing saved credentials, and finally an automatic
 * login whose result picks LoginScreen or MainActivity. Each branch starts its target without
 * animation and finishes this activity. ForceUpdateContent lays out a required-update message
 * using the same padding rule as the splash.
 */
package com.elnorel.prtvneo.activities

import com.elnorel.prtvneo.utils.ServerSettings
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
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SplashActivity : ComponentActivity() {

    private companion object {
        const val TAG_SPLASH = "SPLASH"
        /**
         * Preferences file holding a flag that makes the next launch skip saved credentials and go
         * straight to LoginScreen.
         */
        const val PREFS_LOGOUT_GUARD = "prtv_logout_guard"
        const val KEY_FORCE_LOGIN_ONCE = "force_login_once"
    }

	/**
	 * Returns false only when the JSON is read and holds a min_app_version above the fixed current
	 * code. For example, a required value of 70 gives 64 >= 70, which is false, and 60 gives true.
	 * A missing key or any error returns true.
	 */
	private suspend fun isAppVersionAllowed(): Boolean = withContext(Dispatchers.IO) {
		val currentVersionCode = 64
		val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()

		try {
			// The URL comes from ServerSettings' DNS_URL, with the given default when it is unset.
			// readText is a blocking network read, which is why this runs on the IO dispatcher.
			val url = URL(ServerSettings.get(ServerSettings.DNS_URL, "https://config.example/dns.json"))
			val jsonTxt = url.readText()
			val json = JSONObject(jsonTxt)
			// getInt throws on a value that is not numeric, which lands in the catch and allows
			// the app to run.
			val requiredVersion = if (json.has("min_app_version")) {
				json.getInt("min_app_version")
			} else null

			if (requiredVersion == null) {
				crashlytics.log("MIN_VERSION_CHECK_DNS: no min_app_version in dns.json – allowing app")
				return@withContext true
			}

			crashlytics.log("MIN_VERSION_CHECK_DNS: required=$requiredVersion current=$currentVersionCode")
			currentVersionCode >= requiredVersion
		} catch (e: Exception) {
			Log.e("SplashActivity", "Eroare la citirea min_app_version din dns.json", e)
			crashlytics.recordException(Exception("MIN_VERSION_CHECK_DNS_ERROR: ${e.localizedMessage}", e))
			true
		}
	}

    /**
     * Returns true as soon as any listed path exists; only the existence of each file is checked.
     */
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
        return paths.any { File(it).exists() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Start time used in the "total ...ms" log line on each navigation branch.
        val splashStartTs = System.currentTimeMillis()
        Log.d(TAG_SPLASH, "onCreate: Splash shown")

        // The leanback feature marks Android TV. The result is passed to SplashContent as
        // isCompact, so TV devices get the 300dp logo and the wider padding.
        val isTV = packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
        Log.d("DEVICE_TYPE", "Este Android TV: $isTV")
        Log.d(TAG_SPLASH, "deviceType: isTV=$isTV")

        // This check runs before any UI or login work. finishAffinity closes the task's
        // activities, and the return skips setContent and the coroutine.
        if (isDeviceRooted()) {
            Toast.makeText(this, getString(R.string.app_rooted_device), Toast.LENGTH_LONG).show()
            finishAffinity()
            return
        }

        val sessionManager = SessionManager(applicationContext)
        val logoutPrefs = getSharedPreferences(PREFS_LOGOUT_GUARD, Context.MODE_PRIVATE)
        // Read once per launch and removed only in the forced-login branch, so a set flag affects
        // a single launch.
        val forceLoginOnce = logoutPrefs.getBoolean(KEY_FORCE_LOGIN_ONCE, false)

        val tokenStore = com.elnorel.prtvneo.models.CoreTokenStore.instance
        val dnsResolver = com.elnorel.prtvneo.login.DnsResolver(tokenStore)
        val loginRepo = com.elnorel.prtvneo.login.CoreLoginRepository(tokenStore, dnsResolver)
        // The login chain is built here so the saved credentials can be checked without showing a
        // login screen.
        val loginViewModel = com.elnorel.prtvneo.login.LoginViewModel(loginRepo, tokenStore, sessionManager)

        Log.d(TAG_SPLASH, "setContent: rendering SplashContent")

        setContent {
            SplashContent(isTV)
        }

        lifecycleScope.launch {
            Log.d(TAG_SPLASH, "lifecycleScope: start auth flow")

            // A set flag discards the saved credentials for this launch. Otherwise the token
            // store's value is preferred over SessionManager's.
            val savedUsernameForFlow = if (forceLoginOnce) null else (tokenStore.savedUsername ?: sessionManager.savedUsername)
            val savedPasswordForFlow = if (forceLoginOnce) null else (tokenStore.savedPassword ?: sessionManager.savedPassword)

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("screen", "SplashActivity")
            crashlytics.setCustomKey("device_type", if (isTV) "Android TV" else "Mobile/Tablet")
            crashlytics.setCustomKey("user_agent", "PRTV Neo 6.2.0")
            crashlytics.log("Ecran de lansare pornit. Se verifică autentificarea...")

            val versionCheckStart = System.currentTimeMillis()
            Log.d(TAG_SPLASH, "minVersionCheck: start")
            // The result is only logged and reported; a false value does not stop the flow.
            val allowed = isAppVersionAllowed()
            Log.d(TAG_SPLASH, "minVersionCheck: done in ${System.currentTimeMillis() - versionCheckStart}ms (versionOk=$allowed)")

			if (!allowed) {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
					.log("MIN_VERSION_CHECK: app version too old, but continuing (in-app update handles it)")
			}


            Log.d(TAG_SPLASH, "delay: 400ms (cosmetic)")
            // This fixed pause always runs after the version check, so the splash stays up at
            // least this long beyond the check's network time.
            delay(400)
            Log.d(TAG_SPLASH, "delay: done")

            // On a first launch with no language chosen, the app goes to LanguageScreen before any
            // login logic runs.
            if (!LocalizationManager.hasChosenLanguage(this@SplashActivity)) {
                Log.d(TAG_SPLASH, "limba nealeasa -> LanguageScreen (prima pornire)")
                startActivity(Intent(this@SplashActivity, LanguageScreen::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
                // overridePendingTransition is called both before and after finish, suppressing
                // both the opening and the closing animation.
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
                return@launch
            }

            // External mode skips the credential checks and goes straight to MainActivity.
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
                // The flag is removed before navigating, so only this launch is forced to the
                // login screen.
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

            // If either credential is null or empty, the user goes to ModeSelectActivity instead
            // of attempting an automatic login.
            if (savedUsernameForFlow.isNullOrEmpty() || savedPasswordForFlow.isNullOrEmpty()) {
                Log.d(TAG_SPLASH, "navigate: ModeSelectActivity (no saved credentials, total ${System.currentTimeMillis() - splashStartTs}ms)")
                startActivity(Intent(this@SplashActivity, ModeSelectActivity::class.java).apply {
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
                // The check above ensures both local values are non-empty strings here.
                loginViewModel.login(savedUsernameForFlow!!, savedPasswordForFlow!!)
            }

            Log.d(TAG_SPLASH, "autoLogin: result=$loginOk")

            // A failed automatic login sends the user to the manual login screen.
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
            // The extra wait applies only on the successful automatic-login path before
            // MainActivity opens.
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

/**
 * Fades the logo from alpha 0 to 1 over 1000ms, then jumps back to 0 and repeats. Over the same
 * period, the footer text rises from 20dp below its place to its place.
 */
@Composable
internal fun SplashContent(isCompact: Boolean) {
    val context = LocalContext.current
    
    // Animation für das Logo
    val infiniteTransition = rememberInfiniteTransition(label = "logoAlpha")
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "alphaAnim"
    )

    // With isCompact true (TV), the padding is 64dp horizontal and 48dp vertical; otherwise it is
    // 32dp on both.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isCompact) 64.dp else 32.dp,
                vertical = if (isCompact) 48.dp else 32.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Logo mit Fade-In Animation
        Image(
            painter = painterResource(id = R.drawable.prtvneo),
            contentDescription = "Logo Acme Vista",
            modifier = Modifier
                .size(if (isCompact) 300.dp else 200.dp)
                .alpha(alpha)
        )

        // powered by Text
        val offsetTransition = rememberInfiniteTransition(label = "poweredOffset")
        val textOffset by offsetTransition.animateFloat(
            initialValue = 20f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "offsetAnim"
        )
        
        // Aligned to the bottom, with 80dp bottom padding on TV and 48dp elsewhere, before the
        // animated vertical offset is applied.
        Text(
            text = "powered by Acme Studio",
            color = Color.LightGray,
            fontSize = 16.sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = if (isCompact) 80.dp else 48.dp)
                .offset(y = textOffset.dp),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A static required-update layout: a smaller logo with a title and message from string resources,
 * using the same isCompact padding rule as SplashContent.
 */
@Composable
private fun ForceUpdateContent(isCompact: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = if (isCompact) 64.dp else 32.dp,
                vertical = if (isCompact) 48.dp else 32.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Logo (kleiner)
            Image(
                painter = painterResource(id = R.drawable.prtvneo),
                contentDescription = "Logo Acme Vista",
                modifier = Modifier
                    .size(if (isCompact) 220.dp else 160.dp),
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Überschrift
            Text(
                text = stringResource(id = R.string.app_update_required_title),
                color = Color.White,
                fontSize = if (isCompact) 24.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Body
            Text(
                text = stringResource(id = R.string.app_update_required_message),
                color = Color(0xFFDDDDDD),
                fontSize = if (isCompact) 16.sp else 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
