/*
 * Collects usage and device diagnostics into one private SharedPreferences store and pushes a
 * snapshot of them to a Firestore document named by the support code. Launch, error, playback and
 * watch-time calls each write their own keys to that store. startPlaybackSession and
 * endPlaybackSession share the in-memory start time and entry map, so an end call records history
 * only after a matching start. uploadData reads the stored keys, adds live device figures, then
 * reads the existing document before a merge write so its VPN fields are kept. uploadIfNeeded and
 * forceUpload trigger the upload and stamp the last upload time.
 */
package com.elnorel.prtvneo.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.models.SessionManager

import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Date

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

object SupportTracking {

    // Keys
    private const val LAST_UPLOAD_TIME_KEY = "last_upload_time"
    // 🕓 Timpul de start și entry-ul curent pentru sesiunea de redare
    private var currentPlaybackStart: Long = 0L
    /**
     * Non-null only between startPlaybackSession and endPlaybackSession; it lives in process
     * memory, so a session still open when the process dies is never recorded.
     */
    private var currentPlaybackEntry: MutableMap<String, Any?>? = null

    private fun onUploadError(t: Throwable) {
        Log.e("SupportTracking", "Eroare la upload: ${t.message}")
    }


    /**
     * Called with null by uploadData once the merge write succeeds.
     */
    private fun onUploadSuccess(aVoid: Void?) {
        Log.d("SupportTracking", "Upload complet cu păstrarea câmpurilor VPN.")
    }

    private fun onReadError(t: Throwable) {
        Log.e("SupportTracking", "Eroare la citirea documentului existent: ${t.message}")
    }

    /**
     * Elapsed time since the "launch_start" stamp that trackAppLaunch writes, measured when
     * collectDeviceInfo runs; e.g. stamp 1,000 and now 61,000 gives 60,000 ms, and a missing stamp
     * gives 0.
     */
    private fun getAppLaunchTime(context: Context): Long {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val launchStart = prefs.getLong("launch_start", 0L)
        val currentTime = System.currentTimeMillis()
        return if (launchStart > 0) currentTime - launchStart else 0L
    }

    private fun getAvailableInternalStorageMB(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // Free bytes on the data partition in whole MiB, rounded down by integer division; e.g.
        // 3,000,000 blocks of 4096 bytes gives 11,718 MB.
        return (availableBlocks * blockSize) / (1024 * 1024)
    }

    private fun getAvailableRAMMB(): Long {
        return try {
            val reader = RandomAccessFile("/proc/meminfo", "r")
            var line: String?
            var availableRAM = 0L
            // Scans lines until MemAvailable is found; if that line is absent the result stays 0,
            // and any read or parse exception gives -1.
            while (reader.readLine().also { line = it } != null) {
                if (line!!.startsWith("MemAvailable:")) {
                    val parts = line!!.split("\\s+".toRegex())
                    // The second whitespace token is the kB figure; e.g. "MemAvailable:   2048000
                    // kB" gives 2000 MB.
                    availableRAM = parts[1].toLong() / 1024 // kB to MB
                    break
                }
            }
            reader.close()
            availableRAM
        } catch (e: Exception) {
            -1
        }
    }

    private fun getInstalledAppsCount(context: Context): Int {
        return try {
            val packageManager = context.packageManager
            // The count covers only the packages this app is allowed to see, and any exception
            // gives -1.
            val installedApps = packageManager.getInstalledApplications(0)
            installedApps.size
        } catch (e: Exception) {
            -1
        }
    }
    private fun getIspName(): String? {
        return try {
            // The address opened comes from ServerSettings.ispLookup given a default URL, and the
            // trimmed response body is taken as the provider name. The request blocks the calling
            // thread for up to 3 seconds to connect and 3 seconds to read, and any failure,
            // including Android's main-thread network exception, returns null.
            val url = URL(ServerSettings.ispLookup("https://ipinfo.io/org"))
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            // The finally block disconnects whether the read succeeds or throws.
            try { connection.inputStream.bufferedReader().use { it.readText().trim() } } finally { connection.disconnect() }
        } catch (_: Exception) {
            null
        }
    }
    private fun getTotalRAMMB(): Long {
        val reader = RandomAccessFile("/proc/meminfo", "r")
        // Reads only the first line of /proc/meminfo, which the kernel reports as MemTotal; e.g.
        // "MemTotal: 4000000 kB" gives 3906 MB. Unlike getAvailableRAMMB, read or parse exceptions
        // propagate to the caller.
        val line: String? = reader.readLine()
        reader.close()
        val parts: List<String> = line!!.split("\\s+".toRegex())
        return parts[1].toLong() / 1024 // kB to MB
    }
    /**
     * Adds to the same "total_watch_time" counter that endPlaybackSession updates; uploadData
     * sends that counter as totalWatchTime.
     */
    fun incrementWatchTime(context: Context, minutes: Int = 1) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val currentTotal = prefs.getInt("total_watch_time", 0)
        prefs.edit().putInt("total_watch_time", currentTotal + minutes).apply()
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
            "/data/local/su"
        )
        // One existing path is enough to report true.
        return paths.any { File(it).exists() }
    }
    fun trackException(context: Context, exception: Throwable, source: String? = null) {
        // With no source, the exception's simple class name is the prefix; e.g.
        // IOException("timeout") becomes "IOException: timeout". Through trackError it joins the
        // three most recent stored errors.
        val shortMessage = "${source ?: exception::class.java.simpleName}: ${exception.message}"
        trackError(context, shortMessage)
        // Trimite în Firebase Crashlytics dacă este disponibil
        try {
            // Crashlytics exceptions are swallowed, so this method does not throw from the
            // reporting step.
            Firebase.crashlytics.log("Error from ${source ?: "unknown"}")
            Firebase.crashlytics.recordException(exception)
        } catch (e: Exception) {
            // Erorile Crashlytics sunt ignorate
        }
        Log.e("SupportTracking", "\ud83d\udd34 Exception tracked: $shortMessage", exception)
    }
    /**
     * PlaybackError is the only enum value, so the when covers every case; a null error records
     * nothing.
     */
    fun updatePlaybackSession(context: Context, type: PlaybackEventType, error: String? = null) {
        when (type) {
            PlaybackEventType.PlaybackError -> {
                error?.let { trackError(context, it) }
            }
        }
    }
    enum class PlaybackEventType {
        PlaybackError
    }

    fun collectDeviceInfo(context: Context): Map<String, Any?> {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val density = metrics.density

        val resolution = "${width}x$height"


        // The first matching feature wins, so a device reporting both telephony and television is
        // labelled "Telefon".
        val deviceType = when {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) -> "Telefon"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> "TV"
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> "Box / Auto"
            else -> "Necunoscut"
        }


        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager


        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)



        // Wi-Fi is checked before Ethernet and cellular. A network with none of these transports
        // gives "Altul", and no active network gives "Necunoscut".
        val connectionType = when {
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "Wi-Fi"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "Ethernet"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Mobil"
            capabilities != null -> "Altul"
            else -> "Necunoscut"
        }
        // Signal, local IP and gateway are read from WifiManager whatever connectionType turned
        // out to be.
        val wifiInfo = wifiManager.connectionInfo
        val wifiSignal = wifiInfo.rssi
        val ipAddress = android.text.format.Formatter.formatIpAddress(wifiInfo.ipAddress)
        val gatewayIp = android.text.format.Formatter.formatIpAddress(wifiManager.dhcpInfo.gateway)
        val isp = getIspName()
        val storageFree = getAvailableInternalStorageMB()
        // getTotalRAMMB can throw, which aborts collectDeviceInfo and with it uploadData.
        val totalRAM = getTotalRAMMB()
        val cpuCores = Runtime.getRuntime().availableProcessors()
        val rooted = isDeviceRooted()
        val launchTimeMs = getAppLaunchTime(context)
        val installedAppsCount = getInstalledAppsCount(context)

        return mapOf(
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "androidVersion" to Build.VERSION.RELEASE,
            "deviceType" to deviceType,
            "resolution" to resolution,
            "density" to density,
            "connectionType" to connectionType,
            "wifiSignal" to wifiSignal,
            "ipLocal" to ipAddress,
            "gateway" to gatewayIp,
            "isp" to isp,
            "storageFreeMB" to storageFree,
            "totalRAMMB" to totalRAM,
            "cpuCores" to cpuCores,
            "isRooted" to rooted,
            "appLaunchTimeMs" to launchTimeMs,
            "installedAppsCount" to installedAppsCount
        )
    }


    fun endPlaybackSession(context: Context) {
        val endTime = System.currentTimeMillis()
        // A session of 150,000 ms gives 2.5, truncated to 2 minutes. Anything under 60,000 ms
        // gives 0 and is dropped below.
        val durationMs = endTime - currentPlaybackStart
        val durationMinutes = (durationMs / 60000.0).toInt() // Rotunjire în jos

        // An end without a start, or a session shorter than one full minute, only resets the
        // state; nothing is added to the total or the history.
        if (currentPlaybackEntry == null || durationMinutes < 1) {
            currentPlaybackStart = 0L
            currentPlaybackEntry = null
            return
        }

        // 💾 Actualizează entry-ul cu timpul total vizionat
        currentPlaybackEntry?.apply {
            put("endTimestamp", endTime)
            put("durationMinutes", durationMinutes)
        }

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // ⏱️ Acumulează timpul total de vizionare
        val currentTotal = prefs.getInt("total_watch_time", 0)
        prefs.edit().putInt("total_watch_time", currentTotal + durationMinutes).apply()

        // 📚 Adaugă entry-ul în istoricul de vizionare (max 50)
        val historyRaw = prefs.getString("watch_history", "[]")
        val historyArray = JSONArray(historyRaw)
        // Caps the history at 50 entries: when 50 are stored, index 0 (the oldest) is skipped and
        // the other 49 are copied, so appending the new entry brings it back to 50.
        val trimmed = if (historyArray.length() >= 50) {
            val newArray = JSONArray()
            for (i in 1 until historyArray.length()) newArray.put(historyArray.getJSONObject(i))
            newArray
        } else historyArray
        // The session map holds only Strings and Longs plus the Int duration, so JSONObject stores
        // each value as is.
        trimmed.put(JSONObject(currentPlaybackEntry as Map<*, *>))
        prefs.edit().putString("watch_history", trimmed.toString()).apply()

        Log.d("SupportTracking", "\u23f9 endPlaybackSession: $currentPlaybackEntry")

        // 🔄 Reset sesiunea
        currentPlaybackStart = 0L
        currentPlaybackEntry = null
    }


    fun forceUpload(context: Context) {
        // A new scope is created for each call and is not tied to any lifecycle. The Firestore
        // callbacks started by uploadData keep running after the coroutine ends.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            uploadData(context)
        }

        // 🔄 Persistă permanent momentul ultimei încărcări
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The stamp is written right away, before the launched upload has run, so a failed upload
        // still postpones the next uploadIfNeeded.
        prefs.edit().putLong(LAST_UPLOAD_TIME_KEY, System.currentTimeMillis()).apply()
    }

    fun startPlaybackSession(
        context: Context,
        channelId: String,
        channelName: String,
        streamType: String,
        codec: String,
        resolution: String,
        decoder: String,
        player: String
    ) {
        // Replaces any session still in progress without recording it.
        currentPlaybackStart = System.currentTimeMillis()
        currentPlaybackEntry = mutableMapOf(
            "channelId" to channelId,
            "channelName" to channelName,
            "startTimestamp" to currentPlaybackStart,
            "streamType" to streamType,
            "codec" to codec,
            "resolution" to resolution,
            "decoder" to decoder,
            "player" to player
        )

        Log.d("SupportTracking", "\u25b6\ufe0f startPlaybackSession: $currentPlaybackEntry")

        // 📌 Track imediat în câmpurile lastXXX
        trackPlaybackEvent(context, streamType, codec, resolution, decoder, player)
    }




    private const val PREFS_NAME = "support_tracking_prefs"

    // Track lansare aplicație
    fun trackAppLaunch(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putLong("launch_start", System.currentTimeMillis()).apply()
        // launch_start and last_launch_time come from two separate clock reads.
        val launchTime = System.currentTimeMillis()

        // Obține obiect Calendar pentru ziua curentă, fără ore/minute/sec
        val calendarToday = Calendar.getInstance()
        calendarToday.set(Calendar.HOUR_OF_DAY, 0)
        calendarToday.set(Calendar.MINUTE, 0)
        calendarToday.set(Calendar.SECOND, 0)
        calendarToday.set(Calendar.MILLISECOND, 0)

        // Local midnight in milliseconds serves as the day key; e.g. launches at 09:00 and 22:00
        // on the same day give the same key, so the set counts distinct days. Keys depend on the
        // device time zone.
        val todayMillis = calendarToday.timeInMillis
        val lastLaunch = prefs.getLong("last_launch_time", 0)

        // Obtine lista cu zile active salvate anterior sau creeaz-o
        var activeDays = (prefs.getStringSet("active_days", mutableSetOf()) ?: mutableSetOf()).toMutableSet()

        // activeDays is a copy because the set returned by getStringSet must not be edited in
        // place. The set gains one string per distinct day and is never pruned.
        val todayKey = todayMillis.toString()
        if (!activeDays.contains(todayKey)) {
            activeDays.add(todayKey)
        }

        // Salvare în SharedPreferences
        prefs.edit()
            .putLong("last_launch_time", launchTime)
            .putStringSet("active_days", activeDays)
            .apply()
    }


    // Track eroare
    fun trackError(context: Context, errorMessage: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString("last_errors", "[]")
        val array = JSONArray(raw)
        val trimmed = JSONArray()
        // Keeps at most the last two earlier errors before appending, so the store holds three at
        // most; e.g. [a,b,c] starts at index 1 and becomes [b,c,new].
        for (i in (if (array.length() >= 2) array.length() - 2 else 0) until array.length()) {
            trimmed.put(array.get(i))
        }

        trimmed.put(errorMessage)
        prefs.edit().putString("last_errors", trimmed.toString()).apply()
    }


    // Track tip redare
    fun trackPlaybackEvent(
        context: Context,
        streamType: String,
        codec: String,
        resolution: String,
        decoder: String,
        player: String
    ) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // All six keys go in one editor and are applied together. uploadData sends them as the
        // last* fields.
        prefs.edit().apply {
            putString("last_stream_type", streamType)
            putString("last_codec", codec)
            putString("last_resolution", resolution)
            putString("last_decoder", decoder)
            putString("last_player", player)
            putLong("last_playback_time", System.currentTimeMillis())
            apply()
        }
    }

    fun uploadData(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val manager = SessionManager(context)
        val deviceInfo = collectDeviceInfo(context)

        // Spațiu liber / total
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        // Bytes are converted to GiB as doubles and formatted to two decimals; e.g. 12,884,901,888
        // bytes gives "12.00". The format uses the default locale, so the decimal separator may be
        // a comma.
        val freeStorage = stat.availableBytes / (1024 * 1024 * 1024.0)
        val totalStorage = stat.totalBytes / (1024 * 1024 * 1024.0)

        // Formatare storage pentru upload
        val freeStorageGb = String.format("%.2f", freeStorage)
        val totalStorageGb = String.format("%.2f", totalStorage)

        // RAM
        val totalRAM = getTotalRAMMB()
        val freeRAM = getAvailableRAMMB()

        // ISP / provider
        val isp = try {
            // This lookup is separate from the one in collectDeviceInfo, and a failure here gives
            // "Unknown" rather than null. This value, not deviceInfo["isp"], is the one uploaded.
            val connection = URL(ServerSettings.ispLookup("https://ipapi.co/org/")).openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            try { connection.inputStream.bufferedReader().use { it.readText().trim() } } finally { connection.disconnect() }
        } catch (e: Exception) {
            "Unknown"
        }

        // VPN info hardcodat
        val vpnServer = "Olanda"
        val country = "Netherlands"

        // The support code is the document ID, so each code maps to exactly one document in
        // supportCodes.
        val supportCode = SupportCodeManager.getSupportCode(context)
        val db = FirebaseFirestore.getInstance()
        val lastStreamType = prefs.getString("last_stream_type", null)

        val docRef = db.collection("supportCodes").document(supportCode)
        // The write happens only inside the read's success callback, so a failed read means
        // nothing is uploaded.
        docRef.get()
            .addOnSuccessListener { documentSnapshot ->
                val existingData = documentSnapshot.data ?: emptyMap()

                // lastErrors and watchHistory are sent as JSON text, not as Firestore arrays.
                // daysActiveCount is the size of the stored day set, converted to Long.
                val data: MutableMap<String, Any?> = mutableMapOf(
                    "username" to manager.fetchUsername(),
                    "lastStreamType" to lastStreamType,
                    "lastCodec" to prefs.getString("last_codec", null),
                    "lastResolution" to prefs.getString("last_resolution", null),
                    "lastDecoder" to prefs.getString("last_decoder", null),
                    "lastPlayer" to prefs.getString("last_player", null),
                    "lastPlaybackTime" to prefs.getLong("last_playback_time", 0),
                    "totalWatchTime" to prefs.getInt("total_watch_time", 0),
                    "lastErrors" to prefs.getString("last_errors", null),
                    "uploadTime" to Date(),
                    "lastLaunchTime" to prefs.getLong("last_launch_time", 0L),
                    "daysActiveCount" to (prefs.getStringSet("active_days", emptySet())?.size ?: 0).toLong(),
                    "device_manufacturer" to (deviceInfo["manufacturer"] ?: ""),
                    "device_model" to (deviceInfo["model"] ?: ""),
                    "device_androidVersion" to (deviceInfo["androidVersion"] ?: ""),
                    "device_type" to (deviceInfo["deviceType"] ?: ""),
                    "device_resolution" to (deviceInfo["resolution"] ?: ""),
                    "device_density" to (deviceInfo["density"] ?: ""),
                    "connectionType" to (deviceInfo["connectionType"] ?: ""),
                    "wifiSignal" to (deviceInfo["wifiSignal"] ?: ""),
                    "ipLocal" to (deviceInfo["ipLocal"] ?: ""),
                    "gateway" to (deviceInfo["gateway"] ?: ""),
                    "app_name" to context.applicationInfo.loadLabel(context.packageManager).toString(),
                    "app_version" to "6.2.0",
                    "language" to context.resources.configuration.locales[0].language,
                    "device_compatibility" to "100%",
                    "cpuCores" to deviceInfo["cpuCores"],
                    "isRooted" to deviceInfo["isRooted"],
                    "appLaunchTimeMs" to deviceInfo["appLaunchTimeMs"],
                    "installedAppsCount" to deviceInfo["installedAppsCount"],

                    "storage_free_gb" to freeStorageGb,
                    "storage_total_gb" to totalStorageGb,
                    "ram_free_mb" to freeRAM,
                    "ram_max_mb" to totalRAM,
                    "isp" to isp,
                    "vpnServer" to vpnServer,
                    "country" to country,
                    "watchHistory" to prefs.getString("watch_history", "[]")
                )

                // 🌐 Păstrăm câmpurile VPN existente din document
                existingData["vpnEnabled"]?.let { data["vpnEnabled"] = it }
                // A value already in the document overwrites the one just built, so the stored
                // vpnServer takes precedence over the local one; the local value is kept only when
                // the document lacks the field.
                existingData["vpnServer"]?.let { data["vpnServer"] = it }
                existingData["vpnConfUrl"]?.let { data["vpnConfUrl"] = it }
                existingData["vpnStatus"]?.let { data["vpnStatus"] = it }
                existingData["startTime"]?.let { data["startTime"] = it }

                // Merge keeps document fields that are absent from data, such as VPN fields with
                // no local counterpart.
                docRef.set(data, SetOptions.merge())
                    .addOnSuccessListener { onUploadSuccess(null) }
                    .addOnFailureListener { e -> onUploadError(e) }
            }
            .addOnFailureListener { e -> onReadError(e) }
    }
    // Verifică dacă a trecut o zi de la ultima încărcare
    fun uploadIfNeeded(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastUpload = prefs.getLong(LAST_UPLOAD_TIME_KEY, 0L)
        val now = System.currentTimeMillis()
        // The value is 86,400,000 ms. A device that has never uploaded has lastUpload 0, so its
        // first call passes the check.
        val threeDaysInMillis = 24 * 60 * 60 * 1000

        // uploadData runs on the caller's thread here, including its blocking lookups. The stamp
        // written afterwards only marks that the Firestore read has started, not that the upload
        // succeeded.
        if (now - lastUpload >= threeDaysInMillis) {
            // 🔁 Trimite datele în Firestore
            uploadData(context)

            // 📅 Updatează timpul ultimei încărcări
            prefs.edit().putLong(LAST_UPLOAD_TIME_KEY, now).apply()
        }
    }

}
