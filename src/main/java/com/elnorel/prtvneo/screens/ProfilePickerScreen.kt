/*
 * Shows the account's profiles as a focusable list for a TV-style remote and opens the main screen
 * once one is chosen. ProfilePickerScreen loads the profiles once and shows either a loader, an
 * error, an empty state or the list. Choosing a card either calls selectProfile at once or first
 * sets pinProfile, which shows PremiumPinDialog. The dialog only collects digits; its onVerify
 * callback checks them against the profile's SHA-256 hash or the session's parental PIN, and on
 * success the screen closes the dialog and selects the profile. Initial focus is set by
 * FocusRequesters after short delays, and key presses are handled by hand so the D-pad center and
 * Enter keys select.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

// ═══════════════════════════════════════════════════════════════════════════
//  DESIGN TOKENS
// ═══════════════════════════════════════════════════════════════════════════

// Backgrounds
private val BgDarkNavy        = Color(0xFF03060F)
private val BgCardBase        = Color(0xFF0C1024)
private val BgCardFocused     = Color(0xFF141A36)

// Accent colors
private val AccentMagenta     = Color(0xFFFF2D92)
private val AccentGold        = Color(0xFFFFBB00)

// Text colors  
private val TextPrimary       = Color(0xFFEEF0F8)
private val TextSecondary     = Color(0xFF6B7394)

// Glow colors for the focus shadow of profile cards
private val GlowCyan          = Color(0x6600D8FF)
private val GlowMagenta       = Color(0x66FF2D92)

// Dialog palette
private val DialogBg          = Color(0xFF0D1120)
private val PinDotEmpty       = Color(0xFF2A3050)
private val NumpadBg          = Color(0xFF1A2040)
private val ErrorRed          = Color(0xFFFF4466)

/**
 * Cards pick a pair by index modulo the list size, so a seventh profile (index 6) reuses the first
 * pair (6 % 6 = 0). The avatar shadow reads element 0 of the pair, so each pair needs at least one
 * color.
 */
private val avatarGradients = listOf(
    listOf(Color(0xFF00D8FF), Color(0xFF0066FF)),   // Cyan-blue
    listOf(Color(0xFFFF2D92), Color(0xFFFF6B3D)),   // Magenta-orange
    listOf(Color(0xFF7C3AED), Color(0xFFDB2777)),   // Violet-pink
    listOf(Color(0xFF10B981), Color(0xFF059669)),   // Emerald
    listOf(Color(0xFFFFBB00), Color(0xFFFF6B3D)),   // Gold-orange
    listOf(Color(0xFF6366F1), Color(0xFF8B5CF6)),   // Indigo-violet
)

/**
 * Caps the digits handleKey will append and sets how many dots the dialog draws. The 4-digit
 * minimum is checked separately, so an accepted PIN has 4 to 6 digits.
 */
private const       val PIN_MAX_LENGTH = 6

// ═══════════════════════════════════════════════════════════════════════════
// ANIMATION SPECS
// ═══════════════════════════════════════════════════════════════════════════

private val EaseOutCubic = CubicBezierEasing(0.33f, 1f, 0.68f, 1f)
/**
 * EaseOutCubic above drives the card scale, the numpad scale and the header slide; this curve
 * drives only the pulsing loading text.
 */
private val EaseInOut = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)

/**
 * Kotlin's toByteArray defaults to UTF-8. Each of the 32 digest bytes becomes two lowercase hex
 * digits, so the result is always 64 characters; a byte of -1 formats as "ff". The comparison
 * against the stored hash is case-sensitive, so only a lowercase hex hash can match.
 */
private fun sha256Hex(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(input.toByteArray())
    return hash.joinToString("") { "%02x".format(it) }
}

/**
 * Stores the chosen profile locally, records it as the device's current profile
 * and opens the main screen. Navigation happens even if the remote update fails.
 */
private suspend fun selectProfile(
    sessionManager: SessionManager,
    navController: NavHostController,
    profile: ProfilesSync.ProfileDoc
) {
    // With no account id the function returns before storing anything or navigating, so the picker
    // stays on screen.
    val accountId = sessionManager.accountId ?: return
    val deviceId = sessionManager.getOrCreateDeviceId()
    // The profile is stored locally before the network call, so it is active even if the Firestore
    // write below fails.
    sessionManager.activeProfileId = profile.id
    sessionManager.activeProfileType = profile.type
    try {
        // This call is inside the try, so an auth failure is swallowed like a failed write and
        // navigation still happens.
        sessionManager.ensureFirebaseAuth()
        // Writes to accounts/{accountId}/devices/{deviceId}. With SetOptions.merge only
        // currentProfileId is replaced and other fields of the device document are kept; await
        // suspends until the write task finishes or throws.
        FirebaseFirestore.getInstance()
            .collection("accounts").document(accountId)
            .collection("devices").document(deviceId)
            .set(mapOf("currentProfileId" to profile.id), SetOptions.merge())
            .await()
    } catch (e: Exception) {
        // The device record is best effort; the profile is already active locally.
    }
    // popUpTo with inclusive removes the "profiles" entry too, so Back from the main screen does
    // not return to the picker.
    navController.navigate("main") {
        popUpTo("profiles") { inclusive = true }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// MAIN COMPOSABLE - CINEMA PREMIUM
// ═══════════════════════════════════════════════════════════════════════════

@Composable
fun ProfilePickerScreen(navController: NavHostController) {
    val context = LocalContext.current
    // remember without keys keeps a single SessionManager across recompositions of this screen.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    // Starts true so the first frame shows the loader instead of the empty state.
    var isLoading by remember { mutableStateOf(true) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var profiles by remember { mutableStateOf<List<ProfilesSync.ProfileDoc>>(emptyList()) }
    // A non-null value shows the PIN dialog. A card sets it, and it is cleared by dismissing the
    // dialog or by a correct PIN.
    var pinProfile by remember { mutableStateOf<ProfilesSync.ProfileDoc?>(null) }

    // A Unit key runs the load once when the screen enters composition. An auth failure and a
    // fetch failure both end in the same catch.
    LaunchedEffect(Unit) {
        isLoading = true
        errorMessage = null
        try {
            sessionManager.ensureFirebaseAuth()
            profiles = ProfilesSync.fetchProfiles(context)
        } catch (e: Exception) {
            // An exception without a message falls back to the generic error text, so the screen
            // still shows the error state.
            errorMessage = e.message ?: context.getString(R.string.common_error)
        } finally {
            // Clears loading on success and on failure. The branches below check the error before
            // the list, so a failed load never shows the empty state.
            isLoading = false
        }
    }

    if (pinProfile != null) {
        // Safe to assert here because the check above just saw a non-null value during this
        // composition.
        val profile = pinProfile!!
        PremiumPinDialog(
            profileName = profile.name,
            onDismiss = { pinProfile = null },
            onVerify = { enteredPin ->
                val target = pinProfile
                if (target == null || enteredPin.length < 4) {
                    false
                } else {
                    // A null hash becomes an empty string and sends the check to the parental
                    // branch.
                    val storedHash = target.pinHash?.trim() ?: ""
                    // Profiles without their own PIN hash fall back to the account's parental PIN.
                    val ok = if (storedHash.isNotBlank()) {
                        // The entered digits are trimmed and hashed, so "1234" only matches if the
                        // stored value is the 64-character lowercase hex SHA-256 of "1234".
                        sha256Hex(enteredPin.trim()) == storedHash
                    } else {
                        // The parental PIN is compared as plain text. Since needsPin only falls
                        // back to it for non-child profiles, this branch only runs for an adult
                        // profile with no hash of its own and a non-blank parental PIN.
                        val parentalPin = sessionManager.parentalPin
                        parentalPin != null && parentalPin.isNotBlank() && parentalPin == enteredPin.trim()
                    }
                    if (ok) {
                        // Closing the dialog and navigating run in a coroutine because
                        // selectProfile suspends. The lambda still returns true at once, so the
                        // dialog never shows an error for a correct PIN.
                        scope.launch {
                            pinProfile = null
                            selectProfile(sessionManager, navController, target)
                        }
                    }
                    // This result tells the dialog whether to clear the digits and shake.
                    ok
                }
            }
        )
    }

    // Runs 0 to 1 in 8000 ms and back again (Reverse), so one full drift cycle of the background
    // glows takes 16 seconds.
    val shimmerOffset by rememberInfiniteTransition(label = "bgShimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(8000, easing = LinearEasing), RepeatMode.Reverse),
        label = "shimmerOffset"
    )

    // Starts false and turns true 100 ms later so each AnimatedVisibility below sees a change from
    // hidden to visible. Content that is visible on its first frame skips its enter animation.
    var appeared by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(100)
        appeared = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(BgDarkNavy, Color(0xFF070B1A), Color(0xFF0A0E20))))
            .drawBehind {
                // Two slowly drifting ambient glows
                val cyanCenter = Offset(size.width * (shimmerOffset * 0.4f + 0.3f), size.height * 0.3f)
                // The cyan glow's center moves from 30% to 70% of the width as shimmerOffset goes
                // 0 to 1; at 0.5 it sits at 0.5 × 0.4 + 0.3 = 50%. Its height stays at 30%.
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(Color(0x0D00D8FF), Color.Transparent),
                        center = cyanCenter,
                        radius = size.width * 0.7f
                    ),
                    radius = size.width * 0.7f,
                    center = cyanCenter
                )
                // The magenta glow moves the other way, from 70% to 40% of the width, so the two
                // glows cross over during the cycle.
                val magentaCenter = Offset(size.width * (0.7f - shimmerOffset * 0.3f), size.height * 0.7f)
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(Color(0x0AFF2D92), Color.Transparent),
                        center = magentaCenter,
                        radius = size.width * 0.5f
                    ),
                    radius = size.width * 0.5f,
                    center = magentaCenter
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The slide starts 40 pixels above the final position, a raw pixel value rather than
            // dp, and fades in over the same 600 ms.
            AnimatedVisibility(
                visible = appeared,
                enter = fadeIn(tween(600)) +
                    slideInVertically(tween(600, easing = EaseOutCubic)) { -40 }
            ) {
                Text(
                    text = "Cine se uită?",
                    color = TextPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(32.dp))

            // The branches are checked in order: loading, error, empty, list. The weighted spacers
            // on both sides center the loader, error and empty content vertically.
            if (isLoading) {
                Spacer(Modifier.weight(1f))
                PremiumLoadingIndicator()
                Spacer(Modifier.weight(1f))
            } else if (errorMessage != null) {
                Spacer(Modifier.weight(1f))
                // The error and empty states both go to the main screen without calling
                // selectProfile, so no profile id is written to the session on these paths.
                PremiumErrorState(
                    message = errorMessage ?: stringResource(R.string.common_error),
                    onContinue = {
                        navController.navigate("main") {
                            popUpTo("profiles") { inclusive = true }
                        }
                    }
                )
                Spacer(Modifier.weight(1f))
            } else if (profiles.isEmpty()) {
                Spacer(Modifier.weight(1f))
                PremiumEmptyState(
                    onContinue = {
                        navController.navigate("main") {
                            popUpTo("profiles") { inclusive = true }
                        }
                    }
                )
                Spacer(Modifier.weight(1f))
            } else {
                val listState = rememberLazyListState()
                // Keyed on the list, so a new list gets fresh requesters. There is one per
                // profile, and each index matches the card at the same index.
                val focusRequesters = remember(profiles) { profiles.map { FocusRequester() } }

                // The 400 ms delay gives the cards time to be composed. requestFocus throws if its
                // requester is not attached to a node yet; that exception is swallowed, so focus
                // is just left unset.
                LaunchedEffect(profiles) {
                    if (profiles.isEmpty()) return@LaunchedEffect
                    delay(400)
                    try {
                        focusRequesters.firstOrNull()?.requestFocus()
                    } catch (e: Exception) {
                    }
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each card's fade starts 150 + index × 80 ms after appeared turns true; the
                    // fourth card (index 3) waits 390 ms.
                    items(profiles.size) { index ->
                        val profile = profiles[index]
                        AnimatedVisibility(
                            visible = appeared,
                            enter = fadeIn(tween(400, delayMillis = 150 + index * 80))
                        ) {
                            ProfileCard(
                                profile = profile,
                                gradientColors = avatarGradients[index % avatarGradients.size],
                                focusRequester = focusRequesters[index],
                                onSelect = {
                                    val needsPin = !profile.pinHash.isNullOrBlank() ||
                                        (!profile.isChild && !sessionManager.parentalPin.isNullOrBlank())
                                    if (needsPin) {
                                        // needsPin holds when the profile has its own hash, or
                                        // when it is not a child profile and a parental PIN is
                                        // set. A child profile with no hash opens at once even if
                                        // a parental PIN exists, and so does any profile when
                                        // neither value is set.
                                        pinProfile = profile
                                    } else {
                                        scope.launch {
                                            selectProfile(sessionManager, navController, profile)
                                        }
                                    }
                                }
                            )
                        }
                    }
                }

                AnimatedVisibility(
                    visible = appeared,
                    enter = fadeIn(tween(600, delayMillis = 500))
                ) {
                    Text(
                        text = "OK pentru a selecta",
                        color = TextSecondary.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(top = 12.dp)
                    )
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════
// PROFILE CARD - PREMIUM DESIGN
// ═══════════════════════════════════════════════════════════════════

@Composable
private fun ProfileCard(
    profile: ProfilesSync.ProfileDoc,
    gradientColors: List<Color>,
    focusRequester: FocusRequester,
    onSelect: () -> Unit
) {
    // One interaction source is shared by focusable and clickable, so the focus events emitted by
    // focusable feed isFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    var hasFocus by remember { mutableStateOf(false) }
    // The card counts as focused if either the interaction source or onFocusChanged reports it,
    // and every focused style below reads this one flag.
    val focused = isFocused || hasFocus

    val scale by animateFloatAsState(
        targetValue = if (focused) 1.03f else 1f,
        animationSpec = tween(200, easing = EaseOutCubic),
        label = "cardScale"
    )
    val isChild = profile.isChild
    // The accent and glow come from isChild and not from the type string, so the badge and the
    // type label below can show different categories.
    val accentColor = if (isChild) AccentCyan else AccentMagenta
    val glowColor = if (isChild) GlowCyan else GlowMagenta

    // The focused border fades from 90% to 40% accent opacity across the card; the unfocused
    // border uses a faint fixed tone.
    val borderBrush = if (focused) {
        Brush.horizontalGradient(listOf(accentColor.copy(alpha = 0.9f), accentColor.copy(alpha = 0.4f)))
    } else {
        Brush.horizontalGradient(listOf(Color(0xFF1A2040).copy(alpha = 0.5f), Color(0xFF1A2040).copy(alpha = 0.2f)))
    }

    // The modifier order matters: focusRequester and onFocusChanged sit before focusable so they
    // attach to it and observe its state. Center and Enter are handled on key-down and consumed,
    // clicks go through clickable, and indication is null so no ripple is drawn.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .then(
                if (focused) {
                    // The shadow is tinted with the accent glow and shares the card's 16 dp corner
                    // radius so it follows the rounded outline.
                    Modifier.shadow(20.dp, RoundedCornerShape(16.dp), ambientColor = glowColor, spotColor = glowColor)
                } else {
                    Modifier
                }
            )
            .border(if (focused) 1.5.dp else 0.5.dp, borderBrush, RoundedCornerShape(16.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { hasFocus = it.isFocused }
            .focusable(interactionSource = interactionSource)
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    onSelect()
                    true
                } else {
                    false
                }
            }
            .clickable(interactionSource = interactionSource, indication = null) { onSelect() },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = if (focused) BgCardFocused else BgCardBase)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Avatar with the profile's initial
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Brush.linearGradient(gradientColors))
                    .then(
                        if (focused) Modifier.shadow(8.dp, CircleShape, ambientColor = gradientColors[0]) else Modifier
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The first letter of the name is uppercased, so "maria" shows "M". An empty name
                // falls back to "P".
                val initial = profile.name.firstOrNull()?.uppercaseChar()?.toString() ?: "P"
                Text(
                    text = initial,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = profile.name,
                    color = if (focused) Color.White else TextPrimary,
                    fontSize = 17.sp,
                    fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Medium
                )
                // A blank type hides the second line and its spacer altogether.
                if (profile.type.isNotBlank()) {
                    Spacer(Modifier.height(2.dp))
                    // The lowercase is done with Locale.ROOT so the match does not depend on the
                    // device language. "CHILD" maps to the child label, and an unknown value such
                    // as "guest" is shown with a capital first letter, "Guest".
                    val typeLabel = when (profile.type.lowercase(Locale.ROOT)) {
                        "adult" -> "Adult"
                        "child" -> "Copii"
                        "copii" -> "Copii"
                        "copil" -> "Copii"
                        else -> profile.type.replaceFirstChar { it.toString().uppercase(Locale.ROOT) }
                    }
                    Text(
                        text = typeLabel,
                        color = TextSecondary.copy(alpha = 0.6f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(accentColor.copy(alpha = if (focused) 0.15f else 0.08f))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(
                    text = if (isChild) "COPII" else "ADULT",
                    color = accentColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.sp
                )
            }

            // The chevron grows out from the left edge when the card gains focus and shrinks back
            // toward it on exit.
            AnimatedVisibility(
                visible = focused,
                enter = fadeIn(tween(150)) + expandHorizontally(tween(200), expandFrom = Alignment.Start),
                exit = fadeOut(tween(100)) + shrinkHorizontally(tween(100), shrinkTowards = Alignment.Start)
            ) {
                Text(
                    text = "›",
                    color = accentColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Accent line under the focused card
        AnimatedVisibility(
            visible = focused,
            enter = fadeIn(tween(200)) + expandHorizontally(tween(300, easing = EaseOutCubic)),
            exit = fadeOut(tween(100))
        ) {
            // The line fades from transparent to the accent at the center and back to transparent,
            // and it only shows while the card is focused.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Brush.horizontalGradient(listOf(Color.Transparent, accentColor, Color.Transparent)))
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// NUMPAD BUTTON - PREMIUM ANIMATIONS
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun NumpadButton(
    label: String,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    onNavigate: (NavDirection) -> Unit,
    isAction: Boolean = false,
    accentColor: Color? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Focus is tracked only through onFocusChanged. The interaction source is passed to focusable
    // and clickable but is not read here.
    var isFocused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.12f else 1f,
        animationSpec = tween(150, easing = EaseOutCubic),
        label = "numScale"
    )

    // Priority: a focused key with an accent uses the accent, any other focused key uses a fixed
    // highlight, and an unfocused key uses the numpad base.
    val backgroundColor = when {
        isFocused && accentColor != null -> accentColor.copy(alpha = 0.2f)
        isFocused -> Color(0xFF2A3560)
        else -> NumpadBg
    }
    val borderColor = when {
        isFocused && accentColor != null -> accentColor.copy(alpha = 0.6f)
        isFocused -> AccentCyan.copy(alpha = 0.4f)
        else -> Color(0xFF252B48)
    }
    // An unfocused action key keeps its accent when it has one, so the confirm key stays gold and
    // the delete key falls back to the secondary text color.
    val textColor = when {
        isFocused && accentColor != null -> accentColor
        isFocused -> Color.White
        isAction -> accentColor ?: TextSecondary
        else -> TextPrimary
    }
    val shape = RoundedCornerShape(14.dp)

    // Arrow keys are consumed and passed to onNavigate, so focus moves only where the dialog's
    // grid logic sends it. Center and Enter call onClick on key-down, and key-up events and other
    // keys are left unconsumed.
    Box(
        modifier = Modifier
            .size(52.dp)
            .scale(scale)
            .clip(shape)
            .background(backgroundColor)
            .border(if (isFocused) 1.5.dp else 0.5.dp, borderColor, shape)
            .then(
                if (isFocused) {
                    Modifier.shadow(
                        8.dp,
                        shape,
                        ambientColor = (accentColor ?: AccentCyan).copy(alpha = 0.3f),
                        spotColor = (accentColor ?: AccentCyan).copy(alpha = 0.3f)
                    )
                } else {
                    Modifier
                }
            )
            .focusRequester(focusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable(interactionSource = interactionSource)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionCenter, Key.Enter -> {
                        onClick()
                        true
                    }
                    Key.DirectionUp -> {
                        onNavigate(NavDirection.UP)
                        true
                    }
                    Key.DirectionDown -> {
                        onNavigate(NavDirection.DOWN)
                        true
                    }
                    Key.DirectionLeft -> {
                        onNavigate(NavDirection.LEFT)
                        true
                    }
                    Key.DirectionRight -> {
                        onNavigate(NavDirection.RIGHT)
                        true
                    }
                    else -> false
                }
            }
            .clickable(interactionSource = interactionSource, indication = null) { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = if (isAction) 17.sp else 18.sp,
            fontWeight = if (isFocused) FontWeight.Bold else FontWeight.SemiBold
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// PIN DIALOG - CINEMA EXPERIENCE
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun PremiumPinDialog(
    profileName: String,
    onDismiss: () -> Unit,
    onVerify: (String) -> Boolean
) {
    // The entered digits, the error message shown under the dots, and a counter whose every
    // increment plays one shake.
    var pin by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var shakeTrigger by remember { mutableStateOf(0) }

    // Horizontal shake played after a rejected PIN
    val shake = remember { Animatable(0f) }
    // Keyed on the counter so each increment restarts the effect. The > 0 check skips the first
    // run at 0, and snapTo(0f) resets an offset left by a shake that was interrupted.
    LaunchedEffect(shakeTrigger) {
        if (shakeTrigger > 0) {
            shake.snapTo(0f)
            shake.animateTo(
                targetValue = 0f,
                animationSpec = keyframes {
                    // The offset swings 14, then 10, then 6 units each way at 50 ms steps and
                    // settles at 0 at 400 ms.
                    durationMillis = 400
                    0f at 0
                    -14f at 50
                    14f at 100
                    -10f at 150
                    10f at 200
                    -6f at 250
                    6f at 300
                    0f at 400
                }
            )
        }
    }
    // Reading the value during composition recomposes the dialog on each animation frame; -14
    // moves the card 14 dp to the left.
    val shakeOffset = shake.value

    // A 4×3 grid. The bottom row's first key deletes and its last key confirms, as handleKey
    // shows.
    val keys = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf("\u232b", "0", "\u2713")
    )
    // Has the same 4×3 shape as keys, so one [row][col] pair indexes both the label and its
    // requester.
    val gridFocus = remember { List(4) { List(3) { FocusRequester() } } }
    val dialogFocus = remember { FocusRequester() }
    val cancelFocus = remember { FocusRequester() }

    // After 250 ms, focus goes to the top-left digit. The exception from an unattached requester
    // is swallowed.
    LaunchedEffect(Unit) {
        delay(250)
        try {
            gridFocus[0][0].requestFocus()
        } catch (e: Exception) {
        }
    }

    // Each key press clears the previous error first, so a message stays only until the next key.
    fun handleKey(key: String) {
        error = null
        when (key) {
            "\u232b" -> {
                // Delete on an empty PIN does nothing.
                if (pin.isNotEmpty()) {
                    pin = pin.dropLast(1)
                }
            }
            "\u2713" -> {
                // Too few digits show an error and shake, but the digits entered so far are kept.
                if (pin.length < 4) {
                    error = "Minim 4 cifre"
                    shakeTrigger += 1
                    return
                }
                // A rejected PIN clears the digits and shakes. On success nothing happens here,
                // because the caller clears pinProfile and that removes the dialog.
                if (!onVerify(pin)) {
                    error = "PIN incorect"
                    pin = ""
                    shakeTrigger += 1
                }
            }
            else -> {
                // Digits past PIN_MAX_LENGTH are ignored, so a seventh press leaves the PIN at 6
                // digits.
                if (pin.length < PIN_MAX_LENGTH) {
                    pin += key
                }
            }
        }
    }

    // onDismissRequest covers Back and a tap outside the card. usePlatformDefaultWidth = false
    // lets the dimmed backdrop fill the window instead of the platform's dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center
        ) {
            // The offset comes before clip and background, so the whole card moves during the
            // shake.
            Column(
                modifier = Modifier
                    .width(340.dp)
                    .offset(x = shakeOffset.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(DialogBg)
                    .border(1.dp, AccentCyan.copy(alpha = 0.2f), RoundedCornerShape(24.dp))
                    .focusRequester(dialogFocus)
                    .padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = profileName,
                    color = TextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(20.dp))

                // PIN dots
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The first pin.length dots are filled; with "123" three of the six dots are
                    // lit.
                    repeat(PIN_MAX_LENGTH) { index ->
                        Box(
                            modifier = Modifier
                                .size(14.dp)
                                .clip(CircleShape)
                                .background(if (index < pin.length) AccentCyan else PinDotEmpty)
                        )
                    }
                }

                error?.let { message ->
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = message,
                        color = ErrorRed,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(Modifier.height(24.dp))

                keys.forEachIndexed { row, rowKeys ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        rowKeys.forEachIndexed { col, key ->
                            NumpadButton(
                                label = key,
                                focusRequester = gridFocus[row][col],
                                onClick = { handleKey(key) },
                                onNavigate = onNavigate@{ direction ->
                                    // Down from the bottom row moves to the cancel button.
                                    if (direction == NavDirection.DOWN && row == keys.lastIndex) {
                                        runCatching { cancelFocus.requestFocus() }
                                        return@onNavigate
                                    }
                                    // Up from row 0 stays on row 0 and Left from column 0 stays on
                                    // column 0. Down can only go from rows 0–2 here, because the
                                    // bottom row was handled above.
                                    val (targetRow, targetCol) = when (direction) {
                                        // Moves clamp at the edges instead of wrapping. Right from
                                        // 3 stays on 3. Any other direction keeps focus where it
                                        // is.
                                        NavDirection.UP -> (row - 1).coerceAtLeast(0) to col
                                        NavDirection.DOWN -> (row + 1).coerceAtMost(keys.lastIndex) to col
                                        NavDirection.LEFT -> row to (col - 1).coerceAtLeast(0)
                                        NavDirection.RIGHT -> row to (col + 1).coerceAtMost(rowKeys.lastIndex)
                                        else -> row to col
                                    }
                                    try {
                                        gridFocus[targetRow][targetCol].requestFocus()
                                    } catch (e: Exception) {
                                    }
                                },
                                isAction = key == "\u232b" || key == "\u2713",
                                accentColor = if (key == "\u2713") AccentGold else null
                            )
                        }
                    }
                    // Adds spacing between rows but none after the bottom row.
                    if (row < keys.lastIndex) {
                        Spacer(Modifier.height(12.dp))
                    }
                }
                Spacer(Modifier.height(16.dp))
                // OK closes the dialog; Up goes back to the "0" key.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.focusRequester(cancelFocus).onKeyEvent(PinDialogKeyListener(onDismiss, gridFocus))
                ) {
                    Text(stringResource(R.string.common_cancel), color = TextSecondary)
                }
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// EMPTY STATE - PREMIUM CTA
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun PremiumEmptyState(onContinue: () -> Unit) {
    // Same pattern as the error state: after 300 ms focus moves to Continue so the remote can act
    // without first moving focus.
    val focusRequester = remember { FocusRequester() }
    var buttonFocused by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        delay(300)
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(
                    Brush.linearGradient(listOf(AccentCyan.copy(alpha = 0.1f), AccentMagenta.copy(alpha = 0.1f)))
                )
                .border(
                    1.dp,
                    Brush.linearGradient(listOf(AccentCyan.copy(alpha = 0.3f), AccentMagenta.copy(alpha = 0.3f))),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "?",
                color = TextSecondary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.profiles_none),
            color = TextPrimary.copy(alpha = 0.8f),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        // Continue works through the button's onClick and through the key-down handler for Center
        // and Enter. The fill switches to the accent color when focused.
        Button(
            onClick = onContinue,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { buttonFocused = it.isFocused }
                .focusable()
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown &&
                        (event.key == Key.DirectionCenter || event.key == Key.Enter)
                    ) {
                        onContinue()
                        true
                    } else {
                        false
                    }
                },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (!buttonFocused) Color(0xFF1A2040) else AccentCyan
            ),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
        ) {
            // The text color flips to the dark background on focus so it stays readable on the
            // bright fill.
            Text(
                text = stringResource(R.string.common_continue),
                color = if (buttonFocused) BgDarkNavy else TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// ERROR STATE - PREMIUM
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun PremiumErrorState(message: String, onContinue: () -> Unit) {
    // After 300 ms, focus is requested on Continue; the exception from a requester that is not
    // attached yet is swallowed.
    val focusRequester = remember { FocusRequester() }
    var buttonFocused by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        delay(300)
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(AccentMagenta.copy(alpha = 0.1f))
                .border(1.dp, AccentMagenta.copy(alpha = 0.3f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "!",
                color = AccentMagenta,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = message,
            color = TextPrimary.copy(alpha = 0.8f),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        // Continue leaves the picker for the main screen with the same back-stack handling as the
        // empty state, so a failed load does not trap the user here.
        Button(
            onClick = onContinue,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { buttonFocused = it.isFocused }
                .focusable()
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown &&
                        (event.key == Key.DirectionCenter || event.key == Key.Enter)
                    ) {
                        onContinue()
                        true
                    } else {
                        false
                    }
                },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (buttonFocused) AccentCyan else Color(0xFF1A2040)
            ),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.common_continue),
                color = if (buttonFocused) BgDarkNavy else TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// ═══════════════════════════════════════════════════════════════════════════
// LOADING INDICATOR - PREMIUM
// ═══════════════════════════════════════════════════════════════════════════

@Composable
private fun PremiumLoadingIndicator() {
    val transition = rememberInfiniteTransition(label = "loading")
    // Turns the ring once every 1200 ms and jumps from 360 back to 0, which looks seamless because
    // the angles match.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing)),
        label = "rotation"
    )
    // The loading text's alpha swings between 0.5 and 1 every 800 ms in each direction.
    val pulse by transition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800, easing = EaseInOut), RepeatMode.Reverse),
        label = "pulse"
    )

    // The ring is rotated with graphicsLayer, so the sweep-gradient border appears to spin while
    // the layout does not change.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Rotating ring with a sweep gradient border
        Box(
            modifier = Modifier
                .size(48.dp)
                .graphicsLayer { rotationZ = rotation }
                .border(
                    2.dp,
                    Brush.sweepGradient(listOf(AccentCyan, Color.Transparent, AccentMagenta, Color.Transparent)),
                    CircleShape
                )
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.profiles_loading),
            color = TextSecondary.copy(alpha = pulse),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
