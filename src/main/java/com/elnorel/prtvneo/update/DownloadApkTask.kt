/*
 * Downloads an update APK with the system DownloadManager and, once it finishes, hands the file to
 * the system installer through a content URI. Building the object registers a completion receiver
 * right away. startDownload deletes old APKs, builds the request, and enqueues it only after the
 * user confirms a non-cancelable dialog. The enqueued id is kept in downloadId so the receiver
 * ignores completions of other downloads. The receiver unregisters itself once it has launched the
 * installer or found the file missing.
 */
package com.elnorel.prtvneo.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.elnorel.prtvneo.R
import java.io.File

class DownloadApkTask(
    private val context: Context,
    private val apkUrl: String
) {
    /**
     * Holds -1 until enqueue succeeds. The receiver compares incoming ids against it.
     */
    private var downloadId: Long = -1

    fun startDownload() {
        try {
            // Runs before the request is built, so the fixed destination name is free. It removes
            // every .apk in the app's external Downloads directory.
            cleanupOldApks(context)

            val fileName = "PRTVNeo-Update.apk"
            // This path must match the one the receiver rebuilds in onReceive, because the file is
            // found by name rather than through the DownloadManager record.
            val destFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
            val uri = Uri.parse(apkUrl)

            val request = DownloadManager.Request(uri)
            request.setTitle("Descarcă actualizarea PRTV Neo")
            request.setDescription("Actualizarea aplicației este în curs...")
            request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            request.setDestinationUri(Uri.fromFile(destFile))
            request.setMimeType("application/vnd.android.package-archive")
            // Lets the download proceed on metered networks and while roaming.
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(true)

            val dialog = AlertDialog.Builder(context)
                .setTitle("Actualizare în curs")
                .setMessage(
                    "Se pregătește descărcarea aplicației. " +
                            "Acest proces poate dura până la 2 minute. " +
                            "Vă rugăm să nu închideți aplicația."
                )
                .setCancelable(false)
                .setPositiveButton("Ok") { d, _ ->
                    d.dismiss()
                    try {
                        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // The download is enqueued only here, after the user taps Ok. The dialog
                        // cannot be dismissed any other way because it is not cancelable.
                        downloadId = dm.enqueue(request)
                    } catch (e: Exception) {
                        Log.e("DownloadApkTask", "Descărcarea nu a putut porni: ${e.message}", e)
                        Toast.makeText(context, "Eroare: descărcarea nu a putut porni.", Toast.LENGTH_LONG).show()
                        // No completion broadcast will come after a failed enqueue, so the
                        // receiver registered in init is removed here.
                        unregisterDownloadReceiver()
                    }
                }
                .create()

            // Dialog buttons exist only once the dialog is shown, hence the listener. Making Ok
            // focusable lets it take focus under key-based navigation.
            dialog.setOnShowListener {
                val btnOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                btnOk?.let {
                    it.setTextColor(ContextCompat.getColor(context, R.color.magenta))
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                }
            }

            dialog.show()
        } catch (e: Exception) {
            Log.e("DownloadApkTask", "Actualizarea nu a putut porni: ${e.message}", e)
            Toast.makeText(context, "Eroare: actualizarea nu a putut porni.", Toast.LENGTH_LONG).show()
            // Same reason as above: without a started download, the receiver would otherwise stay
            // registered.
            unregisterDownloadReceiver()
        }
    }

    /**
     * Deletes by extension only and ignores delete results. A null directory, when external
     * storage is unavailable, leaves nothing to do.
     */
    fun cleanupOldApks(context: Context) {
        val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        downloadsDir?.listFiles()?.forEach { file ->
            if (file.name.endsWith(".apk")) {
                file.delete()
            }
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Skips completions of downloads this instance did not enqueue.
            if (id == downloadId) {
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "PRTVNeo-Update.apk")
                if (file.exists()) {
                    // The authority packageName.provider must belong to a declared FileProvider
                    // whose paths cover this directory, or getUriForFile throws.
                    val apkUri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        file
                    )

                    val installIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(
                            apkUri,
                            "application/vnd.android.package-archive"
                        )
                        // NEW_TASK is needed because the receiver's context is not an Activity.
                        // The grant flag lets the installer read the content URI.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    context.startActivity(installIntent)

                    Log.d("DownloadApkTask", "Download complet: ${file.absolutePath}")

                    try {
                        // this is the same object as downloadReceiver. A second unregister throws,
                        // hence the catch.
                        context.unregisterReceiver(this)
                    } catch (e: Exception) {
                        Log.w("DownloadApkTask", "Receiver deja dezactivat sau invalid: ${e.message}")
                    }
                } else {
                    Toast.makeText(context, "Eroare: fișierul nu a fost găsit după descărcare.", Toast.LENGTH_LONG).show()
                    unregisterDownloadReceiver()
                }
            }
        }
    }

    /**
     * Registers as soon as the object is constructed, before any download starts.
     * RECEIVER_EXPORTED lets broadcasts sent from outside the app reach it.
     */
    init {
        context.registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Safe to call repeatedly in effect: unregisterReceiver throws for a receiver that is already
     * gone, and that exception is only logged.
     */
    private fun unregisterDownloadReceiver() {
        try {
            context.unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            Log.w("DownloadApkTask", "Receiver deja dezactivat sau invalid: ${e.message}")
        }
    }
}
