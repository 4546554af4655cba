/*
 * Draws a settings section made of a speed-test card, a reset-app card, a version card and a card
 * holding the support code. Click callbacks are cached in the composer's remembered slots. The
 * speed-test one is keyed on navController, while the reset ones are built only when the slot is
 * empty. While showResetConfirmation is true, the section also composes a confirmation dialog.
 * That dialog receives LogoutConfirmationContent, wired to the session, prefs and both dialog
 * flags, plus ResetConfirmationContent. The companion helpers set or clear that flag, or pass the
 * "speedtest" route.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.SupportCodeManager

class PremiumSectionContent(
    private val navController: m7.q_2,
    private val context: Context,
    private val showResetConfirmation: MutableState<Boolean>,
    private val session: SessionManager,
    private val sharedPrefs: SharedPreferences,
    private val showLogoutDialog: MutableState<Boolean>
) : Function3<z.v_2, Composer, Int, Unit> {
    override fun invoke(premiumSection: z.v_2, composer: Composer, i: Int) {
        // The body runs unless the flags equal 16 under mask 0x11 and the composer is skipping; in
        // that case the whole group is skipped.
        if ((i and 0x11) != 16 || !composer.skipping) {
            PremiumActionCard(ma.a_2.T(composer, R.string.settings_speed_test), 0L, run {
                composer.startReplaceableGroup(-1161391726)
                // Keying on navController rebuilds the SettingsMainAction callback when a
                // different controller arrives, so it never navigates with a stale one.
                val h = composer.changed(this.navController)
                val q1 = this.navController
                var o = composer.rememberedValue()
                val empty = Composer.Empty
                if (h || o == empty) {
                    o = SettingsMainAction(q1, 1)
                    composer.updateRememberedValue(o)
                }
                val a = o as () -> Unit
                composer.endReplaceableGroup()
                a
            }, composer, 0, 2)
            PremiumActionCard(ma.a_2.T(composer, R.string.settings_reset_app), ErrorRed, run {
                composer.startReplaceableGroup(-1161384693)
                val w = this.showResetConfirmation
                var o1 = composer.rememberedValue()
                // No key is checked here, so the callback built with code 21 stays bound to the
                // first showResetConfirmation instance.
                if (o1 == Composer.Empty) {
                    o1 = ScreenNoArgDispatcher(21, w)
                    composer.updateRememberedValue(o1)
                }
                val onReset = o1 as () -> Unit
                composer.endReplaceableGroup()
                onReset
            }, composer, 432, 0)
            // The version shown is the fixed literal "6.2.0", not a value read at runtime.
            PremiumInfoCard(ma.a_2.T(composer, R.string.settings_app_version), "6.2.0", null, null, composer, 48, 12)
            // The code is not remembered, so SupportCodeManager is queried on each recomposition
            // of this section.
            val supportCode = SupportCodeManager.getSupportCode(this.context)
            val p = androidx.compose.foundation.layout.a_2.m(Modifier.fillMaxWidth(1.0f), 0.0f, 3, 1)
            val r = q0.x0_2.i(CardBg, composer, 6)
            // Card showing the support code
            q0.x0_2.b(
                p, RoundedCornerShape(14), r, null, oa.g_2.C(DividerColor, 0.5f),
                a1.e_2.c(-1883404659, SupportCodeContent(this.context, supportCode), composer),
                composer, 221190, 8
            )
            // Reset confirmation dialog
            if (this.showResetConfirmation.value) {
                val d = Color(4279046432L)
                composer.startReplaceableGroup(-1161316116)
                val w1 = this.showResetConfirmation
                var o2 = composer.rememberedValue()
                if (o2 == Composer.Empty) {
                    // Code 22 over the same flag, cached once like the reset card's callback.
                    o2 = ScreenNoArgDispatcher(22, w1)
                    composer.updateRememberedValue(o2)
                }
                val a3 = o2 as () -> Unit
                composer.endReplaceableGroup()
                q0.j_2.a(
                    a3,
                    a1.e_2.c(
                        451581550,
                        LogoutConfirmationContent(
                            this.context,
                            this.session,
                            this.sharedPrefs,
                            this.showLogoutDialog,
                            this.showResetConfirmation
                        ),
                        composer
                    ),
                    null,
                    a1.e_2.c(1432332332, ResetConfirmationContent(this.showResetConfirmation), composer),
                    `ComposableSingletons$SettingsScreenKt`.`lambda-23`,
                    `ComposableSingletons$SettingsScreenKt`.`lambda-24`,
                    null,
                    d,
                    0L,
                    0L,
                    0L,
                    0.0f,
                    null,
                    composer,
                    102435894,
                    16020
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        fun dismissResetConfirmation(showResetConfirmation: MutableState<Boolean>) {
            showResetConfirmation.value = false
        }

        fun openSpeedTest(navController: m7.q_2) {
            // Passes navController, the "speedtest" route string and no extra argument to
            // m7.q_2.m.
            m7.q_2.m(navController, "speedtest", null, 6)
        }

        fun showResetDialog(showResetConfirmation: MutableState<Boolean>) {
            // Setting the flag true makes invoke compose the confirmation dialog branch on the
            // next recomposition.
            showResetConfirmation.value = true
        }
    }
}
