/*
 * Builds the body of a settings card that shows a muted label above the support code and copies
 * that code when it is tapped. invoke lays out the two texts with a 4f spacer between them.
 * Between W and q(false), it reuses a stored click lambda unless the context or supportCode checks
 * report a change. The click places the code on the clipboard as plain text and shows a short
 * toast.
 */
package com.elnorel.prtvneo.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.elnorel.prtvneo.R

// Card content: support code label and a tappable code that copies it to the clipboard
private class SupportCodeCard(
    private val context: Context,
    private val supportCode: String
) : Function3<z.v_2, s0.n_2, Int, Unit> {

    companion object {
        private fun copySupportCode(context: Context, supportCode: String) {
            // The system service is cast straight to ClipboardManager. setPrimaryClip replaces
            // whatever clip was there before.
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("Cod Suport", supportCode))
            Toast.makeText(context, context.getString(R.string.settings_code_copied), Toast.LENGTH_SHORT).show()
        }
    }

    override fun invoke(cardScope: z.v_2, rawComposer: s0.n_2, flags: Int) {
        // The mask here is 0b10001, not the 0b0011 used by the button classes. The early return
        // with R() happens only when the masked flags equal 0b10000 and E() returns true.
        if ((flags and 0b10001) == 0b10000 && (rawComposer as s0.q_2).E()) { (rawComposer as s0.q_2).R(); return }
        val m = e1.m_2.a
        val modifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.layout.c_2.f(m, 1.0f),
            14f
        )
        val alignment = e1.b_2.A
        // Column layout node holding the label and the code
        val measurePolicy = z.s_2.a(z.i_2.c, alignment, rawComposer, 48)
        val composer = rawComposer as s0.q_2
        val compoundKeyHash = composer.P
        val localMap = composer.m()
        val materialized = e1.a_2.c(modifier, rawComposer)
        val constructor = d2.f_2.b
        composer.a0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.j0()
        }
        s0.d_2.V(measurePolicy, rawComposer, d2.f_2.f)
        s0.d_2.V(localMap, rawComposer, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (composer.O || composer.N() != compoundKeyHash) {
            hg.b_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
        }
        s0.d_2.V(materialized, rawComposer, d2.f_2.c)
        q0.b3_2.b(
            ma.a_2.T(rawComposer, R.string.settings_support_code), null, TextMuted,
            android.support.v4.media.session.h_2.D(11), null, null, 0L, null, 0L, 0, false, 0, 0, null,
            rawComposer, 3456, 0, 131058
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(m, 4f), rawComposer)
        val codeColor = AccentCyan
        val codeWeight = r2.k_2.w
        val codeSize = android.support.v4.media.session.h_2.D(16)
        val corner = 8f
        // The code's tinted background and its 1f border both come from AccentCyan, at alpha 0.08
        // and 0.2, and share the 8f corner value.
        val background = androidx.compose.foundation.a_2.b(
            g8.a_2.k(m, g0.f_2.a(corner)),
            l1.u_2.c(AccentCyan, 0.08f),
            l1.l0_2.a
        )
        val bordered = ma.a_2.j(1f, l1.u_2.c(AccentCyan, 0.2f), background, g0.f_2.a(corner))
        composer.W(897455648)
        // Both captured values are checked, so a changed support code string stores a fresh lambda
        // instead of copying the old code.
        val changed = composer.h(context) or composer.f(supportCode)
        var existing = composer.N()
        if (changed || existing == s0.m_2.a) {
            val action = { copySupportCode(context, supportCode) }
            composer.g0(action)
            existing = action
        }
        val onClick = existing as () -> Unit
        composer.q(false)
        // Only this second text gets the clickable modifier built from onClick, wrapped with 16f
        // and the corner value. The label above does not respond to taps.
        q0.b3_2.b(
            supportCode,
            androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.a_2.f(bordered, false, null, onClick, 7),
                16f,
                corner
            ),
            codeColor, codeSize, null, codeWeight, 0L, null, 0L, 0, false, 0, 0, null,
            rawComposer, 200064, 0, 131024
        )
        composer.q(true)
    }
}
