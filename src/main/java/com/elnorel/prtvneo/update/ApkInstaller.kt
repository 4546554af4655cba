/*
 * Installs an APK through the platform PackageInstaller session API. It creates a full-install
 * session, streams the file into it, and then commits with a broadcast PendingIntent that reports
 * the result. Any exception along the way is caught and logged, so callers get no failure signal.
 */
package com.elnorel.prtvneo.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller.SessionParams
import android.util.Log
import java.io.File
import java.io.FileInputStream

object ApkInstaller {

    fun installApk(context: Context, apkFile: File) {
        try {
            val packageInstaller = context.packageManager.packageInstaller
            val sessionParams = SessionParams(SessionParams.MODE_FULL_INSTALL)
            val sessionId = packageInstaller.createSession(sessionParams)
            val session = packageInstaller.openSession(sessionId)

            session.use {
            session.openWrite("update_apk", 0, -1).use { out ->
                FileInputStream(apkFile).use { input ->
                    input.copyTo(out)
                    // fsync forces the copied bytes to storage before the session is committed.
                    session.fsync(out)
                }
            }

            // The install result arrives as a broadcast with this action. The session id doubles
            // as the request code, so each session gets its own PendingIntent.
            val intent = Intent(context.packageName + ".INSTALL_COMPLETE")
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                sessionId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            session.commit(pendingIntent.intentSender)
            }

            Log.d("ApkInstaller", "Instalare pornită prin PackageInstaller")
        } catch (e: Exception) {
            Log.e("ApkInstaller", "Eroare la instalare: ${e.message}", e)
        }
    }
}
