/*
 * On dispose, reads the job from the shared reference at that moment and calls b(null) on it. A
 * null element makes disposal do nothing.
 */
package com.elnorel.prtvneo.screens

import kotlin.jvm.internal.Ref
import s0.e0_2

internal class JobCancelOnDispose(private val job: Ref.ObjectRef<hf.f1_2?>) : e0_2 {
    override fun dispose() {
        val current = job.element
        if (current != null) {
            current.b(null)
        }
    }
}
