/*
 * Draws a login form with a username field, a password field with a show/hide toggle, and a login
 * button. It holds none of the credentials itself: the caller owns username, password and
 * visibility, and receives every edit and the login click through the callbacks. Four
 * FocusRequesters link the controls for remote use. On TV, username focus is requested at start,
 * Down moves username → password → button, Up returns to username, and Right reaches the toggle.
 * Back, Escape and gamepad B close the app through the activity, whether they arrive as a key
 * event or through the back dispatcher.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.utils.DeviceUtils

/**
 * The screen is stateless. Every value shown comes from the parameters, so the text changes only
 * when the caller passes new values back after a callback. The opt-in covers pointerInteropFilter,
 * which is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreenContent(
    username: String,
    password: String,
    isPasswordVisible: Boolean,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onTogglePasswordVisibility: () -> Unit,
    onLoginClick: () -> Unit
) {
    // The requesters are remembered so that each recomposition reuses the instances already bound
    // to their modifiers. Fresh instances would not be attached to any node, and the requestFocus
    // calls below would not reach the controls.
    val usernameFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    val loginFocus = remember { FocusRequester() }
    // ochiFocus is bound to the password visibility toggle, the target of Right from the password
    // field.
    val ochiFocus = remember { FocusRequester() }
    val context  = LocalContext.current
    // This yields null when the context is not an Activity. In that case both exit paths below do
    // nothing, because every call goes through a safe call.
    val activity = context as? Activity
    // The controller may be null. Each use is a safe call, so a missing controller only skips
    // showing the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current

    // This catches back presses dispatched through the activity's back dispatcher. It is enabled
    // for as long as the screen is composed, so back never returns to an earlier screen from here.
    BackHandler(enabled = true) {
        // Always exit the app
        val loginScreen = activity as? LoginScreen
        // LoginScreen's exitApp is used when the activity is one. Any other activity falls back to
        // finishAffinity, which finishes this activity and those below it in the task that share
        // its affinity.
        if (loginScreen != null) {
            loginScreen.exitApp()
        } else {
            activity?.finishAffinity()
        }
    }

    // This flag drives the padding, widths, corner radii and elevation, and decides whether DPAD
    // keys are intercepted. Phone and TV layouts therefore come from the same tree.
    val isTV = DeviceUtils.isAndroidTV(LocalContext.current)
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0F1C)),
        color = Color(0xFF0A0F1C)
    ) {
        // This is declared in the Surface scope and remembered, so the button's focus listener,
        // border and background all read the same state across recompositions.
        var isButtonFocused by remember { mutableStateOf(false) }
        // The pointer filter returns true only for ACTION_HOVER_EXIT. Only that event is consumed,
        // and every other touch or hover event reaches the form.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = if (isTV) 0.dp else 24.dp)
                .onPreviewKeyEvent { e ->
                    // Back, Escape and gamepad B exit the app
                    val native = e.nativeKeyEvent
                    // Only ACTION_DOWN matches, so a press triggers one exit and not a second one
                    // on ACTION_UP. As a preview handler on the outer Box, it sees the key before
                    // the focused field or button does.
                    if (native.action == KeyEvent.ACTION_DOWN &&
                        (native.keyCode == KeyEvent.KEYCODE_BACK ||
                            native.keyCode == KeyEvent.KEYCODE_ESCAPE ||
                            native.keyCode == KeyEvent.KEYCODE_BUTTON_B)
                    ) {
                        val loginScreen = activity as? LoginScreen
                        if (loginScreen != null) {
                            loginScreen.exitApp()
                        } else {
                            activity?.finishAffinity()
                        }
                        // Returning true consumes the key so no child acts on it. Returning false
                        // lets every other key continue to the focused control.
                        true
                    } else {
                        false
                    }
                }
                .pointerInteropFilter { ev ->
                    // Consume hover-exit events
                    ev.action == MotionEvent.ACTION_HOVER_EXIT
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // The scroll state lets the column scroll when its content is taller than the space
            // left by the Box padding.
            val scrollState = rememberScrollState()
            // The padding sits outside the width cap, so on TV the content is at most 540dp wide
            // with 80dp on each side. spacedBy adds 12dp between every pair of children, and the
            // Spacers count as children too.
            Column(
                modifier = Modifier
                    .padding(horizontal = if (isTV) 80.dp else 32.dp)
                    .padding(top = if (isTV) 24.dp else 64.dp, bottom = if (isTV) 24.dp else 48.dp)
                    .widthIn(max = if (isTV) 540.dp else 380.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 8dp bottom padding sits inside the 160dp size, so the logo art itself draws
                // in a 152dp tall area.
                Image(
                    painter = painterResource(id = R.drawable.prtvneo),
                    contentDescription = "Lumenview Logo",
                    modifier = Modifier
                        .size(160.dp)
                        .padding(bottom = 8.dp)
                )

                Text(
                    text = stringResource(R.string.login_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                // This adds to the 12dp spacing on both sides. The gap from subtitle to username
                // field is 12 + 8 + 12 = 32dp on TV and 12 + 16 + 12 = 40dp elsewhere.
                Spacer(modifier = Modifier.height(if (isTV) 8.dp else 16.dp))

                // Username field
                var isUsernameFocused by remember { mutableStateOf(false) }
                // The Box, not the text field, carries the focus requester, the border and the
                // background. The placeholder and the BasicTextField are stacked inside it. Border
                // and fill switch to the focused colours whenever the listener sets
                // isUsernameFocused.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            if (isUsernameFocused) Color(0xFF1C1E26) else Color(0xFF12141B),
                            MaterialTheme.shapes.small
                        )
                        .border(
                            2.dp,
                            if (isUsernameFocused) Color.Cyan else Color.Gray,
                            MaterialTheme.shapes.small
                        )
                        .focusRequester(usernameFocus)
                        .onFocusChanged { focus ->
                            isUsernameFocused = focus.isFocused
                            // The soft keyboard is requested explicitly on focus only on TV. On
                            // other devices, no request is made here.
                            if (isTV && focus.isFocused) {
                                keyboardController?.show()
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .onPreviewKeyEvent { event ->
                            // Let DPAD events move focus instead of typing
                            if (isTV && event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                                // On TV, Down jumps straight to the password field and is
                                // consumed, so the text field never receives it. Every other key,
                                // and every key off TV, returns false and reaches the field.
                                passwordFocus.requestFocus()
                                true
                            } else {
                                false
                            }
                        }
                ) {
                    // The hint shows only while the value is empty and disappears with the first
                    // character. Box stacks later children on top, so the text field is drawn over
                    // it.
                    if (username.isEmpty()) {
                        Text(stringResource(R.string.login_username), color = Color.Gray)
                    }
                    BasicTextField(
                        value = username,
                        onValueChange = onUsernameChange,
                        modifier = Modifier
                            .fillMaxSize()
                            .focusProperties {
                                // next sets the target for focus moves in the Next direction, such
                                // as Tab. It leads to the password field, matching the DPAD Down
                                // redirect on TV.
                                next = passwordFocus
                            },
                        textStyle = LocalTextStyle.current.copy(color = Color.White),
                        singleLine = true,
                        cursorBrush = SolidColor(Color.Cyan)
                    )
                }

                // Password field
                var isPasswordFocused by remember { mutableStateOf(false) }
                // The password Box uses the same focus, colour and keyboard scheme as the username
                // Box, driven by isPasswordFocused.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            if (isPasswordFocused) Color(0xFF1C1E26) else Color(0xFF12141B),
                            MaterialTheme.shapes.small
                        )
                        .border(
                            2.dp,
                            if (isPasswordFocused) Color.Cyan else Color.Gray,
                            MaterialTheme.shapes.small
                        )
                        .focusRequester(passwordFocus)
                        .onFocusChanged { focus ->
                            isPasswordFocused = focus.isFocused
                            if (isTV && focus.isFocused) {
                                keyboardController?.show()
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .onPreviewKeyEvent { keyEvent ->
                            // Let DPAD events move focus instead of typing
                            if (isTV && keyEvent.type == KeyEventType.KeyDown) {
                                // On TV, three directions are redirected and consumed. Left, Enter
                                // and all other keys return false and go on to the text field. As
                                // a result, Right leaves the field for the toggle instead of
                                // reaching the text field.
                                when (keyEvent.key) {
                                    Key.DirectionDown -> { loginFocus.requestFocus(); true }
                                    Key.DirectionUp -> { usernameFocus.requestFocus(); true }
                                    Key.DirectionRight -> { ochiFocus.requestFocus(); true }
                                    else -> false
                                }
                            } else {
                                false
                            }
                        }
                ) {
                    // The Row holds the hint, the field, an 8dp gap and the toggle. While the
                    // password is empty, the hint takes its own width before the weighted field.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (password.isEmpty()) {
                            Text(stringResource(R.string.login_password), color = Color.Gray)
                        }
                        // weight(1f) gives the field whatever width the hint, spacer and toggle
                        // leave. The visual transformation only masks what is drawn, so
                        // onPasswordChange still receives the real text.
                        BasicTextField(
                            value = password,
                            onValueChange = onPasswordChange,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .focusProperties {
                                    // These properties mirror the TV redirects for focus moves the
                                    // preview handler does not catch. previous and next follow Tab
                                    // order, and right covers arrow-key moves.
                                    previous = usernameFocus
                                    next = loginFocus
                                    right = ochiFocus
                                },
                            textStyle = LocalTextStyle.current.copy(color = Color.White),
                            singleLine = true,
                            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                            cursorBrush = SolidColor(Color.Cyan)
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        // This flag drives only the icon tint, which is cyan while the toggle
                        // holds focus and grey otherwise.
                        var isIconFocused by remember { mutableStateOf(false) }
                        IconButton(
                            onClick = onTogglePasswordVisibility,
                            modifier = Modifier
                                .focusRequester(ochiFocus)
                                .onFocusChanged { isIconFocused = it.isFocused }
                                .focusable()
                                .onPreviewKeyEvent { keyEvent ->
                                    if (keyEvent.type == KeyEventType.KeyDown &&
                                        (keyEvent.key == Key.DirectionCenter || keyEvent.key == Key.Enter)
                                    ) {
                                        // Enter and DPAD centre toggle visibility on key down.
                                        // Consuming the event keeps it from also reaching the
                                        // button's own click handling, so one press flips the
                                        // state once. Key up is not matched.
                                        onTogglePasswordVisibility()
                                        true
                                    } else {
                                        false
                                    }
                                }
                        ) {
                            // The icon shows the current state: Visibility when the password is
                            // shown, VisibilityOff when it is masked. The description names the
                            // action the press will take: hide when visible, show when hidden.
                            Icon(
                                if (isPasswordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                                contentDescription = stringResource(
                                    if (isPasswordVisible) R.string.login_hide_password else R.string.login_show_password
                                ),
                                tint = if (isIconFocused) Color.Cyan else Color.Gray
                            )
                        }
                    }
                }

                // The unfocused border width is 0dp, so the magenta colour is never drawn. The
                // focused state switches the border, and the background turns cyan, both read from
                // isButtonFocused.
                Button(
                    onClick = onLoginClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(loginFocus)
                        .onFocusChanged { isButtonFocused = it.isFocused }
                        .focusable(enabled = false)
                        .border(
                            if (isButtonFocused) 2.dp else 0.dp,
                            if (isButtonFocused) Color.Cyan else Color.Magenta,
                            RoundedCornerShape(if (isTV) 4.dp else 12.dp)
                        )
                        .focusProperties {
                            // Only previous is set, pointing back to the password field. Forward
                            // moves from the button use the default focus order.
                            previous = passwordFocus
                        },
                    elevation = ButtonDefaults.elevation(defaultElevation = if (isTV) 0.dp else 6.dp),
                    shape = RoundedCornerShape(if (isTV) 4.dp else 12.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (isButtonFocused) Color.Cyan else Color(0xFF2A2F40),
                        contentColor = Color.White
                    )
                ) {
                    // The label is uppercased, kept to one line and centred across the button
                    // width. The vertical padding is 8dp on TV and 12dp elsewhere.
                    Text(
                        text = stringResource(R.string.login_button).uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = if (isTV) 8.dp else 12.dp),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.button
                    )
                }

                // This combines with the 12dp spacing to leave 36dp below the button at the end of
                // the scroll.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    // The effect runs after composition, when usernameFocus is already attached to its Box. It
    // runs again only if isTV changes. On other devices nothing takes initial focus.
    LaunchedEffect(isTV) {
        if (isTV) {
            // Focusing the username field on TV also fires its focus listener, which asks for the
            // soft keyboard. A TV session therefore starts with the keyboard requested for the
            // username.
            usernameFocus.requestFocus()
        }
    }
}
