/*
 * Launches home as the demo user, waits 3 s, then reads back what start-up wrote. It checks the
 * support record under this install's support code and the client stats under the signed-in user's
 * uid. It also checks the analytics and crash-report lines caught by Robolectric's ShadowLog.
 */
package com.elnorel.prtvneo.utils

import com.elnorel.prtvneo.home.home
import com.elnorel.prtvneo.host.HostTest
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The main screen's start-up telemetry: support record with the ISP, client stats, analytics. */
class TelemetryTest : HostTest() {
    @Test
    fun launchWritesSupportRecordAndClientStatsAndLogsAnalytics() {
        home("telemetry").settle(3000)
        val db = FirebaseFirestore.getInstance()
        val code = SupportCodeManager.getSupportCode(RuntimeEnvironment.getApplication())
        // The task's result is read without waiting, so the write must already be complete after
        // the settle; an unfinished task throws here instead.
        val support = db.collection("supportCodes").document(code).get().result
        assertEquals("demo", support.getString("username"))
        // The ISP of the stand-in's look-up data (stubs/server/data.json).
        assertEquals("Example Telecom SRL", support.getString("isp"))

        // currentUser!! requires start-up to have signed a user in; its uid keys the client stats
        // document.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val stats = db.collection("clientStats").document(uid).get().result
        assertEquals("MainActivity", stats.getString("launchSource"))

        val analytics = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(analytics.toString(), analytics.any { it.startsWith("user property app_version=6.2.0") })
        // The crash-report log must name the splash screen, not only MainActivity.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.msg.contains("screen=SplashActivity") })
    }
}
