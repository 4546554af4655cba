/*
 * Renders a settings entry as an action card with the settings_language_change text in AccentCyan,
 * using a click handler kept in the composer's slot. openLanguageScreen starts LanguageScreen with
 * from_settings set to true.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.Intent
import com.elnorel.prtvneo.R
import s0.m_2
import s0.n_2
import s0.q_2
import z.v_2

internal class SettingsScreenLanguageItem(private val context: Context) : (v_2, n_2, Int) -> Unit {
    override fun invoke(premiumSection: v_2, composer: n_2, flags: Int) {
        // Returns early after R() only when the masked flags equal 16 and E() is true, so no card
        // is emitted on that path.
        if ((flags and 0x11) == 16) {
            val q = composer as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val string = ma.a_2.T(composer, R.string.settings_language_change)
        val accentCyan = AccentCyan
        val flags2 = composer as q_2
        flags2.W(-1162513857)
        val changed = flags2.h(context)
        val contextState = context
        var object0 = flags2.N()
        // The handler is rebuilt when h(context) reports true or the slot holds m_2.a, and the new
        // one is stored with g0.
        if (changed || object0 === m_2.a) {
            object0 = ScreenSupplierWrapper(contextState, 2)
            flags2.g0(object0)
        }
        val onClick = object0 as () -> Unit
        flags2.q(false)
        PremiumActionCard_3IgeMak(string, accentCyan, onClick, flags2, 48, 0)
    }

    companion object {
        @JvmStatic
        fun openLanguageScreen(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LanguageScreen::class.java
                ).putExtra("from_settings", true)
            )
        }
    }
}
