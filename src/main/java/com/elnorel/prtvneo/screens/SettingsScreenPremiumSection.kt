/*
 * Builds the account section of the settings screen. It picks one of two layouts by isExtern, then
 * always adds a logout card and, while requested, a logout confirmation dialog. The extern layout
 * shows the status, the expiry from externExpiry and a card that starts loading a new list in
 * scope. The other layout reads the userInfo state for the username, account type, next due date
 * and connection counts. The logout card, the dialog and the companion helpers all read or write
 * the shared showLogoutDialog state.
 */
package com.elnorel.prtvneo.screens

import a1.e_2
import android.content.Context
import android.content.SharedPreferences
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import hf.d0_2
import hf.f0_2
import hf.n0
import java.util.Locale
import s0.m_2
import s0.n_2
import s0.q_2
import s0.w0_2
import z.v_2

internal class SettingsScreenPremiumSection(
    private val isExtern: Boolean,
    private val scope: d0_2,
    private val context: Context,
    private val externExpiry: w0_2,
    private val userInfo: w0_2,
    private val showLogoutDialog: w0_2,
    private val session: SessionManager,
    private val sharedPrefs: SharedPreferences,
    private val showResetConfirmation: w0_2
) : (v_2, n_2, Int) -> Unit {
    override fun invoke(premiumSection: v_2, composer: n_2, flags: Int) {
        // Returns early after R() when the masked flags equal 16 and E() is true, so none of the
        // cards are emitted then.
        if ((flags and 0x11) == 16) {
            val q = composer as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val empty = m_2.a
        if (isExtern) {
            val flags2 = composer as q_2
            // This W call is matched by the q(false) at the end of the branch, and the else branch
            // does the same with its own key; keep them balanced when adding cards.
            flags2.W(-1681914452)
            val statusLabel = ma.a_2.T(flags2, R.string.settings_status)
            val statusValue = ma.a_2.T(flags2, R.string.settings_status_active)
            val containerColor = null
            val title = null
            PremiumInfoCard_drOMvmE(statusLabel, statusValue, containerColor, title, flags2, 0, 12)
            val validUntilLabel = ma.a_2.T(flags2, R.string.settings_valid_until)
            val text = `SettingsScreen$lambda$10`(externExpiry)
            PremiumInfoCard_drOMvmE(
                validUntilLabel,
                text,
                containerColor,
                title,
                flags2,
                0,
                12
            )
            val string = ma.a_2.T(flags2, R.string.settings_load_new_list)
            val accentCyan = AccentCyan
            flags2.W(-1162617316)
            // The load handler is rebuilt when h reports a change for either scope or context, or
            // when the slot holds m_2.a.
            val changed = flags2.h(scope) or flags2.h(context)
            var object0 = flags2.N()
            if (changed || object0 === empty) {
                object0 = ScreenActionLambda(7, scope, context)
                flags2.g0(object0)
            }
            val onLoadNewList = object0 as () -> Unit
            flags2.q(false)
            PremiumActionCard_3IgeMak(string, accentCyan, onLoadNewList, flags2, 48, 0)
            flags2.q(false)
        } else {
            val flags3 = composer as q_2
            flags3.W(-1680549460)
            val label2 = ma.a_2.T(flags3, R.string.settings_account_user)
            val info = `SettingsScreen$lambda$3`(userInfo)
            // A null info or a null username shows "-".
            val username = info?.username ?: "-"
            val title2 = null
            PremiumInfoCard_drOMvmE(label2, username, title2, null, flags3, 0, 12)
            val string2 = ma.a_2.T(flags3, R.string.settings_account_type)
            val info2 = `SettingsScreen$lambda$3`(userInfo)
            var trim: String? = null
            val text3 = info2?.status
            if (text3 != null) {
                // Only a non-null status is processed; a null status leaves trim null and falls
                // through to the trial label.
                trim = ff.j_2.Y0(text3).toString().lowercase(Locale.ROOT)
            }
            // The match is exact after lowercasing with Locale.ROOT, so any result other than
            // "active" shows the trial label.
            val lowerCase: String = if (trim == "active") {
                context.getString(R.string.settings_account_type_subscription)
            } else {
                context.getString(R.string.settings_account_type_trial)
            }
            PremiumInfoCard_drOMvmE(string2, lowerCase, title2, null, flags3, 0, 12)
            val string3 = ma.a_2.T(flags3, R.string.settings_account_next_due)
            val info3 = `SettingsScreen$lambda$3`(userInfo)
            // formatDate receives null when info3 is null.
            PremiumInfoCard_drOMvmE(
                string3,
                formatDate(info3?.expireAt),
                title2,
                null,
                flags3,
                0,
                12
            )
            val string4 = ma.a_2.T(flags3, R.string.settings_account_connections)
            val info4 = `SettingsScreen$lambda$3`(userInfo)
            // Missing counts show "?". maxConnections is printed first, so a max of 3 with 1
            // active reads "3 / 1", and a null info reads "? / ?".
            val maxConnections = info4?.maxConnections ?: "?"
            val info5 = `SettingsScreen$lambda$3`(userInfo)
            val activeConnections = info5?.activeConnections ?: "?"
            PremiumInfoCard_drOMvmE(string4, "$maxConnections / $activeConnections", title2, null, flags3, 0, 12)
            flags3.q(false)
        }
        val string5 = ma.a_2.T(composer, R.string.settings_logout)
        val errorRed = ErrorRed
        val flags4 = composer as q_2
        flags4.W(-1162558522)
        val dialogState = showLogoutDialog
        var object02 = flags4.N()
        // This handler, like the dialog's dismiss handler below, is created only when the slot
        // holds m_2.a and has no change key, so it keeps the first showLogoutDialog it was given.
        if (object02 === empty) {
            object02 = ScreenNoArgDispatcher(8, dialogState)
            flags4.g0(object02)
        }
        val onLogout = object02 as () -> Unit
        flags4.q(false)
        PremiumActionCard_3IgeMak(string5, errorRed, onLogout, flags4, 432, 0)
        // The dialog is built only while SettingsScreen$lambda$6 returns true for
        // showLogoutDialog; showPremiumDialog and dismissPremiumDialog write true or false to that
        // state.
        if (`SettingsScreen$lambda$6`(showLogoutDialog)) {
            val containerColor5 = l1.l0_2.d(4279046432L)
            val properties = composer as q_2
            properties.W(-1162553817)
            val dismissState = showLogoutDialog
            var object03 = properties.N()
            if (object03 === empty) {
                object03 = ScreenNoArgDispatcher(9, dismissState)
                properties.g0(object03)
            }
            val dismissButton = object03 as () -> Unit
            properties.q(false)
            // The confirm content is LogoutDialogBody, which receives the session, the preferences
            // and the reset-confirmation state along with showLogoutDialog; the text slot reuses
            // SettingsScreenLogoutDialog.
            val content =
                e_2.c(
                    319659563,
                    LogoutDialogBody(context, session, sharedPrefs, showLogoutDialog, showResetConfirmation),
                    properties
                )
            val text2 =
                e_2.c(1300410345, SettingsScreenLogoutDialog(showLogoutDialog), properties)
            val icon2 = `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_3$app_vpnRelease`()
            val title4 = `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_4$app_vpnRelease`()
            q0.j_2.a(
                dismissButton, content, null, text2,
                icon2, title4, null, containerColor5,
                0L, 0L, 0L,
                0.0f, null, properties, 102435894, 16020
            )
        }
    }

    companion object {
        @JvmStatic
        fun dismissPremiumDialog(showLogoutDialog: w0_2) {
            `SettingsScreen$lambda$7`(showLogoutDialog, false)
        }

        @JvmStatic
        fun showPremiumDialog(showLogoutDialog: w0_2) {
            `SettingsScreen$lambda$7`(showLogoutDialog, true)
        }

        @JvmStatic
        fun launchLoadNewList(scope: d0_2, context: Context) {
            // Each call creates a new LoadNewList, with null as its second argument.
            f0_2.u(
                scope,
                n0.b,
                LoadNewList(context, null),
                2
            )
        }
    }
}
