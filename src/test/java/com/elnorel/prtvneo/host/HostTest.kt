package com.elnorel.prtvneo.host

import com.elnorel.prtvneo.utils.ServerSettings
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * Base of the tests that run the app: a TV screen, real graphics, the device's key store, and the
 * stand-in server on this machine with the app's server settings pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HostTest {
    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startHost() {
            AndroidKeyStoreStandIn.install()
            if (!::server.isInitialized) server = StandInServer.start(0)
            System.setProperty(ServerSettings.DNS_URL, server.baseUrl() + "dns.json")
            System.setProperty(ServerSettings.UPDATE_URL, server.baseUrl() + "update.json")
        }
    }
}
