/*
 * Packs one of five single-argument callbacks into one class. Four stored values and a kind code
 * decide which function invoke calls, and the stored values and the argument are cast to that
 * function's parameter types.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import com.elnorel.prtvneo.models.SessionManager

class ScreenFunctionWrapper(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Parameters arrive as first, third, fourth, second but fill the slots with the same names,
     * and kind 1 selects onDayOffsetChanged.
     */
    constructor(first: c1.w_2, third: String, fourth: s0.t0_2, second: s0.w0_2) : this(first, second, third, fourth, 1)
    constructor(first: SessionManager, third: nf.e_2, second: s0.w0_2, fourth: m7.e0_2) : this(first, second, third, fourth, 4)

    /**
     * Kind 0 calls onInteraction, 1 onDayOffsetChanged, 2 showContinueWatchingSection and 3
     * invokeLazyColumnContent. Any other kind, such as 4, calls verifyPin. A value of the wrong
     * type throws ClassCastException.
     */
    override fun invoke(n: Any?): Any? {
        val kind = kind
        if (kind != 0) {
            if (kind != 1) {
                if (kind == 2) return showContinueWatchingSection(first as List<*>, second as nf.e_2, third as Context, fourth as m7.q_2, n as a0.w_2)
                if (kind == 3) return invokeLazyColumnContent(first as s0.i2_2, second as m7.q_2, third as s0.i2_2, fourth as s0.i2_2, n as a0.w_2)
                return verifyPin(first as SessionManager, third as nf.e_2, second as s0.w0_2, fourth as m7.e0_2, n as String)
            }
            return onDayOffsetChanged(first as c1.w_2, third as String, fourth as s0.t0_2, second as s0.w0_2, n as Int)
        }
        return PlayerHostScreen12Callbacks.onInteraction(first as kotlin.jvm.internal.u_2, second as s0.w0_2, third as s0.w0_2, fourth as s0.w0_2, n as k1.c_2)
    }
}
