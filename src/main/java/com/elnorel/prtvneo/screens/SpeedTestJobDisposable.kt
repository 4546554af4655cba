/*
 * Cancels the speed-test Job held in state when the owning effect is disposed. A null job is
 * ignored.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class SpeedTestJobDisposable(
    private val job: MutableState<Job?>
) : DisposableEffectResult {
    override fun dispose() {
        val speedJob = job.value
        if (speedJob != null) {
            // A null cause gives default cancellation. The state still holds the cancelled Job
            // afterward.
            speedJob.cancel(null as CancellationException?)
        }
    }
}
