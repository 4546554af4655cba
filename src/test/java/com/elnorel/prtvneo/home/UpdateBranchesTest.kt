package com.elnorel.prtvneo.home

import android.app.Activity
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.utils.UpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        assertFalse(UpdateManager.showUpdateDialog)

        UpdateManager.startUpdate(activity)
        assertEquals("Nu s-a putut iniția actualizarea. Încercați mai târziu.", ShadowToast.getTextOfLatestToast())
    }
}
