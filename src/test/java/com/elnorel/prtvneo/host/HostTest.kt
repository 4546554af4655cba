package com.elnorel.prtvneo.host

import android.app.LocaleManager
import android.os.LocaleList
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.AppLanguage
import com.elnorel.prtvneo.utils.LocalizationManager
import com.elnorel.prtvneo.utils.ServerSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * Base of the tests that run the app: a TV screen, real graphics, the device's key store, and the
 * stand-in server on this machine with the app's server settings pointed at it. Each test starts
 * as a freshly installed app: the process-wide singletons and the Firebase stand-in's data of the
 * test before are dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [DeviceSurfaceView::class, DeviceAudioTrack::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HostTest {
    fun host(name: String) = AppHost(File("target/test-run/${javaClass.simpleName}-$name")).launch()

    /** A returning user: language chosen and the account's credentials saved by an earlier login. */
    fun returningUser(user: String = "demo", password: String = "demo1234") {
        LocalizationManager.setLanguage(RuntimeEnvironment.getApplication(), AppLanguage.RO)
        // The system keeps the language the app set in that run.
        RuntimeEnvironment.getApplication().getSystemService(LocaleManager::class.java).applicationLocales =
            LocaleList.forLanguageTags(AppLanguage.RO.code)
        CoreTokenStore.instance.savedUsername = user
        CoreTokenStore.instance.savedPassword = password
    }

    @After
    fun forgetProcess() {
        for ((owner, field) in listOf(CoreTokenStore.Companion::class.java to "storedInstance", SessionManager.Companion::class.java to "instance")) {
            val holder = owner.declaringClass
            holder.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        FirebaseFirestore.reset()
        FirebaseDatabase.reset()
        FirebaseAuth.getInstance().signOut()
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startHost() {
            AndroidKeyStoreStandIn.install()
            if (!::server.isInitialized) server = StandInServer.start(0)
            System.setProperty(ServerSettings.DNS_URL, server.baseUrl() + "dns.json")
            System.setProperty(ServerSettings.UPDATE_URL, server.baseUrl() + "update.json")
            System.setProperty(ServerSettings.ISP_LOOKUP_BASE, server.baseUrl())
            System.setProperty(ServerSettings.TMDB_BASE, server.baseUrl().trimEnd('/'))
            System.setProperty(ServerSettings.TMDB_IMAGE_BASE, server.baseUrl().trimEnd('/'))
            System.setProperty(ServerSettings.PAIRING_BASE, server.baseUrl().trimEnd('/'))
            System.setProperty(ServerSettings.ACTIVATION_URL, server.baseUrl() + "activate")
        }
    }
}
