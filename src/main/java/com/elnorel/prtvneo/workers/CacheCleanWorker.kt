/*
 * WorkManager job, built through Hilt assisted injection, that deletes regular files in the app
 * cache directory last modified more than seven days ago. doWork runs the walk on the IO
 * dispatcher, logs the deleted count and maps any exception to a failure result.
 */
package com.elnorel.prtvneo.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class CacheCleanWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "CacheCleanWorker"
        /**
         * This is 604,800,000 ms, and the 7L makes the whole product Long arithmetic.
         */
        private const val MAX_CACHE_AGE_MS = 7L * 24 * 60 * 60 * 1000 // 7 zile
    }

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            try {
                val cacheDir = applicationContext.cacheDir
                val deletedCount = deleteOldFiles(cacheDir)
                Log.i(TAG, "Cache curatat cu succes. Fisiere sterse: $deletedCount")
                Result.success()
            } catch (e: Exception) {
                Log.e(TAG, "Eroare la curatarea cache-ului: ${e.message}", e)
                Result.failure()
            }
        }

    private fun deleteOldFiles(dir: File): Int {
        // One clock reading is used for the whole walk.
        val now = System.currentTimeMillis()
        var deletedCount = 0

        // Directories, including the cache root itself, are skipped and never removed.
        dir.walkTopDown().forEach { file ->
            if (!file.isFile) return@forEach

            val fileAge = now - file.lastModified()
            // The test is strictly greater, so a file exactly seven days old stays, and a delete
            // that returns false is not counted.
            if (fileAge > MAX_CACHE_AGE_MS) {
                if (file.delete()) {
                    deletedCount++
                    Log.d(TAG, "Sters: ${file.name}")
                }
            }
        }

        return deletedCount
    }
}
