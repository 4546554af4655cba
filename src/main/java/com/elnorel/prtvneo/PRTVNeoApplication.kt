/*
 * Starts the app process: it applies the saved app language, starts background setup of the
 * session and token stores, sets up favorites, records device details in Firebase Analytics and
 * schedules a weekly cache clean. It also gives WorkManager a configuration whose workers are
 * built by the injected HiltWorkerFactory. SessionManager and CoreTokenStore each start on their
 * own IO coroutine, so onCreate returns before they finish and neither is guaranteed to be ready
 * when the next line runs.
 */
package com.elnorel.prtvneo

import android.app.Application
import android.os.Build
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.repository.FavoritesRepository
import com.elnorel.prtvneo.utils.LocalizationManager
import com.elnorel.prtvneo.workers.CacheCleanWorker
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltAndroidApp
class PRTVNeoApplication : Hilt_PRTVNeoApplication(), Configuration.Provider {

    /**
     * Filled in by Hilt injection; reading this lateinit before injection throws
     * UninitializedPropertyAccessException, which the workManagerConfiguration getter would do.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Prüft, ob Google Play Services installiert sind.
     */
    private fun isGooglePlayAvailable(): Boolean {
        // getPackageInfo throws when the package is not installed, so any exception is taken to
        // mean the services are missing.
        return try {
            packageManager.getPackageInfo("com.google.android.gms", 0)
            true
        } catch (_: Exception) {
            false
        }
    }

    /** Plant wöchentliche Cache-Bereinigung via WorkManager. */
    private fun scheduleCacheCleaning() {
        // The only constraint is that the battery is not low; cleaning may run with or without a
        // network.
        val constraints = Constraints(
            requiresBatteryNotLow = true
        )
        // Repeats once every 7 days.
        val work = PeriodicWorkRequestBuilder<CacheCleanWorker>(7, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build()
        // With a unique name and KEEP, a schedule that already exists under this name is left as
        // it is, so launching the app again does not restart the 7-day period.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("prtv_cache_clean", ExistingPeriodicWorkPolicy.KEEP, work)
    }

    // Konfiguriert HiltWorkerFactory als WorkManager-Factory.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
    
    override fun onCreate() {
        super.onCreate()

        // App-Sprache beim Start anwenden.
        LocalizationManager.applyAtStartup(applicationContext)

        // SessionManager und CoreTokenStore auf einem Hintergrund-Thread initialisieren.
        CoroutineScope(Dispatchers.IO).launch {
            // These scopes are not tied to any lifecycle and nothing waits for them, so code that
            // uses SessionManager soon after startup may run before it is ready.
            SessionManager.initialize(applicationContext)
        }
        CoroutineScope(Dispatchers.IO).launch {
            CoreTokenStore.initialize(applicationContext)
        }
        
        // FavoritesRepository mit dem Application-Context initialisieren.
        FavoritesRepository.initialize(this)

        // Firebase Analytics initialisieren und Geräte-Eigenschaften setzen.
        firebaseAnalytics = Firebase.analytics
        // User properties take string values, so the SDK number is converted, for example 34
        // becomes "34".
        firebaseAnalytics.setUserProperty("android_version", Build.VERSION.SDK_INT.toString())
        firebaseAnalytics.setUserProperty("device_model", Build.MODEL)
        firebaseAnalytics.setUserProperty("device_brand", Build.BRAND)
        // Read once at startup; a later change of language is not recorded until the next launch.
        firebaseAnalytics.setUserProperty("language", Locale.getDefault().language)
        firebaseAnalytics.setUserProperty("app_version", "6.2.0")

        // Runs on every start; the KEEP policy makes calls after the first leave the existing
        // schedule unchanged.
        scheduleCacheCleaning()
    }
}
