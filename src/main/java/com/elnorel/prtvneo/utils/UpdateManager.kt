/*
 * Checks a remote JSON file for a newer version code, remembers where the new APK can be
 * downloaded, and supplies a Compose dialog for starting or postponing the update. checkForUpdate
 * compares the JSON's versionCode with the installed one on a background thread. When the remote
 * code is higher, it stores apkUrl in latestApkUrl and sets showUpdateDialog, which is backed by
 * Compose state. startUpdate depends on latestApkUrl having been set by an earlier successful
 * check; otherwise it only shows a toast.
 */
package com.elnorel.prtvneo.utils

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.update.DownloadApkTask
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object UpdateManager {
    private const val updateJsonUrl = "https://updates.example/update.json"

    /**
     * Backed by Compose snapshot state, so composables that read showUpdateDialog recompose when
     * the background check sets it to true.
     */
    private val showUpdateDialogDelegate: MutableState<Boolean> = mutableStateOf(false)
    var showUpdateDialog: Boolean
        get() = showUpdateDialogDelegate.value
        set(value) {
            showUpdateDialogDelegate.value = value
        }

    /**
     * Null until checkForUpdate finds a higher remote versionCode, and only that method assigns
     * it.
     */
    private var latestApkUrl: String? = null

    fun checkForUpdate(activity: Activity) {
        // Read on the calling thread before the worker starts; for example, an installed 41
        // against a remote 42 leads to the dialog.
        val currentVersionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        // Network I/O runs on a plain thread so the caller is not blocked; the result reaches the
        // UI only through showUpdateDialog.
        Thread {
            var conn: HttpURLConnection? = null
            try {
                // The address comes from ServerSettings.get under the UPDATE_URL key, with
                // updateJsonUrl passed as the second argument.
                val url = URL(ServerSettings.get(ServerSettings.UPDATE_URL, updateJsonUrl))
                conn = url.openConnection() as HttpURLConnection
                // Both timeouts are in milliseconds, so connecting and reading may each take up to
                // 5 seconds before an exception lands in the catch below.
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                conn.requestMethod = "GET"
                conn.connect()
                // Any other status is ignored without logging, and no dialog appears.
                if (conn.responseCode == 200) {
                    val json = BufferedReader(InputStreamReader(conn.inputStream)).use {
                        it.readText()
                    }
                    val versionInfo = JSONObject(json)
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, which the catch below turns into a log line.
                    val latestVersionCode = versionInfo.getInt("versionCode")
                    val apkUrl = versionInfo.getString("apkUrl")
                    Log.d("UpdateManager", "Verificare update: curent=$currentVersionCode, disponibil=$latestVersionCode")
                    // An equal or lower remote code leaves all state untouched; for example,
                    // remote 42 against installed 42 shows nothing.
                    if (latestVersionCode > currentVersionCode) {
                        latestApkUrl = apkUrl
                        showUpdateDialog = true
                    }
                }
            } catch (e: Exception) {
                // Bad URLs, timeouts and parse errors all end here and are only logged, with no
                // message to the user.
                Log.e("UpdateManager", "Eroare verificare update: ${e.message}")
            } finally {
                // Runs after success and failure alike; conn is still null if the URL failed
                // before a connection was opened.
                conn?.disconnect()
            }
        }.start()
    }

    fun startUpdate(activity: Activity) {
        val urlToDownload = latestApkUrl // ia referința rapid
        // A null or empty URL, for example when no check has found an update, leads to the toast
        // branch instead of a download.
        if (!urlToDownload.isNullOrEmpty()) {
            Log.d("UpdateManager", "Pornește descărcarea APK de la: $latestApkUrl")
            DownloadApkTask(activity, latestApkUrl!!).startDownload()

            // After the download is started, this removes update.apk from filesDir if it exists
            // and then clears the whole cacheDir.
            val apkFile = File(activity.filesDir, "update.apk")
            if (apkFile.exists()) {
                apkFile.delete()
                Log.d("UpdateManager", "APK vechi șters după update.")
            }
            activity.cacheDir.deleteRecursively()
            Log.d("UpdateManager", "Cache curățat după update.")
        } else {
            Toast.makeText(activity, "Nu s-a putut iniția actualizarea. Încercați mai târziu.", Toast.LENGTH_LONG).show()
            Log.e("UpdateManager", "URL-ul pentru update este null sau gol.")
        }
    }

    @Composable
    fun UpdateDialog(
        onUpdateNow: () -> Unit,
        onLater: () -> Unit
    ) {
        // Because onDismissRequest does nothing, tapping outside or pressing back leaves the
        // dialog open; only the two buttons call back.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                val interactionSource = remember { MutableInteractionSource() }
                val focused by interactionSource.collectIsFocusedAsState()
                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.button_focused_magenta)
                    ),
                    onClick = onUpdateNow,
                    modifier = Modifier
                        .focusable(interactionSource = interactionSource)
                        .border(
                            width = if (focused) 2.dp else 0.dp,
                            color = if (focused) Color.Red else Color.Transparent,
                            shape = RoundedCornerShape(8)
                        ),
                ) {
                    // Each button has its own interaction source, so only the focused one, for
                    // example under D-pad navigation, gets the 2 dp red border.
                    Text("🆕 Update")
                }
            },
            dismissButton = {
                val interactionSource = remember { MutableInteractionSource() }
                val focused by interactionSource.collectIsFocusedAsState()
                Button(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.gray)
                    ),
                    modifier = Modifier
                        .focusable(interactionSource = interactionSource)
                        .border(
                            width = if (focused) 2.dp else 0.dp,
                            color = if (focused) Color.Red else Color.Transparent,
                            shape = RoundedCornerShape(8)
                        ),
                    onClick = onLater
                ) {
                    Text("Când Găsesc Timp")
                }
            },
            title = {
                Text("Actualizare disponibilă")
            },
            text = {
                Text("O versiune nouă Lumen TV este disponibilă! Dorești să actualizezi aplicația acum?")
            },
            containerColor = colorResource(R.color.category_background),
        )
    }
}
