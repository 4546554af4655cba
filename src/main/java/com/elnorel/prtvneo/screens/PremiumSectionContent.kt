/*
 * Renders a settings section of toggle cards and a seek-interval picker inside a caller's Column.
 * Each control keeps a remembered Compose state that is read once from the SessionManager
 * singleton. Every change goes through the small private helpers at the bottom, which write the
 * new value both to the local state, so the UI recomposes, and to SessionManager, so the setting
 * outlives this composable. The frame-rate card is composed only when isTv is true. A boolean
 * state drives the seek dialog: the info card opens it, and choosing a preset, tapping cancel or
 * dismissing it closes it.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager

// The settings screen's own colours (this section was part of SettingsScreen.kt, where they are private);
// AccentPink and AccentCyan are the package-wide ones of MoviesScreen.2.kt.
private val CardBg        = Color(0xFF0C1024)
/**
 * Replaces CardBg on whichever card holds focus, together with a thicker cyan border, so
 * focus-driven navigation always shows a visible highlight.
 */
private val CardBgFocused = Color(0xFF141A36)
private val TextMain      = Color(0xFFEEF0F8)
private val TextMuted     = Color(0xFF6B7394)
private val DividerColor  = Color(0xFF1A2040)

@Composable
fun ColumnScope.PremiumSectionContent(isTv: Boolean, context: Context) {
    // This flag only affects styling; onFocusChanged sets it on every focus gain or loss.
    var autoplayFocused by remember { mutableStateOf(false) }
    // remember has no key, so SessionManager is read only on first composition; a change made
    // elsewhere shows only after this leaves composition and comes back.
    val autoplayOn = remember { mutableStateOf(SessionManager.getInstance().isAutoplayEnabled) }
    Card(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 0.dp, vertical = 3.dp)
            .onFocusChanged { autoplayFocused = it.isFocused }
            .clickable { onAutoplayChanged(autoplayOn, !autoplayOn.value) },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (autoplayFocused) CardBgFocused else CardBg),
        border = if (autoplayFocused) BorderStroke(1.5.dp, AccentCyan) else BorderStroke(0.5.dp, DividerColor)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.settings_autoplay_next),
                modifier = Modifier.weight(1f),
                color = TextMain,
                fontSize = 14.sp
            )
            // The switch is a separate focus stop from the card; the card click and the switch
            // both change autoplay.
            Switch(
                checked = autoplayOn.value,
                onCheckedChange = { onAutoplayChanged(autoplayOn, it) },
                modifier = Modifier.focusable(),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AccentPink,
                    checkedTrackColor = AccentPink.copy(alpha = 0.3f),
                    uncheckedThumbColor = TextMuted,
                    uncheckedTrackColor = DividerColor
                )
            )
        }
    }
    // The state is remembered inside this branch, so it is dropped if isTv turns false; when the
    // branch returns, it is read again from SessionManager.
    if (isTv) {
        var tvMatchFocused by remember { mutableStateOf(false) }
        val tvMatchOn = remember { mutableStateOf(SessionManager.getInstance().matchFrameRate) }
        Card(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 0.dp, vertical = 3.dp)
                .onFocusChanged { tvMatchFocused = it.isFocused }
                .clickable { onMatchRateToggled(tvMatchOn) },
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = if (tvMatchFocused) CardBgFocused else CardBg),
            border = if (tvMatchFocused) BorderStroke(1.5.dp, AccentCyan) else BorderStroke(0.5.dp, DividerColor)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.settings_match_frame_rate),
                        color = TextMain,
                        fontSize = 14.sp
                    )
                    Text(
                        text = stringResource(R.string.settings_match_frame_rate_desc),
                        color = TextMuted,
                        fontSize = 11.sp,
                        lineHeight = 15.sp
                    )
                }
                Switch(
                    checked = tvMatchOn.value,
                    onCheckedChange = { onMatchRateChanged(tvMatchOn, it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AccentPink,
                        checkedTrackColor = AccentPink.copy(alpha = 0.3f),
                        uncheckedThumbColor = TextMuted,
                        uncheckedTrackColor = DividerColor
                    )
                )
            }
        }
    }
    // Pairs of seconds and display label; their order sets the order of the dialog rows, and each
    // label is also the toast argument.
    val seekOptions = listOf(
        10 to "10 secunde",
        15 to "15 secunde",
        30 to "30 secunde",
        60 to "60 secunde"
    )
    // Like the toggles, this is read from SessionManager only on first composition.
    val seekInterval = remember { mutableStateOf(SessionManager.getInstance().seekIntervalSeconds) }
    val showSeekDialog = remember { mutableStateOf(false) }
    PremiumInfoCard(
        label = stringResource(R.string.settings_seek_title),
        // Falls back to a plain label when the stored interval is not one of the presets.
        value = seekOptions.firstOrNull { it.first == seekIntervalOf(seekInterval) }?.second
            ?: ("${seekIntervalOf(seekInterval)} secunde"),
        onClick = { onSeekDialogOpened(showSeekDialog) }
    )
    // The dialog exists only while the flag is true; setting the flag to false removes it from
    // composition.
    if (isSeekDialogShown(showSeekDialog)) {
        AlertDialog(
            onDismissRequest = { onSeekDialogDismissed(showSeekDialog) },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { onSeekDialogDismissed(showSeekDialog) }) {
                    Text(text = stringResource(R.string.cancel), color = TextMuted)
                }
            },
            title = {
                Text(
                    text = stringResource(R.string.settings_seek_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = TextMain
                )
            },
            text = {
                Column {
                    // Reads the same resource through context.getString instead of stringResource;
                    // both produce the same text.
                    Text(
                        text = context.getString(R.string.settings_seek_subtitle),
                        fontSize = 13.sp,
                        color = TextMuted,
                        lineHeight = 18.sp,
                        modifier = Modifier.padding(bottom = 16.dp)
                    )
                    seekOptions.forEach { (seconds, label) ->
                        val active = seekIntervalOf(seekInterval) == seconds
                        // This remember is tied to its position in the loop, which stays stable
                        // because seekOptions has a fixed order, so each row keeps its own focus
                        // flag.
                        var rowFocused by remember { mutableStateOf(false) }
                        val rowBg = if (rowFocused) CardBgFocused else CardBg
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(1f)
                                .padding(bottom = 6.dp)
                                .onFocusChanged { rowFocused = it.isFocused }
                                .clickable {
                                    // Order: update the local state, persist it, close the dialog,
                                    // then show a toast that uses the chosen label as its format
                                    // argument.
                                    seekInterval.value = seconds
                                    SessionManager.getInstance().seekIntervalSeconds = seconds
                                    setSeekDialogShown(showSeekDialog, false)
                                    Toast.makeText(context, context.getString(R.string.settings_seek_interval_set, label), Toast.LENGTH_SHORT).show()
                                },
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = rowBg),
                            border = if (rowFocused) BorderStroke(1.5.dp, AccentCyan)
                                else if (active) BorderStroke(1.dp, AccentCyan) else BorderStroke(0.5.dp, DividerColor)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 12.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = label,
                                    fontSize = 15.sp,
                                    fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                                    color = if (active) AccentCyan else TextMain,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                }
            },
            containerColor = Color(0xFF0D1120)
        )
    }
}

/**
 * Used by both the card click and the switch; the second argument is the target value, not a
 * request to toggle.
 */
private fun onAutoplayChanged(autoplayOn: MutableState<Boolean>, it: Boolean) {
    autoplayOn.value = it
    SessionManager.getInstance().isAutoplayEnabled = it
}

/**
 * Sets an explicit value from the switch callback, keeping the local state and SessionManager
 * equal.
 */
private fun onMatchRateChanged(matchRateOn: MutableState<Boolean>, it: Boolean) {
    matchRateOn.value = it
    SessionManager.getInstance().matchFrameRate = it
}

/**
 * Flips the state first and then saves the already-flipped value, so both stores hold the same
 * result; true becomes false in each.
 */
private fun onMatchRateToggled(matchRateOn: MutableState<Boolean>) {
    matchRateOn.value = !matchRateOn.value
    SessionManager.getInstance().matchFrameRate = matchRateOn.value
}

/**
 * Dismissing and cancelling both go through here, so both close the dialog the same way.
 */
private fun onSeekDialogDismissed(dialogShown: MutableState<Boolean>) {
    setSeekDialogShown(dialogShown, false)
}

/**
 * Called from the info card's click to put the dialog into composition.
 */
private fun onSeekDialogOpened(dialogShown: MutableState<Boolean>) {
    setSeekDialogShown(dialogShown, true)
}

private fun isSeekDialogShown(dialogShown: MutableState<Boolean>): Boolean {
    return dialogShown.value
}

/**
 * Reading .value during composition subscribes the caller, so a new interval recomposes both the
 * card label and the active row.
 */
private fun seekIntervalOf(seekInterval: MutableState<Int>): Int {
    return seekInterval.value
}

/**
 * All open and close paths end here, making this the only writer of the dialog flag.
 */
private fun setSeekDialogShown(dialogShown: MutableState<Boolean>, value: Boolean) {
    dialogShown.value = value
}
