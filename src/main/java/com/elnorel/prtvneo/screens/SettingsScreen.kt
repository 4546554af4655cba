/*
 * Builds a Compose settings screen with account or playlist details, language, player,
 * parental-control and diagnostic sections, each assembled from the three card and section
 * composables defined first. SettingsScreen keeps every dialog and toggle flag as remembered
 * state; on first composition it loads user info, tags Crashlytics, signs in anonymously if no
 * user exists and merges a support-code document into Firestore. The parental-control dialogs
 * check PINs against the session's stored PIN or SHA-256 hashes in Firestore, and they write the
 * account flag before changing any local state. Logout and the data reset share one path: it wipes
 * preferences, DataStore and session managers, then finishes the task and ends the process after a
 * short delay.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.login.LoginViewModel
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.models.UserInfo
import com.elnorel.prtvneo.repository.UserInfoRepository
import com.elnorel.prtvneo.utils.AnalyticsHelper
import com.elnorel.prtvneo.utils.SupportCodeManager
import java.io.File
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

// ─── Culori ───────────────────────────────────────────────────────────────────
private val ScreenBg          = Color(0xFF060A14)
/**
 * Card fills for PremiumInfoCard: CardBg while unfocused and CardBgFocused while it holds focus.
 */
private val CardBg            = Color(0xFF0C1024)
private val CardBgFocused     = Color(0xFF141A36)
private val AccentGold        = Color(0xFFFFBB00)
private val TextMain          = Color(0xFFEEF0F8)
private val TextMuted         = Color(0xFF6B7394)
private val TextDim           = Color(0xFF4A5070)
private val DividerColor      = Color(0xFF1A2040)
private val SectionLabelColor = Color(0xFF8B90AA)
/**
 * On the Status card, a status of "active" is shown in SuccessGreen, "trial" in AccentGold and any
 * other value in ErrorRed; ErrorRed also tints the logout and wipe actions.
 */
private val ErrorRed          = Color(0xFFFF4466)
private val SuccessGreen      = Color(0xFF00E676)

// ─── Componentă reutilizabilă: Card acțiune premium ───────────────────────────
@Composable
fun PremiumActionCard(
    label: String,
    accentColor: Color = AccentPink,
    onClick: () -> Unit
) {
    // Focus is tracked per card so that keyboard or remote navigation shows the selected row.
    // onFocusChanged sits before focusable in the chain, which is the order it needs to observe
    // that focusable's state.
    var isFocused by remember { mutableStateOf(false) }

    // When focused, the fill becomes the accent colour at 12% alpha and the border grows from 0.5
    // dp in DividerColor to 1.5 dp in the accent colour. Otherwise the card keeps a fixed dark
    // fill.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable { onClick() },
        shape    = RoundedCornerShape(14.dp),
        colors   = CardDefaults.cardColors(
            containerColor  = if (isFocused) accentColor.copy(alpha = 0.12f) else Color(0xFF0E1228)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border   = BorderStroke(
            width = if (isFocused) 1.5.dp else 0.5.dp,
            color = if (isFocused) accentColor else DividerColor
        )
    ) {
        // The label has weight 1f and takes all the free width, which pins the focus chevron to
        // the right edge.
        Row(
            modifier            = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment   = Alignment.CenterVertically
        ) {
            Text(
                text       = label,
                modifier   = Modifier.weight(1f),
                fontSize   = 14.sp,
                fontWeight = FontWeight.Medium,
                color      = if (isFocused) accentColor else TextMain
            )
            // The chevron appears only while the card is focused, as a cue that a click will act.
            if (isFocused) Text("›", fontSize = 18.sp, color = accentColor)
        }
    }
}

// ─── Componentă reutilizabilă: Card info ──────────────────────────────────────
@Composable
fun PremiumInfoCard(
    label: String,
    value: String,
    valueColor: Color? = null,
    onClick: (() -> Unit)? = null
) {
    // Same focus pattern as PremiumActionCard, but the highlight colour is fixed to AccentCyan
    // rather than passed in.
    var focused by remember { mutableStateOf(false) }

    // The clickable modifier is added only when onClick is non-null. Read-only info cards can
    // still take focus, so navigation passes through them, but a click does nothing.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
        shape    = RoundedCornerShape(14.dp),
        colors   = CardDefaults.cardColors(
            containerColor = if (focused) CardBgFocused else CardBg
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = if (focused) BorderStroke(1.5.dp, AccentCyan)
        else BorderStroke(0.5.dp, DividerColor)
    ) {
        Row(
            modifier          = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, fontSize = 14.sp, color = TextMuted)
            // The weighted spacer pushes the value to the right edge, opposite the label.
            Spacer(Modifier.weight(1f))
            // A null valueColor falls back to TextMain, so only callers with a meaning to show,
            // such as status, pass a colour.
            Text(value, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = valueColor ?: TextMain)
            // The chevron is shown only on clickable cards and only while focused. Plain info rows
            // never show it.
            if (onClick != null && focused) {
                Spacer(Modifier.width(6.dp))
                Text("›", fontSize = 18.sp, color = AccentCyan)
            }
        }
    }
}

// ─── Componentă reutilizabilă: Secțiune cu accent line ────────────────────────
@Composable
fun PremiumSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // A section is a full-width column with 20 dp below it. It holds a header row with an accent
    // bar and the uppercased title, then the caller's content in this ColumnScope, so the cards
    // stack vertically.
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
        Row(
            modifier          = Modifier.padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 3 by 14 dp rounded bar with a pink-to-purple vertical gradient marks the start of
            // each section title.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        Brush.verticalGradient(listOf(AccentPink, AccentPurple))
                    )
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text          = title.uppercase(),
                fontSize      = 12.sp,
                fontWeight    = FontWeight.Bold,
                letterSpacing = 1.5.sp,
                color         = SectionLabelColor
            )
        }
        // The content lambda runs inside this Column's scope, so the caller's cards follow the
        // header without needing their own Column.
        content()
    }
}

// ═══════════════════════════════════════════════════════════════════════════════
// SETTINGS SCREEN
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun SettingsScreen(navController: NavController) {
    val loginViewModel: LoginViewModel = viewModel()
    val context       = LocalContext.current
    // Devices that report the leanback feature count as TV. The flag picks the Device card's text
    // and is passed to PremiumSectionContent.
    val isTV = context.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)

    // The "prtv_settings" preferences are opened once per composition lifetime. The logout wipe
    // clears them along with every other preferences file.
    val prefs        = remember { context.getSharedPreferences("prtv_settings", Context.MODE_PRIVATE) }
    // This SessionManager instance supplies the parental PIN, the profiles flag, the
    // restricted-category lists, the cached categories and the account and profile ids used
    // throughout the screen.
    val session = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    var userInfo         by remember { mutableStateOf<UserInfo?>(null) }
    var showLogoutDialog by remember { mutableStateOf(false) }
    // ExternalSource.isExternal is read once and remembered. A later change is not seen until the
    // screen is composed again, and it keys the expiry load below.
    val isExtern = remember { ExternalSource.isExternal }
    // Shows "…" until loadExpiryText returns. The Expiră card can trigger a reload.
    var externExpiry by remember { mutableStateOf("…") }

    // Expiry of the external playlist is loaded in the background
    LaunchedEffect(isExtern) {
        if (isExtern) {
            // loadExpiryText runs on the IO dispatcher, and its result is assigned back on the
            // effect's own context.
            externExpiry = withContext(Dispatchers.IO) { loadExpiryText() }
        }
    }

    var showResetDialog  by remember { mutableStateOf(false) }
    // The state object is kept alongside the delegate because changePin receives
    // profilesEnabledState itself and can flip the flag from outside this composable.
    val profilesEnabledState = remember { mutableStateOf(session.parentalControlEnabled) }
    var profilesEnabled  by profilesEnabledState
    var restrictedVisible by remember { mutableStateOf(false) }
    // The restricted-category editor requires this flag when a PIN is saved. The LaunchedEffect
    // further down clears it five minutes after it turns true.
    var pinVerifiedForSettings by remember { mutableStateOf(false) }
    // Like profilesEnabledState, the raw state is passed to changePin so that it can close the PIN
    // dialog.
    val showPinDialogState = remember { mutableStateOf(false) }
    var showPinDialog    by showPinDialogState
    // The PIN dialog either enables profiles (new PIN twice) or changes the PIN (ChangePinSettings).
    var pinDialogEnables by remember { mutableStateOf(false) }
    var showDisablePinDialog by remember { mutableStateOf(false) }
    // hideAdult and matchRateEnabled live only in remembered state; their cards just flip them.
    // They start at false and true each time the screen enters composition.
    var hideAdult        by remember { mutableStateOf(false) }
    var matchRateEnabled by remember { mutableStateOf(true) }

    // Runs once each time the screen enters composition, in this order: analytics, user info
    // fetch, Crashlytics keys, anonymous sign-in when needed, then the support-code write. A null
    // response leaves userInfo null, so the account cards show "-".
    LaunchedEffect(Unit) {
        AnalyticsHelper.logScreenNavigation("Setări")
        val response = UserInfoRepository.fetchUserInfo(session)
        if (response != null) {
            userInfo = response.userInfo
            Log.d("DEBUG_EXP", "expireAt = ${response.userInfo.expireAt}")
            Log.d("DEBUG_UI", "expireAt UI = ${userInfo?.expireAt}")
        }
        // The keys are set after the fetch, so they carry the fetched values. When the fetch
        // returned null, each key falls back to "-".
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("screen",       "SettingsScreen")
            setCustomKey("username",     userInfo?.username ?: "-")
            setCustomKey("status",       userInfo?.status   ?: "-")
            setCustomKey("exp_date",     userInfo?.expireAt ?: "-")
            setCustomKey("device",       android.os.Build.MODEL ?: "Unknown")
            setCustomKey("user_agent",   "PRTV Neo 6.2.0")
            log("Vizitat ecranul de Setări")
        }
        val auth = Firebase.auth
        // Anonymous sign-in gives the Firestore write below a uid. If sign-in fails, the failure
        // is only logged; uid stays null and the write is skipped.
        if (auth.currentUser == null) {
            try {
                auth.signInAnonymously().await()
                Log.d("SETTINGS_DEBUG", "Signed in anonymously: uid=${Firebase.auth.currentUser?.uid}")
            } catch (e: Exception) {
                Log.e("SETTINGS_DEBUG", "Anonymous sign-in failed", e)
            }
        }

        val uid = Firebase.auth.currentUser?.uid
        // The support code serves as the Firestore document id, so each code maps to one document
        // that repeated visits update.
        val supportCode = SupportCodeManager.getSupportCode(context)
        val username = userInfo?.username ?: "-"
        try {
            if (!uid.isNullOrBlank()) {
                // SetOptions.merge keeps any other fields already on the document. Both timestamps
                // are filled in by the server, and any failure is only logged, never shown.
                Firebase.firestore
                    .collection("supportCodes")
                    .document(supportCode)
                    .set(
                        mapOf(
                            "username"    to username,
                            "lastSeenUid" to uid,
                            "uploadTime"  to FieldValue.serverTimestamp(),
                            "updatedAt"   to FieldValue.serverTimestamp()
                        ),
                        SetOptions.merge()
                    ).await()
            }
        } catch (e: Exception) {
            Log.e("SETTINGS_DEBUG", "supportCodes stub failed", e)
        }
    }

    val view = LocalView.current

    // Hide the status bar while the settings screen is shown
    LaunchedEffect(Unit) {
        // Hides the status bar once per entry. BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE lets a swipe
        // bring it back briefly without undoing the hide.
        ViewCompat.getWindowInsetsController(view)?.let { controller ->
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // Hashes the UTF-8 bytes and prints each of the 32 bytes as two lowercase hex digits, giving
    // 64 characters. A negative byte such as -1 prints "ff", because Java's formatter adds 256 to
    // negative Byte values. The enable flow writes this form to pinHash, and the disable flow
    // compares against it, so both sides use the same format.
    fun sha256Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

    // Logout: închide dialogurile, șterge toate datele aplicației și oprește procesul
    fun performLogoutAndRestart() {
        // 1. UI/close dialogs first
        showLogoutDialog = false
        // Both flags are cleared because the logout dialog and the "Șterge toate datele" dialog
        // call this same function.
        showResetDialog = false

        // File paths and deleteSharedPreferences go through the application context, which names
        // the app-wide data directory.
        val appCtx = context.applicationContext

        // 2. Wipe ALL app storage (SharedPreferences + DataStore + clear managers)
        fun wipeAllAppStorage() {
            // 2.1 Firebase auth logout
            runCatching { Firebase.auth.signOut() }

            // 2.2 Clear known managers/singletons (best-effort, without hard crash)
            runCatching { SessionManager.getInstance().clear() }

            // Both the singleton from getInstance and this screen's own instance are cleared. Each
            // step sits in its own runCatching, so one failure does not stop the steps after it.
            runCatching { session.clear() }

            runCatching { CoreTokenStore.instance.clearForLogout() }

            // 2.3 Force-login marker
            runCatching {
                // The marker is written with commit, which is synchronous, so it is on disk before
                // the process is killed. The deletion loop below skips this file, so the flag
                // survives the wipe.
                context.getSharedPreferences("prtv_logout_guard", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("force_login_once", true)
                    .commit()
            }

            // 2.4 Clear known preferences
            runCatching { prefs.edit().clear().commit() }

            // The named files are cleared here; the directory sweep below then deletes them,
            // "prtv_settings" included.
            runCatching { context.getSharedPreferences("player_safety", Context.MODE_PRIVATE).edit().clear().commit() }

            runCatching { context.getSharedPreferences("vod_prefs", Context.MODE_PRIVATE).edit().clear().commit() }

            // 2.5 Delete ALL SharedPreferences xml files EXCEPT the force-login marker file
            runCatching {
                // Each file in the shared_prefs folder under the data dir is deleted by name with
                // its ".xml" suffix removed; for example, "vod_prefs.xml" becomes "vod_prefs". If
                // the folder is missing, listFiles returns null and nothing is deleted.
                val spDir = File(appCtx.applicationInfo.dataDir, "shared_prefs")
                spDir.listFiles()?.forEach { f ->
                    val fileName = f.name.removeSuffix(".xml")
                    // Only "prtv_logout_guard" is kept, so the force-login marker written above is
                    // still present on the next start.
                    if (fileName != "prtv_logout_guard") {
                        runCatching { appCtx.deleteSharedPreferences(fileName) }
                    }
                }
            }

            // 2.6 Delete DataStore folder (if any)
            runCatching {
                // The parent of filesDir is the app's data dir, so this targets the "datastore"
                // folder next to "files", deleted with all its contents.
                val dsDir = File(appCtx.filesDir.parentFile, "datastore")
                if (dsDir.exists()) dsDir.deleteRecursively()
            }

            // 2.7 Clear singletons again at the end
            runCatching { SessionManager.getInstance().clear() }
            runCatching { session.clear() }
            runCatching { CoreTokenStore.instance.clearForLogout() }
        }

        // 3. Run wipes now (Main thread)
        wipeAllAppStorage()

        // 4. Activity to finish before exiting
        val act = (context as? Activity)

        // 5. Exit process to prevent Android from restoring the old task/back stack.
        fun killAndExit() {
            // act is null when the context is not an Activity; then only the process kill runs.
            // finishAffinity closes the task's activities, and finishAndRemoveTask also drops the
            // task from recents.
            if (act != null) runCatching { act.finishAffinity() }
            if (act != null) runCatching { act.finishAndRemoveTask() }
            // killProcess is tried first; if the process survives it, exitProcess(0) is the next
            // attempt. Each is wrapped so that a throw does not skip the other.
            runCatching { android.os.Process.killProcess(android.os.Process.myPid()) }
            runCatching { kotlin.system.exitProcess(0) }
        }

        // The wipe has already run synchronously on the main thread, so the 350 ms delay only
        // postpones finishing and the kill. The closed dialogs can recompose in that time.
        Handler(Looper.getMainLooper()).postDelayed({
            killAndExit()
        }, 350L)
    }

    // The background and drawBehind come before verticalScroll, so the gradient and glows stay
    // fixed while the content scrolls. The padding comes after it and so applies inside the
    // scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(ScreenBg, Color(0xFF080C1A), Color(0xFF0A0E1E)))
            )
            .drawBehind {
                // A faint pink glow sits at 10% of the width and 85% of the height. The gradient
                // radius is half the height, but the circle radius is half the width. On a 1000 by
                // 2000 screen, the centre is (100, 1700), the gradient radius is 1000 and the
                // circle radius is 500, so the circle cuts the gradient off halfway.
                drawCircle(
                    brush  = Brush.radialGradient(
                        listOf(Color(0x08FF2D92), Color.Transparent),
                        center = Offset(size.width * 0.1f, size.height * 0.85f),
                        radius = size.height * 0.5f
                    ),
                    radius = size.width * 0.5f,
                    center = Offset(size.width * 0.1f, size.height * 0.85f)
                )
                // A cyan glow at 85% of the width and 15% of the height uses the same scheme at
                // 0.4: on the 1000 by 2000 screen, the gradient radius is 800 and the circle
                // radius is 400.
                drawCircle(
                    brush  = Brush.radialGradient(
                        listOf(Color(0x0600D8FF), Color.Transparent),
                        center = Offset(size.width * 0.85f, size.height * 0.15f),
                        radius = size.height * 0.4f
                    ),
                    radius = size.width * 0.4f,
                    center = Offset(size.width * 0.85f, size.height * 0.15f)
                )
            }
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 20.dp)
    ) {
        // ── Header ──
        Row(
            modifier          = Modifier.fillMaxWidth().padding(bottom = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 44 dp rounded tile with a translucent pink-to-purple fill and border holds the
            // settings icon.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(AccentPink.copy(alpha = 0.15f), AccentPurple.copy(alpha = 0.15f))
                        )
                    )
                    .border(
                        1.dp,
                        Brush.linearGradient(
                            listOf(AccentPink.copy(alpha = 0.3f), AccentPurple.copy(alpha = 0.3f))
                        ),
                        RoundedCornerShape(14.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector        = Icons.Filled.Settings,
                    contentDescription = stringResource(R.string.settings_title),
                    modifier           = Modifier.size(22.dp),
                    tint               = AccentPink
                )
            }
            Spacer(Modifier.width(14.dp))
            Column {
                Text(
                    text       = stringResource(R.string.settings_title),
                    fontSize   = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color      = TextMain
                )
                Text(
                    text     = stringResource(R.string.settings_subtitle),
                    fontSize = 12.sp,
                    color    = TextMuted
                )
            }
        }

        // A 1 dp rule under the header fades from pink through cyan to transparent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(AccentPink.copy(alpha = 0.4f), AccentCyan.copy(alpha = 0.2f), Color.Transparent)
                    )
                )
        )
        Spacer(Modifier.height(20.dp))

        // ── Cont / Playlist ──
        PremiumSection(
            stringResource(if (isExtern) R.string.settings_playlist_section else R.string.settings_account_section)
        ) {
            // An external playlist shows only its expiry and a reload action. Other accounts show
            // the user-info cards, and both cases then show the version and logout.
            if (isExtern) {
                PremiumInfoCard(
                    label   = "Expiră",
                    value   = externExpiry,
                    onClick = {
                        scope.launch {
                            // Tapping reloads the expiry on IO and replaces the shown text. The
                            // old text stays visible until the new value arrives.
                            externExpiry = withContext(Dispatchers.IO) { loadExpiryText() }
                        }
                    }
                )
                PremiumActionCard(label = stringResource(R.string.settings_load_new_list), accentColor = AccentCyan) {
                    // resetPairingAndRestart runs in the screen's remembered scope on the IO
                    // dispatcher.
                    scope.launch(Dispatchers.IO) { resetPairingAndRestart(context) }
                }
            } else {
                // The status is trimmed and lowercased with Locale.ROOT, so case rules do not vary
                // with the device language. For example, " Active " becomes "active" and shows
                // green, "Trial" shows gold, and null or any other value shows red.
                val status = userInfo?.status?.trim()?.lowercase(Locale.ROOT)
                PremiumInfoCard(label = stringResource(R.string.settings_account_user), value = userInfo?.username ?: "-")
                PremiumInfoCard(
                    label      = stringResource(R.string.settings_status),
                    value      = userInfo?.status ?: "-",
                    valueColor = when (status) { "active" -> SuccessGreen; "trial" -> AccentGold; else -> ErrorRed }
                )
                // Any status but "active" counts as a trial.
                PremiumInfoCard(label = stringResource(R.string.settings_account_type), value = stringResource(
                    if (status == "active") R.string.settings_account_type_subscription else R.string.settings_account_type_trial))
                // formatDate turns an ISO offset timestamp into dd.MM.yyyy. A null value shows
                // "-", and any other unparseable value is shown unchanged.
                PremiumInfoCard(label = stringResource(R.string.settings_account_next_due), value = formatDate(userInfo?.expireAt))
                // The maximum is shown first, then the active count; with 2 allowed and 1 in use,
                // it reads "2 / 1". Either missing value shows "?".
                PremiumInfoCard(label = stringResource(R.string.settings_account_connections),
                    value = "${userInfo?.maxConnections ?: "?"} / ${userInfo?.activeConnections ?: "?"}")
            }
            PremiumInfoCard(label = stringResource(R.string.settings_app_version), value = "6.2.0")
            PremiumActionCard(label = stringResource(R.string.settings_logout), accentColor = ErrorRed) { showLogoutDialog = true }

            // Confirming calls performLogoutAndRestart, which closes this dialog, wipes app data
            // and ends the process.
            if (showLogoutDialog) {
                AlertDialog(
                    onDismissRequest = { showLogoutDialog = false },
                    confirmButton = {
                        TextButton(onClick = { performLogoutAndRestart() }) {
                            Text("Deconectare", color = ErrorRed)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showLogoutDialog = false }) {
                            Text("Anulează", color = TextMuted)
                        }
                    },
                    title = { Text("Deconectare", color = TextMain) },
                    text = { Text("Sigur vrei să te deconectezi?", color = TextMuted) },
                    containerColor = Color(0xFF0D1120)
                )
            }
        }

        // ── Limbă ──
        PremiumSection(stringResource(R.string.settings_language_section)) {
            PremiumActionCard(label = stringResource(R.string.settings_language_change), accentColor = AccentCyan) {
                // LanguageScreen is started as an Activity with EXTRA_FROM_SETTINGS set to true.
                context.startActivity(Intent(context, LanguageScreen::class.java).putExtra(LanguageScreen.EXTRA_FROM_SETTINGS, true))
            }
        }

        // ── Player ──
        PremiumSection(stringResource(R.string.settings_player_section)) {
            // Any leanback device shows "Android TV"; other devices show Build.MODEL, or "-" when
            // it is null.
            PremiumInfoCard(label = "Dispozitiv", value = if (isTV) "Android TV" else Build.MODEL ?: "-")
            PremiumSectionContent(isTV, context)
            PremiumActionCard(label = "Resetează setările player-ului", accentColor = AccentCyan) {
                // Only "player_safety" is cleared, with apply, which writes in the background,
                // since the process keeps running here. The logout path uses commit instead.
                context.getSharedPreferences("player_safety", Context.MODE_PRIVATE).edit().clear().apply()
                Toast.makeText(context, "Setările player-ului au fost resetate.", Toast.LENGTH_SHORT).show()
            }
        }

        // ── Control parental ──
        PremiumSection(stringResource(R.string.settings_parental_section)) {
            // With profiles on, a click opens the disable dialog, which asks for the PIN. With
            // profiles off, it opens the PIN dialog in enable mode, which asks for a new PIN
            // twice.
            PremiumInfoCard(
                label      = stringResource(R.string.settings_parental_profiles),
                value      = stringResource(if (profilesEnabled) R.string.settings_status_active else R.string.settings_status_inactive),
                valueColor = if (profilesEnabled) SuccessGreen else TextDim,
                onClick    = {
                    if (profilesEnabled) {
                        showDisablePinDialog = true
                    } else {
                        pinDialogEnables = true
                        showPinDialog = true
                    }
                }
            )
            // These three cards exist only while profiles are on.
            if (profilesEnabled) {
                PremiumInfoCard(
                    label   = "Ascunde conținut adult",
                    value   = if (hideAdult) "Da" else "Nu",
                    onClick = { hideAdult = !hideAdult }
                )
                PremiumInfoCard(
                    label   = "Potrivire rating",
                    value   = if (matchRateEnabled) "Da" else "Nu",
                    onClick = { matchRateEnabled = !matchRateEnabled }
                )
                PremiumActionCard(label = stringResource(R.string.settings_parental_switch_profile), accentColor = AccentCyan) {
                    // launchSingleTop stops repeated clicks from stacking several copies of
                    // "profiles" on the back stack.
                    navController.navigate("profiles") { launchSingleTop = true }
                }
            }
            PremiumActionCard(
                label       = stringResource(if (profilesEnabled) R.string.settings_pin_change_adult else R.string.settings_pin_set_change),
                accentColor = AccentCyan
            ) {
                // pinDialogEnables is false here, so the PIN dialog's confirm runs changePin
                // rather than the enable flow.
                pinDialogEnables = false
                showPinDialog = true
            }
            if (profilesEnabled) {
                // With profiles on, only this note is shown; the restricted-category editor below
                // appears only while profiles are off.
                Text(stringResource(R.string.settings_kids_auto_msg), color = TextDim, fontSize = 11.sp, modifier = Modifier.padding(vertical = 6.dp))
            } else {
                // With a PIN saved, the list opens only after the PIN is entered (PinVerifyContent);
                // the list itself needs that verification.
                PremiumActionCard(label = stringResource(R.string.settings_restricted_categories), accentColor = AccentCyan) {
                    // With a PIN saved and not yet verified, a click always sets the flag to true,
                    // which opens the PIN dialog below. Otherwise it toggles the list. With no
                    // PIN, each click shows or hides it; after verification, the next click hides
                    // it.
                    restrictedVisible = if (session.parentalPin != null && !pinVerifiedForSettings) true else !restrictedVisible
                }
                // onDismissRequest is empty, so tapping outside does not close the prompt; only
                // the cancel button hides it, by clearing restrictedVisible.
                if (!pinVerifiedForSettings && session.parentalPin != null && restrictedVisible) {
                    // pinEntry and pinError are remembered inside this branch, so they start empty
                    // again each time the prompt reappears.
                    var pinEntry by remember { mutableStateOf("") }
                    var pinError by remember { mutableStateOf(false) }
                    // The entry is compared with the session's plain PIN. A mismatch sets
                    // pinError, and the next keystroke clears it through PinField's onChange.
                    val verify = { if (pinEntry == session.parentalPin) pinVerifiedForSettings = true else pinError = true }
                    AlertDialog(
                        onDismissRequest = {},
                        confirmButton = {
                            TextButton(onClick = verify) {
                                Text(stringResource(R.string.settings_unlock), color = AccentPink)
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { restrictedVisible = false }) { Text(stringResource(R.string.cancel), color = TextMuted) }
                        },
                        title = { Text(stringResource(R.string.settings_pin_required_title), color = TextMain) },
                        text = {
                            Column {
                                PinField(pinEntry, stringResource(R.string.settings_pin_label), onDone = verify) { pinEntry = it; pinError = false }
                                if (pinError) Text(stringResource(R.string.settings_pin_err_wrong), fontSize = 12.sp, color = ErrorRed)
                            }
                        },
                        containerColor = Color(0xFF0D1120)
                    )
                }
                // The unlock holds for five minutes (PinPromptTimeout).
                LaunchedEffect(pinVerifiedForSettings) {
                    // The effect restarts whenever the flag changes. When it turns true, it waits
                    // 300,000 ms (five minutes) and clears it, which brings back the PIN prompt on
                    // the next open.
                    if (pinVerifiedForSettings) {
                        delay(300_000L)
                        pinVerifiedForSettings = false
                    }
                }
                // The editor appears only when the list is open and either the PIN has been
                // verified or no PIN is saved.
                if ((pinVerifiedForSettings || session.parentalPin == null) && restrictedVisible) {
                    // Live restrictions are kept by category name, VOD ones by category id; each
                    // toggle saves the whole list to the session, which live TV and the VOD player read.
                    val liveRestrictions = remember { session.restrictedLiveCategoryNames.orEmpty().toMutableStateList() }
                    val vodRestrictions = remember { session.restrictedVodCategoryIds.orEmpty().toMutableStateList() }
                    Text(stringResource(R.string.settings_categories_live), color = TextMuted, fontSize = 12.sp,
                        fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 6.dp))
                    // A null category list shows no rows. remove returns false when the name is
                    // absent, and only then is it added, so each click flips one name: clicking
                    // "Sport" once adds it, and clicking again removes it.
                    session.getLiveCategories().orEmpty().forEach { category ->
                        RestrictionRow(category.category_name, category.category_name in liveRestrictions) {
                            if (!liveRestrictions.remove(category.category_name)) liveRestrictions.add(category.category_name)
                            session.restrictedLiveCategoryNames = liveRestrictions.toList()
                        }
                    }
                    Spacer(Modifier.height(14.dp))
                    Text(stringResource(R.string.settings_categories_vod), color = TextMuted, fontSize = 12.sp,
                        fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 6.dp))
                    // A null or empty VOD list shows the "none" text; the forEach then draws
                    // nothing.
                    val vodCategories = session.getVodCategories()
                    if (vodCategories.isNullOrEmpty()) {
                        Text(stringResource(R.string.settings_categories_vod_none), color = TextDim, fontSize = 12.sp)
                    }
                    vodCategories.orEmpty().forEach { category ->
                        val categoryId = category.category_id.toIntOrNull() ?: return@forEach
                        RestrictionRow(category.category_name, categoryId in vodRestrictions) {
                            if (!vodRestrictions.remove(categoryId)) vodRestrictions.add(categoryId)
                            session.restrictedVodCategoryIds = vodRestrictions.toList()
                        }
                    }
                }
            }
        }

        // ── Diagnostic ──
        PremiumSection(stringResource(R.string.settings_diagnostic_section)) {
            // The support code is read on every composition, and the same value is shown and
            // copied.
            val supportCode = SupportCodeManager.getSupportCode(context)
            // A click copies the code to the clipboard as plain text and confirms with a short
            // toast.
            PremiumInfoCard(label = stringResource(R.string.settings_support_code), value = supportCode) {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("Cod Suport", supportCode))
                Toast.makeText(context, context.getString(R.string.settings_code_copied), Toast.LENGTH_SHORT).show()
            }
            PremiumActionCard(label = stringResource(R.string.settings_speed_test), accentColor = AccentCyan) {
                // This card and the next one both navigate to the "speedtest" route.
                navController.navigate("speedtest")
            }
            PremiumActionCard(label = "Diagnostic", accentColor = AccentCyan) {
                navController.navigate("speedtest")
            }
            // Confirming this wipe runs the same performLogoutAndRestart as the logout dialog.
            PremiumActionCard(label = "Șterge toate datele", accentColor = ErrorRed) { showResetDialog = true }

            if (showResetDialog) {
                AlertDialog(
                    onDismissRequest = { showResetDialog = false },
                    confirmButton = {
                        TextButton(onClick = { performLogoutAndRestart() }) {
                            Text("Confirmă", color = ErrorRed)
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = { showResetDialog = false }) {
                            Text("Anulează", color = TextMuted)
                        }
                    },
                    title = { Text("Ștergere date", color = TextMain) },
                    text = {
                        Text(
                            "Toate datele aplicației vor fi șterse și aplicația va reporni.",
                            color = TextMuted
                        )
                    },
                    containerColor = Color(0xFF0D1120)
                )
            }
        }

        Spacer(Modifier.height(24.dp))

        // ── Dialog PIN control parental ──
        if (showPinDialog) {
            // The fields are remembered inside this branch, so they reset every time the dialog
            // reopens. sessionLocal is a separate SessionManager from session, and the enable flow
            // reads the ids and writes the PIN through it.
            val currentPin   = remember { mutableStateOf("") }
            val newPin       = remember { mutableStateOf("") }
            var confirmPin   by remember { mutableStateOf("") }
            val errorMessage = remember { mutableStateOf<String?>(null) }
            val sessionLocal = remember { SessionManager(context) }

            // The checks run in order. A new PIN shorter than 4 digits gives the minimum error
            // ("123", for example); a confirmation that differs gives the mismatch error ("1234"
            // vs "1243"). Only then does change mode call changePin or enable mode write to
            // Firestore.
            val confirmPinDialog: () -> Unit = {
                // The fields take digits only, at most 6, so a PIN has 4 to 6 digits.
                if (newPin.value.length < 4) {
                    errorMessage.value = context.getString(R.string.settings_pin_err_min)
                } else if (newPin.value != confirmPin) {
                    errorMessage.value = context.getString(R.string.settings_pin_err_mismatch)
                } else if (!pinDialogEnables) {
                    scope.launch {
                        // changePin gets the state holders themselves, so it can set the error,
                        // the profiles flag and the dialog's visibility.
                        changePin(sessionLocal, context, profilesEnabledState, currentPin, errorMessage, newPin, showPinDialogState)
                    }
                } else {
                    // EnableProfilesConfirmContent: the account's flag, the PIN's hash
                    // on the active profile and a default child profile go to
                    // Firestore; the session keeps the PIN itself, as the rest of the
                    // app reads it. Local state changes only after every write.
                    scope.launch {
                        try {
                            val accountId = sessionLocal.accountId
                            val profileId = sessionLocal.activeProfileId
                            // Without an account or profile id, nothing is written; the dialog
                            // closes after a long toast.
                            if (accountId.isNullOrBlank() || profileId.isNullOrBlank()) {
                                Toast.makeText(context, context.getString(R.string.settings_pin_err_not_init_profiles), Toast.LENGTH_LONG).show()
                                showPinDialog = false
                                return@launch
                            }
                            // ensureFirebaseAuth is awaited before any Firestore access in this
                            // flow.
                            sessionLocal.ensureFirebaseAuth()
                            val account = Firebase.firestore.collection("accounts").document(accountId)
                            // The flag is merged into the account document, and the other account
                            // fields are kept.
                            account.set(mapOf("parentalControlEnabled" to true, "updatedAt" to FieldValue.serverTimestamp()), SetOptions.merge()).await()
                            // Only the hash of the new PIN goes to the active profile's pinHash.
                            // Since the field allows digits only, trim leaves the value unchanged.
                            account.collection("profiles").document(profileId)
                                .set(mapOf("pinHash" to sha256Hex(newPin.value.trim()), "updatedAt" to FieldValue.serverTimestamp()), SetOptions.merge()).await()
                            // A default child profile is added only when a query limited to one
                            // "child" document finds none, so enabling again does not create
                            // duplicates.
                            if (account.collection("profiles").whereEqualTo("type", "child").limit(1).get().await().isEmpty) {
                                account.collection("profiles").add(mapOf(
                                    "name" to "Copii", "type" to "child", "avatar" to "kid_1",
                                    "restrictions" to mapOf("adultBlocked" to true, "kidsOnly" to true, "maxAge" to 12),
                                    "createdAt" to FieldValue.serverTimestamp(), "updatedAt" to FieldValue.serverTimestamp()
                                )).await()
                            }
                            // The local PIN and flags are set only after every await succeeds. A
                            // failure at any step leaves the local state and the dialog as they
                            // were and shows the error toast; Firestore writes that already
                            // succeeded stay in place.
                            sessionLocal.parentalPin = newPin.value
                            sessionLocal.parentalControlEnabled = true
                            profilesEnabled = true
                            showPinDialog = false
                            Toast.makeText(context, context.getString(R.string.settings_profiles_enabled_toast), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            Log.e("PROFILES_SETTINGS", "Enable profiles failed", e)
                            Toast.makeText(context, context.getString(R.string.settings_profiles_enable_err), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            AlertDialog(
                onDismissRequest = { showPinDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = confirmPinDialog,
                    ) {
                        // The confirm label and the title follow the mode: enable for the profiles
                        // switch, save for a PIN change.
                        Text(stringResource(if (pinDialogEnables) R.string.settings_parental_enable else R.string.settings_save), color = AccentPink)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showPinDialog = false }) {
                        Text(stringResource(R.string.cancel), color = TextMuted)
                    }
                },
                title = {
                    Text(stringResource(if (pinDialogEnables) R.string.settings_parental_enable_title else R.string.settings_pin_dialog_title), color = TextMain)
                },
                text = {
                    Column {
                        // Enable mode shows an explanation instead of the current-PIN field.
                        // Change mode asks for the current PIN when a PIN is saved or profiles are
                        // on.
                        if (pinDialogEnables) {
                            Text(stringResource(R.string.settings_parental_enable_msg), fontSize = 13.sp, color = TextMuted)
                        } else if (sessionLocal.parentalPin != null || profilesEnabled) {
                            PinField(currentPin.value, stringResource(R.string.settings_pin_current)) { currentPin.value = it }
                        }
                        PinField(newPin.value, stringResource(R.string.settings_pin_new)) { newPin.value = it }
                        // Only the confirm field has onDone, so its keyboard action submits; the
                        // fields above get Next.
                        PinField(confirmPin, stringResource(R.string.settings_pin_confirm), onDone = confirmPinDialog) { confirmPin = it }
                        errorMessage.value?.let {
                            Spacer(Modifier.height(8.dp))
                            Text(it, fontSize = 12.sp, color = ErrorRed)
                        }
                    }
                },
                containerColor = Color(0xFF0D1120)
            )
        }

        // ── Dialog PIN dezactivare control parental ──
        if (showDisablePinDialog) {
            // The entry and error are remembered inside this branch and reset whenever the dialog
            // reopens.
            var disablePin   by remember { mutableStateOf("") }
            var disableError by remember { mutableStateOf("") }

            val submitDisable: () -> Unit = {
                // PinSubmitContent: the session's PIN, else the active profile's
                // pinHash, else any adult profile's; the account's flag is written
                // before any local change.
                if (disablePin.length < 4) {
                    // The length check runs before any network work, and an empty string means no
                    // error is shown.
                    disableError = context.getString(R.string.settings_pin_err_min)
                } else {
                    scope.launch {
                        try {
                            val accountId = session.accountId
                            // Without an account id, neither verification nor the write can
                            // proceed.
                            if (accountId.isNullOrBlank()) {
                                disableError = context.getString(R.string.settings_pin_err_not_init)
                                return@launch
                            }
                            val entered = disablePin.trim()
                            // The session's plain PIN is compared first; Firestore is queried only
                            // when it is blank or differs.
                            var match = !session.parentalPin.isNullOrBlank() && entered == session.parentalPin
                            if (!match) {
                                session.ensureFirebaseAuth()
                                val profiles = Firebase.firestore.collection("accounts").document(accountId).collection("profiles")
                                // The active profile's document is used when its id is set,
                                // together with every "adult" profile. Any one with a non-blank
                                // pinHash equal to sha256Hex of the entry counts as a match, so a
                                // blank hash on the active profile still allows a match on an
                                // adult profile.
                                val active = session.activeProfileId?.takeIf { it.isNotBlank() }?.let { profiles.document(it).get().await() }
                                val docs = listOfNotNull(active) + profiles.whereEqualTo("type", "adult").get().await().documents
                                match = docs.any { doc ->
                                    val hash = doc.getString("pinHash")?.trim().orEmpty()
                                    hash.isNotBlank() && hash == sha256Hex(entered)
                                }
                            }
                            if (!match) {
                                disableError = context.getString(R.string.settings_pin_err_wrong)
                                return@launch
                            }
                            session.ensureFirebaseAuth()
                            // The account flag is merged to false before any local change. If the
                            // write throws, the catch below shows the verify error, and profiles
                            // stay on locally.
                            Firebase.firestore.collection("accounts").document(accountId)
                                .set(mapOf("parentalControlEnabled" to false, "updatedAt" to FieldValue.serverTimestamp()), SetOptions.merge()).await()
                            // The entered PIN is stored locally, so the next check can succeed
                            // without Firestore.
                            session.parentalPin = entered
                            session.parentalControlEnabled = false
                            profilesEnabled = false
                            showDisablePinDialog = false
                            Toast.makeText(context, context.getString(R.string.settings_profiles_disabled_toast), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            Log.e("PROFILES_SETTINGS", "Disable profiles failed", e)
                            // Any exception, from a query or the write, keeps the dialog open and
                            // shows the verification error.
                            disableError = context.getString(R.string.settings_profiles_verify_err)
                        }
                    }
                }
            }

            AlertDialog(
                onDismissRequest = { showDisablePinDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = submitDisable,
                    ) {
                        Text(stringResource(R.string.settings_parental_disable), color = AccentPink)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDisablePinDialog = false }) {
                        Text(stringResource(R.string.cancel), color = TextMuted)
                    }
                },
                title = { Text(stringResource(R.string.settings_parental_disable_title), color = TextMain) },
                text = {
                    Column {
                        Text(stringResource(R.string.settings_parental_disable_msg), fontSize = 13.sp, color = TextMuted)
                        PinField(disablePin, stringResource(R.string.settings_pin_current), onDone = submitDisable) { disablePin = it }
                        if (disableError.isNotEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            Text(disableError, fontSize = 12.sp, color = ErrorRed)
                        }
                    }
                },
                containerColor = Color(0xFF0D1120)
            )
        }

        Spacer(Modifier.height(40.dp))
    }
}

// A PIN field: digits only, at most 6 of them (EnableProfilesPinContent, PinEntryContent).
@Composable
private fun PinField(value: String, label: String, onDone: (() -> Unit)? = null, onChange: (String) -> Unit) {
    // Each edit keeps digits only and cuts the result to 6. For example, pasting "12a34567" gives
    // "123456". This is why the PIN checks elsewhere only need a minimum length of 4. The password
    // transformation masks what is typed.
    OutlinedTextField(
        value                = value,
        onValueChange        = { onChange(it.filter { c -> c.isDigit() }.take(6)) },
        label                = { Text(label) },
        singleLine           = true,
        visualTransformation = PasswordVisualTransformation(),
        // The keyboard's action key moves on to the next field, or on the last one confirms.
        keyboardOptions      = KeyboardOptions(keyboardType = KeyboardType.NumberPassword,
            imeAction = if (onDone != null) ImeAction.Done else ImeAction.Next),
        keyboardActions      = KeyboardActions(onDone = { onDone?.invoke() })
    )
}

// One category of the restricted-categories editor; a click flips its restriction.
@Composable
private fun RestrictionRow(name: String, restricted: Boolean, onToggle: () -> Unit) {
    // The whole row handles the click. The Switch gets a null onCheckedChange, so it only displays
    // the state passed in, and toggling happens through onToggle.
    Row(
        modifier          = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Switch(checked = restricted, onCheckedChange = null, colors = SwitchDefaults.colors(checkedThumbColor = AccentPink))
        Spacer(Modifier.width(8.dp))
        Text(name, color = TextMain, fontSize = 13.sp)
    }
}

// ─── Helper: formatează data de expirare (ISO offset → dd.MM.yyyy) ───────────
fun formatDate(raw: String?): String {
    // The raw value must be an ISO offset date-time; it is reformatted as day.month.year with
    // two-digit day and month. A null raw makes parse throw, and the catch returns "-". Any other
    // text that fails to parse is returned unchanged.
    return try {
        OffsetDateTime.parse(raw, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))!!
    } catch (e: Exception) {
        raw ?: "-"
    }
}
