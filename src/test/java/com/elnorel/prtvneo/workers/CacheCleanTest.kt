/*
 * Starting the app must leave exactly one unique work named prtv_cache_clean enqueued. One run of
 * CacheCleanWorker, built by the factory from the application's WorkManager configuration, must
 * then succeed, delete a cache file modified just over a week ago and keep one modified just under
 * a week ago.
 */
package com.elnorel.prtvneo.workers

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.elnorel.prtvneo.PRTVNeoApplication
import com.elnorel.prtvneo.host.HostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The weekly cache clean: enqueued at the app's start, run through the app's Hilt worker factory. */
class CacheCleanTest : HostTest() {
    @Test
    fun weeklyWorkIsEnqueuedAndDeletesOnlyFilesOlderThanAWeek() {
        val app = RuntimeEnvironment.getApplication() as PRTVNeoApplication
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("prtv_cache_clean").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the two files sit one minute either side of
        // that age, so the test pins the cutoff to within a minute.
        val week = 7L * 24 * 60 * 60 * 1000
        // old.bin sits in a subfolder of the cache, so the clean must reach nested files, not just
        // the top level.
        val old = File(app.cacheDir, "img/old.bin").apply { parentFile!!.mkdirs(); writeText("old") }
        old.setLastModified(System.currentTimeMillis() - week - 60_000)
        val recent = File(app.cacheDir, "recent.bin").apply { writeText("recent") }
        recent.setLastModified(System.currentTimeMillis() - week + 60_000)

        val worker = TestListenableWorkerBuilder<CacheCleanWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
