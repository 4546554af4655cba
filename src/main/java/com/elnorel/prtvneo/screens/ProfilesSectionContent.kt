/*
 * Renders the parental-control part of a settings column and keeps it in step with SessionManager.
 * One composable entry point reads several MutableState flags owned by the caller: the profiles
 * flag picks which cards appear, and the enable, disable and PIN-prompt flags decide which
 * AlertDialog is on screen. Turning profiles on writes a parental PIN and an adult user through
 * the session in a coroutine. Turning them off first checks both PINs and then removes all
 * profiles. While profiles are off, a PIN-gated list of live and VOD categories lets the user
 * toggle restrictions. Four small function classes apply each toggle to a state list and write the
 * whole list back to the session.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.B2CCategoryItem
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no UI state of its own: every flag is a MutableState passed in by the caller, so a write
 * here, such as opening a dialog or marking profiles enabled, recomposes every reader of the same
 * object. pinVerifiedForSettings decides whether the restricted-category list or its PIN prompt
 * shows. Once it turns true, the effect at the end of invoke clears showPinPromptForSettings. This
 * class only ever sets showPinDialog to true.
 */
internal class ProfilesSectionContent(
    private val context: Context,
    private val navController: NavHostController,
    private val session: SessionManager,
    private val profilesEnabled: MutableState<Boolean>,
    private val showDisableProfilesDialog: MutableState<Boolean>,
    private val showEnableProfilesDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showPinDialog: MutableState<Boolean>,
    private val pinVerifiedForSettings: MutableState<Boolean>,
    private val showPinPromptForSettings: MutableState<Boolean>,
) {
    /**
     * Emits, in this order: the profiles status card, the switch-profile card when profiles are
     * on, whichever of the enable and disable dialogs is flagged, and the change-PIN card. While
     * profiles are off it then adds the restricted-categories block. Many branches read
     * profilesEnabled.value, so flipping that one state swaps most of the layout on the next
     * recomposition.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // ─────────────────────────────────────────────
        // PROFILI
        // ─────────────────────────────────────────────
        PremiumInfoCard(
            title = stringResource(R.string.settings_parental_profiles),
            description = if (profilesEnabled.value) context.getString(R.string.settings_status_active) else context.getString(R.string.settings_status_inactive),
            iconTint = if (profilesEnabled.value) SuccessGreen else TextDim,
            onClick = {
                if (profilesEnabled.value) {
                    // The card works as a toggle. With profiles on it only raises the disable
                    // dialog, and nothing is removed until both PINs in that dialog match.
                    showDisableProfilesDialog.value = true
                } else {
                    // With profiles off it opens the setup dialog instead. Nothing reaches the
                    // session until that dialog's confirm button passes all three checks.
                    showEnableProfilesDialog.value = true
                }
            },
        )

        // ── SWITCH PROFILE BUTTON ──
        if (profilesEnabled.value) {
            // Shown only while profiles are on, since there is no profile list to switch between
            // otherwise.
            PremiumActionCard(
                title = stringResource(R.string.settings_parental_switch_profile),
                icon = AccentCyan,
                onClick = {
                    navController.navigate("profiles") {
                        // launchSingleTop stops repeated taps from stacking extra copies of the
                        // profiles destination when it is already on top of the back stack.
                        launchSingleTop = true
                    }
                },
            )
        }

        // ── DIALOG ATTIVAZIONE PROFILI ──
        if (showEnableProfilesDialog.value) {
            // These three fields are remembered inside the if, so they leave composition when the
            // dialog closes. Reopening the dialog starts again from empty strings.
            val pin1 =
                remember { mutableStateOf("") }
            // Second entry of the parental PIN; it must equal pin1 exactly, character for
            // character.
            val pin2 =
                remember { mutableStateOf("") }
            // Holds the adult profile's PIN, which is stored as that user's pin field and checked
            // later by the disable dialog.
            val adultPassword =
                remember { mutableStateOf("") }

            // Confirm validates in a fixed order and stops at the first failure with a toast. The
            // dialog stays open and the inputs keep their text.
            AlertDialog(
                onDismissRequest = { showEnableProfilesDialog.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            if (pin1.value.length != 4) {
                                // The test is on length alone: "123" or "12345" stops here, and
                                // any 4-character entry moves on to the match check.
                                Toast.makeText(
                                    context,
                                    "Il PIN genitori deve avere 4 cifre",
                                    Toast.LENGTH_SHORT,
                                ).show()
                                return@TextButton
                            }

                            if (pin1.value != pin2.value) {
                                // Reached only once pin1 has 4 characters. For example, 1234
                                // against 1243 fails here.
                                Toast.makeText(
                                    context,
                                    "I PIN non coincidono",
                                    Toast.LENGTH_SHORT,
                                ).show()

                                return@TextButton
                            }

                            if (adultPassword.value.length != 4) {
                                // The adult PIN has the same exact-length rule but no confirmation
                                // field.
                                Toast.makeText(
                                    context,
                                    "Account adulto deve avere un PIN di 4 cifre",
                                    Toast.LENGTH_SHORT,
                                ).show()

                                return@TextButton
                            }

                            val currentUser =
                                session.getCurrentUser()
                                    ?: return@TextButton

                            scope.launch {
                                // The coroutine runs these session calls in the order written, but
                                // the lines after the launch block do not wait for it, so the UI
                                // flips to enabled straight away. If getCurrentUser returned null,
                                // the handler has already returned above, leaving the dialog open
                                // with no message.
                                session.parentalPin = pin1.value

                                // The copy keeps the current user's id and its remaining fields
                                // but overrides the name, the avatar and every profile flag. This
                                // makes the account the visible, PIN-protected default adult
                                // profile.
                                session.addUser(
                                    currentUser.copy(
                                        name = "Adulto",
                                        avatarId = "adulto",
                                        isAdult = true,
                                        isDefaultProfile = true,
                                        isProtected = true,
                                        pin = adultPassword.value,
                                        isHidden = false,
                                    ),
                                )

                                // Selects the same id again so the session points at the profile
                                // just added, then marks the session as adult.
                                session
                                    .setCurrentUser(currentUser.id)
                                session
                                    .setIsAdult(true)
                            }

                            profilesEnabled.value = true

                            showEnableProfilesDialog.value =
                                false
                        },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor =
                                    Color(0xFF7C4DFF),
                            ),
                    ) {
                        // context.getString is not tied to composition, while the cancel label
                        // uses stringResource; both read the same string resources.
                        Text(
                            text =
                                context.getString(
                                    R.string.enable,
                                ),
                        )
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { showEnableProfilesDialog.value = false },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor =
                                    Color(0xFFB8C0E0),
                            ),
                    ) {
                        Text(
                            text =
                                stringResource(
                                    R.string.cancel,
                                ),
                        )
                    }
                },
                containerColor =
                    Color(
                        0xFF0D1120,
                    ),
                title = {
                    Text(
                        text =
                            stringResource(
                                R.string.settings_enable_profiles,
                            ),
                        color =
                            Color.White,
                        fontWeight =
                            FontWeight.Bold,
                        fontSize =
                            20.sp,
                    )
                },
                text = {
                    Column(
                        modifier =
                            Modifier.fillMaxWidth(),
                        horizontalAlignment =
                            Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text =
                                "Crea un PIN genitori e un account adulto.",
                            color =
                                Color(
                                    0xFFB8C0E0,
                                ),
                            fontSize =
                                14.sp,
                            textAlign =
                                TextAlign.Center,
                            lineHeight =
                                20.sp,
                        )

                        Spacer(
                            modifier =
                                Modifier.height(
                                    18.dp,
                                ),
                        )

                        // No keyboardOptions or visualTransformation are set, so each PIN is typed
                        // and shown as ordinary text.
                        OutlinedTextField(
                            value = pin1.value,
                            onValueChange = { pin1.value = it },
                            singleLine = true,
                            label = { Text("PIN genitori") },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        OutlinedTextField(
                            value = pin2.value,
                            onValueChange = { pin2.value = it },
                            singleLine = true,
                            label = { Text("Conferma PIN genitori") },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        OutlinedTextField(
                            value = adultPassword.value,
                            onValueChange = { adultPassword.value = it },
                            singleLine = true,
                            label = { Text("PIN account adulto") },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                },
            )
        }

        // isDisableDialogShown only reads the flag. The two fields below are remembered per
        // showing, so a cancelled attempt does not prefill the next one.
        if (isDisableDialogShown(showDisableProfilesDialog)) {
            val pinInputValue =
                remember {
                    mutableStateOf(
                        "",
                    )
                }

            // Compared with the adult user's pin field, which is the value the setup dialog stored
            // from its third field.
            val adultPasswordInputValue =
                remember {
                    mutableStateOf(
                        "",
                    )
                }

            // Tapping outside the dialog and pressing Cancel both use a callback from
            // dismissDisableCallback, which only clears the flag.
            AlertDialog(
                onDismissRequest =
                    dismissDisableCallback(
                        showDisableProfilesDialog,
                    ),
                confirmButton = {
                    TextButton(
                        onClick = {
                            val savedPin =
                                session
                                    .parentalPin

                            if (pinInputValue.value != savedPin) {
                                // When no parental PIN is saved (null), no typed string can equal
                                // it, so this branch runs and the dialog stays open.
                                Toast.makeText(
                                    context,
                                    "PIN genitori errato",
                                    Toast.LENGTH_SHORT,
                                ).show()

                                return@TextButton
                            }

                            val adult =
                                session
                                    .findAdultUser()

                            if (adult?.pin != adultPasswordInputValue.value) {
                                // If findAdultUser returns null, adult?.pin is null and never
                                // equals the typed String, so a missing adult user also ends here.
                                Toast.makeText(
                                    context,
                                    "Password account adulto errata",
                                    Toast.LENGTH_SHORT,
                                ).show()

                                return@TextButton
                            }

                            scope.launch {
                                // removeAllProfiles runs in the coroutine, while profilesEnabled
                                // and the dialog flag are cleared at once without waiting for it.
                                session.removeAllProfiles()
                            }

                            profilesEnabled.value = false

                            showDisableProfilesDialog.value = false
                        },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor =
                                    Color(0xFF7C4DFF),
                            ),
                    ) {
                        Text(
                            text =
                                context.getString(
                                    R.string.disable,
                                ),
                        )
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick =
                            dismissDisableCallback(
                                showDisableProfilesDialog,
                            ),
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor =
                                    Color(0xFFB8C0E0),
                            ),
                    ) {
                        Text(
                            text =
                                stringResource(
                                    R.string.cancel,
                                ),
                        )
                    }
                },
                containerColor =
                    Color(
                        0xFF0D1120,
                    ),
                title = {
                    Text(
                        text =
                            stringResource(
                                R.string.settings_disable_profiles,
                            ),
                        color =
                            Color.White,
                        fontWeight =
                            FontWeight.Bold,
                        fontSize =
                            20.sp,
                    )
                },
                text = {
                    Column(
                        modifier =
                            Modifier.fillMaxWidth(),
                        horizontalAlignment =
                            Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text =
                                "Per disattivare i profili inserisci il PIN genitori e la password dell'account adulto",
                            color =
                                Color(
                                    0xFFB8C0E0,
                                ),
                            fontSize =
                                14.sp,
                            textAlign =
                                TextAlign.Center,
                            lineHeight =
                                20.sp,
                        )

                        OutlinedTextField(
                            value = pinInputValue.value,
                            onValueChange = { pinInputValue.value = it },
                            singleLine = true,
                            label = { Text("PIN genitori") },
                            modifier = Modifier.fillMaxWidth(),
                        )

                        OutlinedTextField(
                            value = adultPasswordInputValue.value,
                            onValueChange = { adultPasswordInputValue.value = it },
                            singleLine = true,
                            label = { Text("Password account adulto") },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                },
            )
        }

        // ─────────────────────────────────────────────
        // CAMBIA PIN
        // ─────────────────────────────────────────────
        val changePinText =
            if (profilesEnabled.value) {
                // With profiles on, the card is labelled as changing the adult PIN; otherwise it
                // reads as setting or changing the PIN.
                stringResource(R.string.settings_pin_change_adult)
            } else {
                stringResource(R.string.settings_pin_set_change)
            }
        // Both labels raise the same showPinDialog flag; this block does not render that dialog.
        PremiumActionCard(
            title = changePinText,
            onClick = { showPinDialog.value = true },
        )
        if (profilesEnabled.value) {
            // The kids hint appears only alongside the profiles-on label of the card above.
            Text(
                text = stringResource(R.string.settings_kids_auto_msg),
                color = TextDim,
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
            )
        }

        // ─────────────────────────────────────────────
        // CATEGORIE BLOCCATE
        // ─────────────────────────────────────────────
        if (!profilesEnabled.value) {
            // Local to this branch, so it resets to hidden whenever profiles are turned on and
            // back off. It both triggers the PIN prompt and reveals the list.
            var restrictedVisible by remember { mutableStateOf(false) }
            // A null category list from the session becomes empty, so the live section then
            // renders only its heading.
            val liveCategories = session.liveCategories ?: emptyList()
            // Created once, but the run block below clears and refills it from the session on
            // every recomposition, so it mirrors restrictedLiveCategoryNames. A null saved value
            // leaves it empty.
            val liveRestrictions = remember { mutableStateListOf<String>() }
            run {
                // Each toggle writes the list back to the session, so the refill on the next pass
                // reads the same names and the switches do not flicker.
                liveRestrictions.clear()
                val savedRestrictions = session.restrictedLiveCategoryNames
                liveRestrictions.addAll(savedRestrictions ?: emptyList())
            }
            // Runs on every recomposition of this branch, not only when the list first opens.
            Log.d("DEBUG_PARENTAL", "Restored restrictedLiveCategoryNames = ${session.restrictedLiveCategoryNames}")
            // The prompt needs three things at once: a saved parental PIN, no verification yet,
            // and a request to see the list. With no saved PIN, the list opens directly.
            if (!pinVerifiedForSettings.value && session.parentalPin != null && restrictedVisible) {
                // Remembered inside the prompt's branch, so the typed PIN and the error flag reset
                // each time the prompt leaves and re-enters composition.
                var pinEntry by remember { mutableStateOf("") }
                var pinError by remember { mutableStateOf(false) }

                AlertDialog(
                    // The prompt is closed only through its buttons
                    onDismissRequest = {},
                    confirmButton = {
                        TextButton(
                            onClick = {
                                if (pinEntry == session.parentalPin) {
                                    // Setting the shared flag makes the prompt's condition false
                                    // and the list condition true in the same pass. It also
                                    // restarts the LaunchedEffect at the end.
                                    pinVerifiedForSettings.value = true
                                    pinError = false
                                } else {
                                    // A wrong PIN keeps the prompt and shows the error text.
                                    // Typing in the field clears the error again.
                                    pinError = true
                                }
                            },
                        ) {
                            Text("Conferma")
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { restrictedVisible = false }) {
                            // Closing clears restrictedVisible, which hides the prompt and keeps
                            // the list hidden. The next tap on the card brings the prompt back.
                            Text("Chiudi")
                        }
                    },
                    containerColor = Color(0xFF0D1120),
                    title = {
                        Text(
                            text = "PIN richiesto",
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        )
                    },
                    text = {
                        Column {
                            Text(
                                text = "Inserisci PIN genitori per modificare le categorie bloccate",
                                color = Color(0xFFB8C0E0),
                                fontSize = 14.sp,
                            )

                            Spacer(modifier = Modifier.height(16.dp))

                            OutlinedTextField(
                                value = pinEntry,
                                onValueChange = {
                                    pinEntry = it
                                    pinError = false
                                },
                                singleLine = true,
                                label = { Text("PIN") },
                                modifier = Modifier.fillMaxWidth(),
                            )
                            // Shown until the next keystroke, because onValueChange resets
                            // pinError.
                            if (pinError) {
                                Text(
                                    text = "PIN errato",
                                    color = Color(0xFFFF6B8A),
                                    fontSize = 12.sp,
                                    modifier = Modifier.padding(top = 4.dp),
                                )
                            }
                        }
                    },
                )
            }
            PremiumActionCard(
                title = stringResource(R.string.settings_restricted_categories),
                onClick = {
                    // A saved PIN must be verified before the list can be opened
                    if (session.parentalPin != null && !pinVerifiedForSettings.value) {
                        // While a saved PIN is unverified, a tap always sets true instead of
                        // toggling, so it can only open the prompt.
                        restrictedVisible = true
                    } else {
                        // Once verified, or with no saved PIN, taps toggle: hidden, shown, hidden.
                        restrictedVisible = !restrictedVisible
                    }
                },
            )
            // This is the complement of the prompt condition. While restrictedVisible is true,
            // exactly one of prompt or list is on screen.
            if ((pinVerifiedForSettings.value || session.parentalPin == null) &&
                restrictedVisible
            ) {
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text =
                        stringResource(
                            R.string.settings_categories_live,
                        ),
                    color =
                        TextMuted,
                    fontSize =
                        12.sp,
                    fontWeight =
                        r2.k_2.v,
                    modifier =
                        Modifier.padding(
                            bottom =
                                6.dp,
                        ),
                )

                // Restrictions are stored by category_name. Two live categories with the same name
                // therefore share one switch state.
                liveCategories.forEach { category ->
                    val isLiveRestricted =
                        liveRestrictions.contains(
                            category.category_name,
                        )

                    // The row click and the switch are both wired. The row flips relative to the
                    // state read at composition; the switch uses the checked value it reports.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .clickable(
                                    onClick =
                                        LiveToggleAction(
                                            liveRestrictions =
                                                liveRestrictions,
                                            category =
                                                category,
                                            session =
                                                session,
                                            isRestricted =
                                                isLiveRestricted,
                                        ),
                                ).padding(
                                    vertical =
                                        3.dp,
                                ),
                        verticalAlignment =
                            Alignment.CenterVertically,
                    ) {
                        // checked comes from the refilled state list, so the switch always
                        // reflects the names saved in the session.
                        Switch(
                            checked =
                                isLiveRestricted,
                            onCheckedChange =
                                LiveSwitchAction(
                                    liveRestrictions =
                                        liveRestrictions,
                                    category =
                                        category,
                                    session =
                                        session,
                                ),
                            colors =
                                SwitchDefaults
                                    .colors(
                                        checkedThumbColor =
                                            AccentPink,
                                    ),
                        )

                        Spacer(
                            modifier =
                                Modifier.width(
                                    8.dp,
                                ),
                        )

                        Text(
                            text =
                                category
                                    .category_name,
                            color =
                                TextMain,
                            fontSize =
                                13.sp,
                        )
                    }
                }

                Spacer(
                    modifier =
                        Modifier.height(
                            14.dp,
                        ),
                )

                Text(
                    text =
                        stringResource(
                            R.string.settings_categories_vod,
                        ),
                    color =
                        TextMuted,
                    fontSize =
                        12.sp,
                    fontWeight =
                        r2.k_2.v,
                    modifier =
                        Modifier.padding(
                            bottom =
                                6.dp,
                        ),
                )

                // Read on each recomposition of the visible list; a null value is handled by the
                // empty check below.
                val vodCategories =
                    session.vodCategories

                Log.d("SETTINGS_DEBUG", "VOD categories count: ${vodCategories?.size ?: 0}")

                // Remembered inside the visible-list branch. Like the live list, it is refilled
                // from restrictedVodCategoryIds on every recomposition.
                val vodRestrictions =
                    remember { mutableStateListOf<Int>() }
                run {
                    vodRestrictions.clear()
                    val savedVodRestrictions = session.restrictedVodCategoryIds
                    vodRestrictions.addAll(savedVodRestrictions ?: emptyList())
                }

                // A null or empty list shows a single message in place of any rows.
                if (vodCategories.isNullOrEmpty()) {
                    Text(
                        text =
                            stringResource(
                                R.string.settings_categories_vod_none,
                            ),
                        color =
                            TextDim,
                        fontSize =
                            12.sp,
                    )
                } else {
                    vodCategories.forEach { category ->
                        val categoryId =
                            category.category_id?.toIntOrNull()

                        // An id that is null or not an integer, such as "abc", gets no row at all.
                        // "12" becomes 12 and is matched against the saved Int ids.
                        if (categoryId != null) {
                            val isVodRestricted =
                                vodRestrictions.contains(categoryId)

                            Row(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            onClick =
                                                VodToggleAction(
                                                    vodRestrictions =
                                                        vodRestrictions,
                                                    categoryId =
                                                        categoryId,
                                                    session =
                                                        session,
                                                    isRestricted =
                                                        isVodRestricted,
                                                ),
                                        ).padding(
                                            vertical =
                                                3.dp,
                                        ),
                                verticalAlignment =
                                    Alignment.CenterVertically,
                            ) {
                                // Same pattern as the live rows, but keyed on the numeric id
                                // instead of the name.
                                Switch(
                                    checked =
                                        isVodRestricted,
                                    onCheckedChange =
                                        VodSwitchAction(
                                            vodRestrictions =
                                                vodRestrictions,
                                            categoryId =
                                                categoryId,
                                            session =
                                                session,
                                        ),
                                    colors =
                                        SwitchDefaults
                                            .colors(
                                                checkedThumbColor =
                                                    AccentPink,
                                            ),
                                )

                                Spacer(
                                    modifier =
                                        Modifier.width(
                                            8.dp,
                                        ),
                                )

                                Text(
                                    text =
                                        category
                                            .category_name,
                                    color =
                                        TextMain,
                                    fontSize =
                                        13.sp,
                                )
                            }
                        }
                    }
                }
            }

            // Keyed on the verified flag, so it restarts only when that value changes, and clears
            // showPinPromptForSettings once the value is true. It sits inside the profiles-off
            // branch, so it is not composed while profiles are on.
            LaunchedEffect(pinVerifiedForSettings.value) {
                if (pinVerifiedForSettings.value) {
                    showPinPromptForSettings.value = false
                }
            }
        }
    }
}

/**
 * Row click handler. isRestricted is captured when the row is composed, so the action flips
 * relative to that snapshot: a restricted name is removed, any other is added.
 */
private class LiveToggleAction(
    private val liveRestrictions: SnapshotStateList<String>,
    private val category: B2CCategoryItem,
    private val session: SessionManager,
    private val isRestricted: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (isRestricted) {
            // remove drops only the first matching name.
            liveRestrictions.remove(
                category.category_name,
            )
        } else {
            liveRestrictions.add(
                category.category_name,
            )
        }

        // toList hands the session a new list, so later edits to the state list do not change what
        // was assigned. The whole saved list is replaced.
        session.restrictedLiveCategoryNames =
            liveRestrictions.toList()
        Log.d("DEBUG_PARENTAL", "Saved restrictedLiveCategoryNames = ${liveRestrictions.toList()}")
    }
}

/**
 * Switch handler. It follows the value Compose passes instead of a captured flag: true adds the
 * name and false removes it.
 */
private class LiveSwitchAction(
    private val liveRestrictions: SnapshotStateList<String>,
    private val category: B2CCategoryItem,
    private val session: SessionManager,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // checked is drawn from contains, so true arrives only for a name that is not in the list
        // yet.
        if (checked) {
            liveRestrictions.add(
                category.category_name,
            )
        } else {
            liveRestrictions.remove(
                category.category_name,
            )
        }

        session.restrictedLiveCategoryNames =
            liveRestrictions.toList()
        Log.d("DEBUG_PARENTAL", "Saved restrictedLiveCategoryNames = ${liveRestrictions.toList()}")
    }
}

/**
 * Row click handler for VOD ids. It works like the live version, flipping relative to the
 * isRestricted snapshot taken at composition.
 */
private class VodToggleAction(
    private val vodRestrictions: SnapshotStateList<Int>,
    private val categoryId: Int,
    private val session: SessionManager,
    private val isRestricted: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (isRestricted) {
            // Kotlin's MutableList.remove takes the element, so id 7 removes the value 7, not the
            // item at index 7.
            vodRestrictions.remove(
                categoryId,
            )
        } else {
            vodRestrictions.add(
                categoryId,
            )
        }

        // Replaces the saved id list with a copy of the current state list.
        session.restrictedVodCategoryIds =
            vodRestrictions.toList()
    }
}

/**
 * Switch handler for VOD ids: checked true adds the id and false removes it, then the whole list
 * is saved.
 */
private class VodSwitchAction(
    private val vodRestrictions: SnapshotStateList<Int>,
    private val categoryId: Int,
    private val session: SessionManager,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            vodRestrictions.add(
                categoryId,
            )
        } else {
            vodRestrictions.remove(
                categoryId,
            )
        }

        session.restrictedVodCategoryIds =
            vodRestrictions.toList()
    }
}

/**
 * Reading the value during composition subscribes the caller, so it recomposes when the flag
 * changes.
 */
private fun isDisableDialogShown(show: MutableState<Boolean>): Boolean = show.value

/**
 * Returns a new lambda on each call, and that lambda only clears the flag. Typed text is dropped
 * when the dialog leaves composition.
 */
private fun dismissDisableCallback(show: MutableState<Boolean>) = { show.value = false }
