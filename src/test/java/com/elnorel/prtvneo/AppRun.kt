package com.elnorel.prtvneo

import com.elnorel.prtvneo.host.AppHost
import com.elnorel.prtvneo.host.HostTest
import org.junit.Test
import java.io.File

/**
 * The start command (see README): runs the app from its launcher activity with the stand-in
 * server, plays the keys given by -Dkeys (a file, or steps separated by ';') and writes a PNG and
 * the text of each screen to target/run/.
 */
class AppRun : HostTest() {
    @Test
    fun run() {
        val keys = System.getProperty("keys").orEmpty()
        val script = File(keys).takeIf { keys.isNotEmpty() && it.isFile }?.readText() ?: keys
        val host = AppHost(File("target/run")).launch()
        host.settle(3000)
        host.snapshot("start")
        host.play(script)
    }
}
