/*
 * Lays out the seek-interval picker as a column with one clickable row per (seconds, label) pair,
 * each row holding a radio button and its label. The row and its radio button each get their own
 * stored dispatcher, keyed on seconds, context and the label. A row counts as selected when the
 * currentSeek state equals that row's seconds. Picking an option goes through the companion
 * handlers, which write currentSeek, save the interval through SessionManager, write false to
 * showSeekDialog and show a short toast.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import q0.b3_2
import s0.d_2
import s0.m_2
import s0.n_2
import s0.q_2
import s0.w0_2
import z.i_2
import z.k0_2

internal class SettingsScreenSeekOptions(
    private val seekOptions: List<Pair<Int, String>>,
    private val context: Context,
    private val currentSeek: w0_2,
    private val showSeekDialog: w0_2
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, flags: Int) {
        // When the masked flags equal 2 and E() is true, R() runs and no column is emitted.
        if ((flags and 3) == 2) {
            val q = composer as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        // Column holding one radio row per seek interval
        val columnPolicy = z.s_2.a(i_2.c, e1.b_2.z, composer, 0)
        val composer2 = composer as q_2
        val columnHash = composer2.P
        val columnLocals = composer2.m()
        val modifierCompanion = e1.m_2.a
        val columnModifier = e1.a_2.c(modifierCompanion, composer)
        val columnConstructor = d2.f_2.b
        // The node is created with l(columnConstructor) when O is true and with j0() otherwise;
        // the same sequence repeats for each row below.
        composer2.a0()
        if (composer2.O) {
            composer2.l(columnConstructor)
        } else {
            composer2.j0()
        }
        d_2.V(columnPolicy, composer, d2.f_2.f)
        d_2.V(columnLocals, composer, d2.f_2.e)
        val columnSetHash = d2.f_2.i
        if (composer2.O || composer2.N() != columnHash) {
            hg.b_2.r(columnHash, composer2, columnHash, columnSetHash)
        }
        d_2.V(columnModifier, composer, d2.f_2.c)
        composer2.W(896462963)
        // An empty seekOptions list still emits the column, but with no rows in it.
        for ((seconds, optionText) in seekOptions) {
            val verticalAlignment = e1.b_2.x
            val fillWidth = androidx.compose.foundation.layout.c_2.f(modifierCompanion, 1.0f)
            composer2.W(1295793817)
            // A change in any of seconds, context or optionText rebuilds the row handler;
            // otherwise the stored one is reused.
            val rowChanged = composer2.d(seconds) or composer2.h(context) or composer2.f(optionText)
            var rowClick = composer2.N()
            val empty = m_2.a
            if (rowChanged || rowClick === empty) {
                // The row dispatcher gets 0 as its last argument and the radio dispatcher gets 1;
                // both receive the same state objects.
                rowClick = SeekOptionDispatcher(seconds, context, optionText, currentSeek, showSeekDialog, 0)
                composer2.g0(rowClick)
            }
            val onRowClick = rowClick as () -> Unit
            composer2.q(false)
            val clickable = androidx.compose.foundation.a_2.f(fillWidth, false, null, onRowClick, 7)
            val spacing = 8f
            val rowModifier = androidx.compose.foundation.layout.a_2.m(clickable, 0.0f, spacing, 1)
            val rowPolicy = k0_2.a(i_2.a, verticalAlignment, composer, 48)
            val rowHash = composer2.P
            val rowLocals = composer2.m()
            val materializedRow = e1.a_2.c(rowModifier, composer)
            val rowConstructor = d2.f_2.b
            composer2.a0()
            if (composer2.O) {
                composer2.l(rowConstructor)
            } else {
                composer2.j0()
            }
            d_2.V(rowPolicy, composer, d2.f_2.f)
            d_2.V(rowLocals, composer, d2.f_2.e)
            val rowSetHash = d2.f_2.i
            if (composer2.O || composer2.N() != rowHash) {
                hg.b_2.r(rowHash, composer2, rowHash, rowSetHash)
            }
            d_2.V(materializedRow, composer, d2.f_2.c)
            // With currentSeek holding 10, only the row whose seconds is 10 is selected; duplicate
            // seconds values would select several rows.
            val selected = `SettingsScreenKt$SettingsScreen$5$4`.`invoke$lambda$15`(currentSeek) == seconds
            composer2.W(-240648936)
            val radioChanged = composer2.d(seconds) or composer2.h(context) or composer2.f(optionText)
            var radioClick = composer2.N()
            if (radioChanged || radioClick === empty) {
                radioClick = SeekOptionDispatcher(seconds, context, optionText, currentSeek, showSeekDialog, 1)
                composer2.g0(radioClick)
            }
            val onRadioClick = radioClick as () -> Unit
            composer2.q(false)
            // Radio colors: pink when selected, theme defaults otherwise
            var selectedColor = AccentPink
            composer2.X(-351083046)
            var unspecified = l1.u_2.m
            val colorScheme = composer2.k(q0.m0_2.a) as q0.k0_2
            // The defaults are built from the first color scheme seen and kept in the companion,
            // so a later theme change does not update them.
            var defaults: q0.r1_2? = cachedRadioDefaults
            if (defaults == null) {
                defaults = q0.r1_2(
                    q0.m0_2.c(colorScheme, 26),
                    q0.m0_2.c(colorScheme, 19),
                    l1.u_2.c(q0.m0_2.c(colorScheme, 18), 0.38f),
                    l1.u_2.c(q0.m0_2.c(colorScheme, 18), 0.38f)
                )
                cachedRadioDefaults = defaults
            }
            // AccentPink is kept unless it equals l1.u_2.m, in which case the cached default
            // replaces it.
            if (selectedColor == unspecified) {
                selectedColor = defaults.a
            }
            // Each of these tests compares unspecified with itself, so the unselected and both
            // disabled colors always come from the cached defaults.
            val unselectedColor = if (unspecified != unspecified) unspecified else defaults.b
            val disabledSelectedColor = if (unspecified != unspecified) unspecified else defaults.c
            if (unspecified == unspecified) {
                unspecified = defaults.d
            }
            val colors = q0.r1_2(selectedColor, unselectedColor, disabledSelectedColor, unspecified)
            composer2.q(false)
            q0.s1_2.a(selected, onRadioClick, null, false, colors, null, composer, 0)
            z.b_2.b(androidx.compose.foundation.layout.c_2.r(modifierCompanion, spacing), composer)
            b3_2.b(
                optionText, null, TextMain, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066
            )
            // q(true) pairs with the row's a0() call; after the loop, q(false) pairs with the
            // loop's W call and q(true) pairs with the column's a0().
            composer2.q(true)
        }
        composer2.q(false)
        composer2.q(true)
    }

    companion object {
        /**
         * Null until the first row draws, and never reset in this code.
         */
        private var cachedRadioDefaults: q0.r1_2? = null

        @JvmStatic
        fun onSeekOptionClicked(
            seconds: Int,
            context: Context,
            optionText: String,
            currentSeek: w0_2,
            showSeekDialog: w0_2
        ) {
            // Order of steps: the state is updated, the interval is saved through SessionManager,
            // false is written to showSeekDialog, then a toast shows optionText inserted into
            // settings_seek_interval_set for the short duration (0 is Toast.LENGTH_SHORT).
            `SettingsScreenKt$SettingsScreen$5$4`.`invoke$lambda$16`(currentSeek, seconds)
            SessionManager.getInstance().setSeekIntervalSeconds(seconds)
            `SettingsScreenKt$SettingsScreen$5$4`.`invoke$lambda$19`(showSeekDialog, false)
            Toast.makeText(
                context,
                context.getString(R.string.settings_seek_interval_set, optionText),
                0
            ).show()
        }

        @JvmStatic
        fun onSeekOptionSelected(
            seconds: Int,
            context: Context,
            optionText: String,
            currentSeek: w0_2,
            showSeekDialog: w0_2
        ) {
            // Runs the same four steps in the same order as onSeekOptionClicked.
            `SettingsScreenKt$SettingsScreen$5$4`.`invoke$lambda$16`(currentSeek, seconds)
            SessionManager.getInstance().setSeekIntervalSeconds(seconds)
            `SettingsScreenKt$SettingsScreen$5$4`.`invoke$lambda$19`(showSeekDialog, false)
            Toast.makeText(
                context,
                context.getString(R.string.settings_seek_interval_set, optionText),
                0
            ).show()
        }
    }
}
