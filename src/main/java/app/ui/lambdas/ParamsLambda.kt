/*
 * ParamsLambda is a two-argument callback that rebuilds a call to
 * android.support.v4.media.session.h_2.a from its fourteen captured values and the composer it
 * receives. It adjusts the two change masks before the call, passes defaultMask through unchanged,
 * and always returns Unit.
 */
package app.ui.lambdas

import app.ui.lambdas.f0_2

import w.n0

import kotlin.jvm.internal.Lambda

class ParamsLambda(
    @JvmField val pagerState: e1.p_2,
    @JvmField val pagerInsets: f0_2,
    @JvmField val pageNestedScrollConnection: z.g0_2,
    @JvmField val pageSpacing: Boolean,
    @JvmField val pageStopScrolling: n0,
    @JvmField val pageVerticalScroll: Boolean,
    @JvmField val pageDesiredDistance: e1.e_2,
    @JvmField val pageScrollingEnabled: z.g_2,
    @JvmField val pageSpace: e1.f_2,
    @JvmField val disallowNestedScrolling: z.e_2,
    @JvmField val reverseDirection: (Any?) -> Any?,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaultMask: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as s0.n_2
        (p2 as Number).toInt()
        // Only changed has its lowest bit forced on before s0.d_2.Z; for example, changed = 6
        // becomes 7, while changed1 is passed to Z as is.
        val updatedChanged = s0.d_2.Z(changed or 1)
        val updatedChanged1 = s0.d_2.Z(changed1)
        android.support.v4.media.session.h_2.a(
            pagerState,
            pagerInsets,
            pageNestedScrollConnection,
            pageSpacing,
            pageStopScrolling,
            pageVerticalScroll,
            pageDesiredDistance,
            pageScrollingEnabled,
            pageSpace,
            disallowNestedScrolling,
            reverseDirection,
            composer,
            updatedChanged,
            updatedChanged1,
            defaultMask,
        )
        return Unit
    }
}
