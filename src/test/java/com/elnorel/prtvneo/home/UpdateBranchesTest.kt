package com.elnorel.prtvneo.home

import android.app.Activity
import android.app.DownloadManager
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.utils.UpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** No update offer when the installed version is as new as the server's; no URL, no download. */
class UpdateBranchesTest : HostTest() {
    @Test
    fun sameVersionOffersNothingAndAMissingApkUrlOnlyWarns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 65
        UpdateManager.checkForUpdate(activity)
        Thread.sleep(1500)
        // The check read update.json and compared the two versions, and offered nothing.
        assertTrue(ShadowLog.getLogsForTag("UpdateManager").any { it.msg == "Verificare update: curent=65, disponibil=65" })
        assertFalse(UpdateManager.showUpdateDialog)

        // No URL kept from a check: a warning, and no download asked of the system.
        UpdateManager.startUpdate(activity)
        assertEquals("Nu s-a putut iniția actualizarea. Încercați mai târziu.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
