/*
 * Keeps one support code per install in the "supportPrefs" file and uses it as the document ID of
 * a Firestore "supportCodes" record that describes the device and app. uploadInitialSupportInfo
 * gathers device, app and alert fields, fetches the public IP on a background thread, and then
 * writes the whole document with set() from that thread's callback. updateSupportData later
 * patches the same document with update(), which Firestore rejects if the document does not exist
 * yet, so the initial upload has to land first. The same prefs file also holds the last-send time
 * that limits patches to one per 24 hours unless forced.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.WindowManager

import androidx.core.content.edit

import com.google.firebase.firestore.FirebaseFirestore

object SupportCodeManager {

    private const val PREF_NAME = "supportPrefs"
    private const val KEY_SUPPORT_CODE = "supportCode"
    private const val KEY_LAST_SENT = "lastSupportUpload"
    
    /**
     * Returns before anything is uploaded, because the document write happens inside the IP-lookup
     * callback on a worker thread.
     */
    fun uploadInitialSupportInfo(context: Context) {

        val code = getSupportCode(context)
        val db = FirebaseFirestore.getInstance()

        // Captured once, so the document's createdAt and lastActive start out equal, as a UTC
        // string in the yyyy-MM-ddTHH:mm:ssZ layout.
        val createdAt = getNowUTC()

        val deviceInfo = mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "androidVersion" to Build.VERSION.SDK_INT.toString(),
            "type" to detectDeviceType(context),
            "screenResolution" to getScreenResolution(context),
            "networkType" to getNetworkType(context),
            "deviceId" to getDeviceId(context)
        )

        // The userAgent embeds the detected device type, so on a television it reads "PRTV
        // Neo/6.2.0 (TV)".
        val appInfo = mapOf(
            "name" to "PRTV Neo",
            "version" to "6.2.0",
            "userAgent" to "PRTV Neo/6.2.0 (${deviceInfo["type"]})",
            "language" to context.resources.configuration.locales[0].language,
            "compatibility" to "unknown"
        )

        val alerts = mutableListOf<String>()

        val speed = estimateNetworkSpeedMbps()
        // The alert text is stored in userActivity.alerts whenever the estimate is below 20.
        if (speed < 20) alerts.add("Semnal slab (<20 Mbps)")

        //fetch IP then store
        getPublicIpAddress { ip ->

            storeSupportDocument(deviceInfo,appInfo,createdAt,alerts, db, code,ip)
        }

    }

    /**
     * Runs on the getPublicIpAddress thread. A null IP is stored as "Unknown", and the device map
     * is copied so publicIp can be added. set() replaces any existing document under this code, so
     * a repeat upload resets the activity counters to zero.
     */
    private fun storeSupportDocument(deviceInfo: Map<String, String>, appInfo: Map<String, String>, createdAt: String, alerts: MutableList<String>, db: FirebaseFirestore, code: String, ip: String?) {

        val finalDeviceInfo = deviceInfo.toMutableMap()
        finalDeviceInfo["publicIp"] = ip ?: "Unknown"

        val initialUserActivity = mapOf(
            "watchTimeMinutes" to 0,
            "lastChannel" to "unknown",
            "lastStream" to "unknown",
            "activeDays" to 0,
            "lastError" to "none",
            "playerInfo" to mapOf(
                "streamType" to "unknown",
                "codec" to "unknown",
                "resolution" to "unknown",
                "decoder" to "unknown",
                "player" to "unknown"
            ),
            "alerts" to alerts,
            "activityDetails" to mapOf(
                "viewedDaysLast30" to 0,
                "lastWatchedType" to "unknown",
                "lastCodec" to "unknown",
                "lastResolution" to "unknown",
                "decoderUsed" to "unknown",
                "playerUsed" to "unknown"
                )
        )


        // screenType repeats device.type at the top level of the document.
        val data = mapOf(
            "device" to finalDeviceInfo,
            "app" to appInfo,
            "screenType" to deviceInfo["type"],
            "createdAt" to createdAt,
            "lastActive" to createdAt,
            "userActivity" to initialUserActivity
        )

        db.collection("supportCodes").document(code).set(data)

    }

    /**
     * The literal 'Z' suffix is correct only because the zone is forced to UTC on the next line. A
     * new formatter is built on every call.
     */
    private fun getNowUTC(): String {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
        sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return sdf.format(java.util.Date())
    }

    /**
     * Lazily creates the code: the first call generates and stores it, and later calls return the
     * stored value unchanged.
     */
    fun getSupportCode(context: Context): String {

        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        //try to read the existing code
        val storedCode = prefs.getString(KEY_SUPPORT_CODE, null)

        //check if code is valid
        if (storedCode != null) {
            return storedCode
        }

        return generateAndSaveNewCode(prefs)
    }

    private fun generateAndSaveNewCode(prefs: SharedPreferences): String {

        val newCode = generateSupportCode()

        //save new code
        prefs.edit { putString(KEY_SUPPORT_CODE, newCode) }

        // edit { } defaults to apply(), so the code is visible to later reads at once even though
        // the disk write finishes asynchronously.
        return newCode
    }

    /**
     * force skips the 24-hour throttle, but the send time is still recorded afterwards.
     * markUpdateSent runs right after update() is issued, without waiting for its result.
     */
    fun updateSupportData(context: Context, data: Map<String, Any>, force: Boolean = false) {

        //avoid too frequent uploads
        if (!force && !shouldSendUpdate(context)) return

        val code = getSupportCode(context)
        val db = FirebaseFirestore.getInstance()

        // The caller's map is copied, and any "lastActive" key it holds is overwritten with the
        // current time.
        val updates = data.toMutableMap()
        updates["lastActive"] = getNowUTC()

        db.collection("supportCodes")
            .document(code)
            .update(updates)

        markUpdateSent(context)
    }

    /**
     * The format is "PRTV-", then one letter, then six characters from 36 possibilities. For
     * example, a K and "7QZ2MA" give "PRTV-K7QZ2MA", which is 12 characters.
     */
    private fun generateSupportCode(): String {
        val prefixLetter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".random()   //1 literă
        val prefix = "PRTV-$prefixLetter"        //PRTV-X
        val randomPart = (1..6)
            .map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".random() }
            .joinToString("")
        return prefix + randomPart
    }

    /**
     * The config goes in a separate "vpn_prefs" file through the application context. Only its
     * lengths are logged, never its contents.
     */
    fun setVpnConfig(context: Context, config: String) {
        val prefs = context.applicationContext.getSharedPreferences("vpn_prefs", Context.MODE_PRIVATE)
        prefs.edit { putString("vpn_config", config) }

        //Debug: citește imediat după apply
        val readBack = prefs.getString("vpn_config", null)
        android.util.Log.d("VPN", "vpn_config read immediately after apply(): ${readBack?.length} chars")

        //optional: loguri
        android.util.Log.d("VPN", "vpn_config value just saved: ${config.length} chars")
        logSavedVpnConfig(context)
    }

    /**
     * Logs an error if no config is stored, otherwise only its length.
     */
    fun logSavedVpnConfig(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences("vpn_prefs", Context.MODE_PRIVATE)
        val config = prefs.getString("vpn_config", null)
        if (config == null) {
            android.util.Log.e("VPN", "Config not found in SharedPreferences (null)")
        } else {
            android.util.Log.d("VPN", "vpn_config read from SharedPreferences: ${config.length} chars")
        }
    }

    private fun markUpdateSent(context: Context) {

        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        prefs.edit { putLong(KEY_LAST_SENT, System.currentTimeMillis()) }
    }

    /**
     * lastSent defaults to 0, so the first call on an install returns true, because now minus 0 is
     * far above a day.
     */
    private fun shouldSendUpdate(context: Context): Boolean {

        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        val lastSent = prefs.getLong(KEY_LAST_SENT, 0L)

        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        val oneDay = 24 * 60 * 60 * 1000L  // 24h

        // The comparison is strict, so exactly 24 hours is not enough. If the clock is set back,
        // the difference can go negative and the check stays false.
        return System.currentTimeMillis() - lastSent > oneDay
    }

    /**
     * The checks run in order and the first match wins, so a device reporting both the TV and PC
     * features is "TV".
     */
    fun detectDeviceType(context: Context): String {

        val pm = context.packageManager
        return when {

            pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "TV"

            pm.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "Auto"

            pm.hasSystemFeature(PackageManager.FEATURE_WATCH)      -> "Watch"

            pm.hasSystemFeature(PackageManager.FEATURE_PC)         -> "PC"

            else -> "Phone"

        }
    }

    /**
     * getRealMetrics includes the system bar areas, giving the full panel size, for example
     * "1920x1080".
     */
    fun getScreenResolution(context: Context): String {

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = android.util.DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(metrics)
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /**
     * Only the active network is inspected. When there is no network, the capabilities are null
     * and the result is "Unknown".
     */
    fun getNetworkType(context: Context): String {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)

        return when {

            capabilities == null -> "Unknown"

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"

            else -> "Other"

        }
    }

    private fun estimateNetworkSpeedMbps(): Int {

        return 10
    }

    /**
     * ANDROID_ID is used as the device ID, and a null value is replaced with "Unknown".
     */
    fun getDeviceId(context: Context): String {

        return android.provider.Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        ) ?: "Unknown"
    }


    /**
     * The callback is invoked on the new raw thread, not the main thread, with null on any
     * exception. That includes hitting either 3-second timeout. The response body is passed on
     * as-is, without trimming.
     */
    fun getPublicIpAddress(callback: (String?) -> Unit) {
        Thread {
            try {
                val url = java.net.URL(ServerSettings.ispLookup("https://api.ipify.org?format=text"))
                val connection = url.openConnection() as java.net.HttpURLConnection
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                // disconnect() sits in finally so the connection is released even when reading
                // throws.
                val ip = try { connection.inputStream.bufferedReader().use { it.readText() } } finally { connection.disconnect() }
                callback(ip)
            } catch (e: Exception) {
                callback(null)
            }
        }.start()
    }

}
