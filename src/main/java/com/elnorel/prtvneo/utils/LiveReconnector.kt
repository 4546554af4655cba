package com.elnorel.prtvneo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.elnorel.prtvneo.R
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reconectează automat un canal live la eroare sau la pierderea internetului
 * (backoff 1s→30s) și cedează (→ onGiveUp) după 6 încercări.
 *
 * Fără internet nu se consumă încercări: se așteaptă revenirea rețelei, apoi
 * se reia canalul cu onReconnect(fresh=true).
 */
class LiveReconnector(
    private val activity: ComponentActivity,
    /** Reia redarea canalului; `fresh` = cere endpoint proaspăt. */
    private val onReconnect: (fresh: Boolean) -> Unit,
    private val onGiveUp: () -> Unit,
) {
    private val cm =
        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var attempt = 0
    private var pending: Job? = null
    private val main = Handler(Looper.getMainLooper())
    private var netCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * If querying capabilities throws, assume online so the normal backoff runs instead of waiting
     * for a network event. No active network or no capabilities counts as offline.
     */
    private fun hasInternet(): Boolean = try {
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: Exception) { true }

    /** Răspuns HTTP 401/403/404/410 în lanțul de cauze → endpoint-ul trebuie regenerat. */
    private fun isSessionProblem(error: PlaybackException): Boolean {
        // Walks the cause chain and decides on the first InvalidResponseCodeException found.
        // Deeper causes are not checked, and a chain without one gives false.
        var t: Throwable? = error.cause
        while (t != null) {
            if (t is HttpDataSource.InvalidResponseCodeException) {
                return t.responseCode in listOf(401, 403, 404, 410)
            }
            t = t.cause
        }
        return false
    }

    private fun toast(resId: Int) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
        }
    }

    private fun unregisterNetwork() {
        netCallback?.let { cb ->
            runCatching { cm.unregisterNetworkCallback(cb) }
        }
        netCallback = null
    }

    private fun handleAvailable() {
        // onAvailable can fire more than once, and reset() may run before the post lands. The null
        // check makes every call after the first, or after a reset, do nothing.
        if (netCallback == null) return
        Log.d(TAG, "Rețeaua a revenit — repornesc canalul")
        unregisterNetwork()
        // Time spent offline consumes no attempts, so backoff restarts at 1s once the network
        // returns.
        attempt = 0
        pending = activity.lifecycleScope.launch {
            delay(1500)
            onReconnect(true)
        }
    }

    /**
     * Fără internet: așteptăm pasiv revenirea rețelei, apoi o singură reîmprospătare.
     */
    private fun waitForNetwork() {
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The callback is not called on the main thread. Posting keeps all state changes
                // on one thread.
                main.post { handleAvailable() }
            }
        }
        try {
            cm.registerDefaultNetworkCallback(cb)
            // Set only on success. While non-null, onError ignores new errors until the network
            // returns or reset() runs.
            netCallback = cb
        } catch (e: Exception) {
            Log.w(TAG, "registerDefaultNetworkCallback a eșuat: ${e.message}")
            // safety net: o singură reîncercare după 5s
            attempt += 1
            pending = activity.lifecycleScope.launch {
                delay(5_000)
                onReconnect(true)
            }
        }
    }

    fun onError(error: PlaybackException) {
        // Codul 1002 nu declanșează reconectare.
        if (error.errorCode == 1002) return

        // Debounce: o singură reconectare pornită; cât timp una e în curs,
        // erorile noi sunt ignorate.
        if (pending?.isActive == true || netCallback != null) {
            Log.d(TAG, "Reconectare deja în curs — ignor ${error.errorCodeName}")
            return
        }

        val sessionProblem = isSessionProblem(error)
        if (!hasInternet()) {
            Log.w(TAG, "Fără internet (${error.errorCodeName}) — aștept rețeaua")
            toast(R.string.player_no_internet)
            waitForNetwork()
            return
        }

        // The check comes before indexing DELAYS_MS. With 6 delays, the seventh error gives up.
        // reset() runs first so a retry from the dialog starts from zero.
        if (attempt >= DELAYS_MS.size) {
            Log.e(TAG, "Încercări epuizate (${error.errorCodeName}) — dialog")
            reset()
            onGiveUp()
            return
        }

        val delayMs = DELAYS_MS[attempt]
        attempt += 1
        // attempt has already been incremented. Attempts 1 and 2 are fresh only on a session
        // problem; attempts 3 to 6 are always fresh.
        val fresh = sessionProblem || attempt >= FRESH_FROM_ATTEMPT
        if (attempt == 1) toast(R.string.player_reconnecting)
        Log.w(TAG, "Încercarea $attempt/${DELAYS_MS.size} în ${delayMs}ms " +
            "(fresh=$fresh, ${error.errorCodeName})")
        pending = activity.lifecycleScope.launch {
            delay(delayMs)
            onReconnect(fresh)
        }
    }

    /** Redarea a reluat → contorul de încercări revine la 0. */
    fun onPlaying() {
        if (attempt > 0) Log.d(TAG, "Redare reluată după $attempt încercări")
        reset()
    }

    fun reset() {
        attempt = 0
        // Cancels a scheduled reconnect so it cannot fire after playback resumed or the user gave
        // up.
        pending?.cancel()
        pending = null
        unregisterNetwork()
    }

    companion object {
        private const val TAG = "LiveReconnect"
        // 1+2+4+8+15+30 = 60s, apoi onGiveUp.
        private val DELAYS_MS = longArrayOf(1000, 2000, 4000, 8000, 15000, 30000)
        // Din a 3-a încercare se cere endpoint proaspăt.
        private const val FRESH_FROM_ATTEMPT = 3
    }
}
