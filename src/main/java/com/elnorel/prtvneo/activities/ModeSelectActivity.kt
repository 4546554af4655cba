package com.elnorel.prtvneo.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elnorel.prtvneo.screens.LanguageScreen
import com.elnorel.prtvneo.screens.LoginScreen
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R

/**
 * ModeSelectActivity - Pur navigation. AUCUNE logique Firestore.
 */
class ModeSelectActivity : ComponentActivity() {

    /**
     * Lazy because packageManager needs the attached context; it is first read in onCreate.
     */
    val isTV: Boolean by lazy {
        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    fun goToLogin() {
        // The flag and the zero transition suppress both the enter and exit animations; finish
        // keeps this screen off the back stack.
        startActivity(Intent(this, LoginScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    fun goToPairing() {
        startActivity(Intent(this, PairingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    fun goToLanguage() {
        startActivity(Intent(this, LanguageScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ModeSelectContent(
                isTV           = isTV,
                onCoreClick    = ::goToLogin,
                onNewClick     = ::goToPairing,
                onBack         = ::goToLanguage,
            )
        }
    }
}

/*
 * Renders a full-screen chooser with a logo, a title and two stacked buttons, CORE and NEW, each
 * running a caller-supplied callback when clicked. Two remembered focus requesters let each button
 * point focus at the other, and two remembered flags, updated from focus changes, switch the
 * focused button to a cyan fill with a cyan border. Focus is put on CORE once after the first
 * composition. Back goes to onBack through BackHandler and, on TV, through a preview key handler
 * on the root box. The isTV flag picks padding, maximum width, spacing and corner radius, and
 * turns on the D-pad key handlers.
 */
/**
 * The callbacks are only invoked, never stored. isTV is read on every recomposition, so flipping
 * it changes the layout and the key handling immediately.
 */
@androidx.compose.runtime.Composable
private fun ModeSelectContent(
    isTV: Boolean,
    onCoreClick: () -> Unit,
    onNewClick: () -> Unit,
    onBack: () -> Unit
) {
    // Intercepts the system back action while this content is in composition and forwards it
    // unchanged to onBack.
    BackHandler { onBack() }

    // Both requesters are remembered so each keeps its identity across recompositions. They are
    // created before either button because each button refers to the other one's requester.
    val focusCore = androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() }
    val focusNou = androidx.compose.runtime.remember { androidx.compose.ui.focus.FocusRequester() }
    // Written only by onFocusChanged below. The border and the container colour read it, so a
    // focus change recomposes the button with its new look.
    var coreFocused by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    var newFocused by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }

    // Keyed on Unit, so it runs once when this content enters composition, by which time focusCore
    // is attached to the CORE button. D-pad users therefore start on CORE.
    androidx.compose.runtime.LaunchedEffect(Unit) { focusCore.requestFocus() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0B0F))
            .onPreviewKeyEvent { ev ->
                if (isTV && ev.type == KeyEventType.KeyDown) {
                    // A preview handler on the root sees key events before the buttons do.
                    // Returning true for Back on key-down consumes it; returning false for every
                    // other key lets it reach the focused button.
                    when (ev.key) {
                        Key.Back -> { onBack(); true }
                        else -> false
                    }
                } else false
            },
        contentAlignment = Alignment.Center
    ) {
        // With spacedBy(16.dp), each child is separated by 16dp. The width cap is 540dp on TV and
        // 380dp elsewhere, after 80dp or 32dp of horizontal padding.
        Column(
            modifier = Modifier
                .padding(horizontal = if (isTV) 80.dp else 32.dp)
                .widthIn(max = if (isTV) 540.dp else 380.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.prtvneo),
                contentDescription = "PRTV Neo Logo",
                modifier = Modifier
                    .size(160.dp)
                    .padding(bottom = 8.dp)
            )
            Text(
                stringResource(R.string.auth_select_mode_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            // The gap between the title and CORE is 16 + spacer + 16. That gives 16 + 8 + 16 =
            // 40dp on TV and 16 + 16 + 16 = 48dp elsewhere.
            Spacer(Modifier.height(if (isTV) 8.dp else 16.dp))

            // CORE card
            Button(
                onClick = onCoreClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusCore)
                    .onFocusChanged { coreFocused = it.isFocused }
                    .focusable(enabled = false)
                    .focusProperties { down = focusNou }
                    .border(
                        if (coreFocused) 2.dp else 0.dp,
                        if (coreFocused) Color.Cyan else Color.Transparent,
                        RoundedCornerShape(if (isTV) 4.dp else 12.dp)
                    )
                    // On TV, D-pad down moves focus to the NEW card
                    .onPreviewKeyEvent { ev ->
                        if (isTV && ev.type == KeyEventType.KeyDown) {
                            // On TV, pressing down while CORE is focused requests focus on NEW and
                            // consumes the key. onFocusChanged then sets newFocused to true and
                            // coreFocused to false, which swaps the cyan styling. Without TV, the
                            // focusProperties down link still steers default focus search to NEW.
                            when (ev.key) {
                                Key.DirectionDown -> { focusNou.requestFocus(); true }
                                else -> false
                            }
                        } else false
                    },
                shape = RoundedCornerShape(if (isTV) 4.dp else 12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (coreFocused) Color.Cyan else Color(0xFF2A2F40),
                    contentColor = Color.White
                )
            ) {
                // Both lines are clipped to a single line by maxLines = 1, so a long translated
                // string cannot make the card taller. Vertical padding is 8dp on TV and 12dp
                // elsewhere.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = if (isTV) 8.dp else 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.auth_mode_core_title),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The subtitle uses white at 70% alpha so it reads as secondary under the
                    // title.
                    Text(
                        stringResource(R.string.auth_mode_core_subtitle),
                        color = Color.White.copy(alpha = 0.7f),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // NEW card
            Button(
                onClick = onNewClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusNou)
                    .onFocusChanged { newFocused = it.isFocused }
                    .focusable(enabled = false)
                    .focusProperties { up = focusCore }
                    .border(
                        if (newFocused) 2.dp else 0.dp,
                        if (newFocused) Color.Cyan else Color.Transparent,
                        RoundedCornerShape(if (isTV) 4.dp else 12.dp)
                    )
                    // On TV, D-pad up moves focus back to the CORE card
                    .onPreviewKeyEvent { ev ->
                        if (isTV && ev.type == KeyEventType.KeyDown) {
                            // This is the mirror of the CORE handler. Only DirectionUp is
                            // intercepted, and it moves focus to CORE. Down and every other key
                            // return false, so the default focus search handles them, because no
                            // down link is set on NEW.
                            when (ev.key) {
                                Key.DirectionUp -> { focusCore.requestFocus(); true }
                                else -> false
                            }
                        } else false
                    },
                shape = RoundedCornerShape(if (isTV) 4.dp else 12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (newFocused) Color.Cyan else Color(0xFF2A2F40),
                    contentColor = Color.White
                )
            ) {
                // Same layout as the CORE card's content, so the two cards keep equal height for
                // equal text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = if (isTV) 8.dp else 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.auth_mode_new_title),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The subtitle is dimmed to 70% alpha and limited to one line, as on the CORE
                    // card.
                    Text(
                        stringResource(R.string.auth_mode_new_subtitle),
                        color = Color.White.copy(alpha = 0.7f),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
