/*
 * Composes a PIN dialog in two layers: an outer one given a remembered wrapper around onDismiss,
 * and an inner sized one given a remembered PickerActionDispatcher(4), whose body comes from
 * PremiumPinDialog2Content built from every constructor value. Each remembered object is read with
 * composer.N() and compared with the sentinel s0.m_2.a. It is created and written back with g0
 * only when the slot holds that sentinel or, for the dismiss wrapper, when composer.f reports that
 * onDismiss changed.
 */
package com.elnorel.prtvneo.screens

internal class PremiumPinDialogLambda(
    private val onDismiss: we.a_2<Unit>,
    private val profileName: String,
    private val shakeOffset: s0.i2_2,
    private val cancelFocus: j1.p_2,
    gridFocus: List<out List<j1.p_2>>,
    private val pinDigits: s0.w0_2,
    private val pinError: s0.w0_2,
    numpadRows: List<out List<String>>,
    private val onPinSubmit: we.c_2<String, Unit>,
    private val shakeKey: s0.w0_2,
) : we.e_2<s0.n_2, Int, Unit> {
    /**
     * These unchecked casts only change the static element type; the same list objects are kept,
     * not copied.
     */
    private val gridFocus: List<List<j1.p_2>> = gridFocus as List<List<j1.p_2>>
    private val numpadRows: List<List<String>> = numpadRows as List<List<String>>

    override fun invoke(p1: s0.n_2, p2: Int) {
        // Only when the low two bits of p2 equal 2 (p2 = 6 gives 6 and 3 = 2) is composer.E()
        // consulted; if it returns true, R() runs and nothing is built.
        if (p2 and 3 == 2) {
            val composer = p1 as s0.q_2
            if (composer.E()) {
                composer.R()
                return
            }
        }
        val base = e1.m_2.a
        var dismissModifier = androidx.compose.foundation.layout.c_2.d(base, 1.0f)
        var dismissModifier2 = androidx.compose.foundation.a_2.b(dismissModifier, l1.l0_2.d(0xCC000000L), l1.l0_2.a)
        val composer = p1 as s0.q_2
        composer.W(-1162015766)
        val stored = composer.N()
        val empty: s0.p0_2 = s0.m_2.a
        // Reuses the stored interaction source; a new one from s0.x0_2.i is made only when the
        // slot still holds the sentinel.
        val interactionSource: y.k_2 = (if (stored == empty) s0.x0_2.i(composer) else stored) as y.k_2
        composer.q(false)
        composer.W(-1162012686)
        val changedDismiss = composer.f(onDismiss)
        val dismissCallback = onDismiss
        val storedDismiss = composer.N()
        var onDismissWrapper = storedDismiss
        // Rebuilt when onDismiss changed, so the wrapper calls the current onDismiss instead of
        // one captured on an earlier pass.
        if (changedDismiss || storedDismiss == empty) {
            onDismissWrapper = com.elnorel.prtvneo.screens.ScreenActionDispatcher(0, dismissCallback)
            composer.g0(onDismissWrapper)
        }
        val clickable = onDismissWrapper as we.a_2<Unit>
        composer.q(false)
        dismissModifier = androidx.compose.foundation.a_2.e(dismissModifier2, interactionSource, null, false, null, clickable, 28)
        val alignment = e1.b_2.e
        // These locals are passed by position to PremiumPinDialog2Content, so their order must
        // match its parameter list.
        val name = profileName
        val shake = shakeOffset
        val cancel = cancelFocus
        val dismiss = onDismiss
        val grid = gridFocus
        val digits = pinDigits
        val errorState = pinError
        val rows = numpadRows
        val submit = onPinSubmit
        val shakeState = shakeKey
        val measurePolicy = z.n_2.e(alignment, false)
        val compositionLocalMap = composer.P
        val scope = composer.m()
        val content = e1.a_2.c(dismissModifier, composer)
        d2.g_2.i.getClass()
        val constructor = d2.f_2.b
        composer.a0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.j0()
        }
        s0.d_2.V(measurePolicy, composer, d2.f_2.f)
        s0.d_2.V(scope, composer, d2.f_2.e)
        val setBlock = d2.f_2.i
        // hg.b_2.r runs on the composer.O path or when the stored value differs from
        // compositionLocalMap, and is skipped otherwise.
        if (composer.O || composer.N() != compositionLocalMap) {
            hg.b_2.r(compositionLocalMap, composer, compositionLocalMap, setBlock)
        }
        s0.d_2.V(content, composer, d2.f_2.c)
        dismissModifier2 = androidx.compose.foundation.layout.c_2.s(base, 240, 300)
        composer.W(-31703415)
        val storedSource = composer.N()
        val columnSource = (if (storedSource == empty) s0.x0_2.i(composer) else storedSource) as y.k_2
        var rippleLambda = com.google.android.recaptcha.internal.a_2.n(composer, false, -31700071)
        // A PickerActionDispatcher(4) is created once and then reused on later passes while the
        // slot holds it.
        if (rippleLambda == empty) {
            val defaultRipple = com.elnorel.prtvneo.screens.PickerActionDispatcher(4)
            rippleLambda = defaultRipple
            composer.g0(defaultRipple)
        }
        val tapCallback = rippleLambda as we.a_2<Unit>
        composer.q(false)
        q0.x0_2.b(
            androidx.compose.foundation.a_2.e(dismissModifier2, columnSource, null, false, null, tapCallback, 28),
            g0.f_2.a(20),
            q0.x0_2.i(ProfilePickerScreenKt.DialogBg, composer, 6),
            q0.x0_2.j(24, composer, 62),
            null,
            a1.e_2.c(
                1364073590,
                ProfilePickerScreenKt.PremiumPinDialog2Content(name, shake, cancel, dismiss, grid, digits, errorState, rows, submit, shakeState),
                composer
            ),
            composer,
            196608,
            16
        )
        composer.q(true)
    }
    companion object {
        fun runOnDismiss(callback: we.a_2<Unit>) {
            callback.invoke()
        }
        fun noOpAction() {
            // Intentionally no-op
        }
    }
}
