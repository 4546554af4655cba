/*
 * Suspends until the given engine's run completes, passing through any exception.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.speedtest.SpeedTestEngine

suspend fun runSpeedTest(engine: SpeedTestEngine) {
    engine.run()
}
