/*
 * Signs a user in from a Compose form and, on success, hands off to the splash activity. onCreate
 * starts a Firebase anonymous session if none exists and upserts a Firestore record keyed by this
 * device's support code. If stored credentials are found, it starts an automatic login before the
 * form is shown. Back, Escape and gamepad B are caught at several layers, and each of those paths
 * ends in exitApp. tokenStore and sessionManager must be assigned in onCreate before viewModel is
 * first read, because its factory uses both.
 */
package com.elnorel.prtvneo.screens

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.activities.MainActivity
import com.elnorel.prtvneo.activities.SplashActivity
import com.elnorel.prtvneo.login.CoreLoginRepository
import com.elnorel.prtvneo.login.DnsResolver
import com.elnorel.prtvneo.login.LoginViewModel
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.utils.DeviceUtils
import com.elnorel.prtvneo.utils.SupportCodeManager
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class LoginScreen : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var tokenStore: CoreTokenStore

    /**
     * The factory lambda runs lazily on the first read of viewModel. The first read is inside
     * performLogin, and every call to it comes after both lateinit fields are set in onCreate.
     */
    private val viewModel: LoginViewModel by viewModels {
        val resolver = DnsResolver(tokenStore)
        val repo = CoreLoginRepository(tokenStore, resolver)
        LoginViewModel.Factory(repo, tokenStore, sessionManager)
    }

    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun goToSplash() {
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    /**
     * Hover-exit events are consumed here so no view receives them; every other generic motion
     * event goes through normal dispatch.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_HOVER_EXIT) {
            return true
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val currentView = currentFocus

        // Only ACTION_DOWN is handled, before focused views or the Compose BackHandler see the
        // key. A back press while typing therefore hides the soft keyboard and quits, rather than
        // only closing the keyboard. ACTION_UP events fall through to super.
        if ((event.keyCode == KeyEvent.KEYCODE_BACK ||
                    event.keyCode == KeyEvent.KEYCODE_ESCAPE ||
                    event.keyCode == KeyEvent.KEYCODE_BUTTON_B) &&
            event.action == KeyEvent.ACTION_DOWN) {

            if (currentView != null && inputMethodManager.isActive(currentView)) {
                inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
            }

            exitApp()
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Each step has its own try so a failure in one still lets the later ones run. exitProcess is
     * reached only if killProcess returns without ending the process.
     */
    fun exitApp() {
        try { finishAffinity() } catch (_: Exception) {}
        try { finish() } catch (_: Exception) {}
        try { android.os.Process.killProcess(android.os.Process.myPid()) } catch (_: Exception) {}
        try { exitProcess(0) } catch (_: Exception) {}
    }

    /**
     * Covers the older back-press path, which ends in the same exit as the dispatcher callback and
     * key handlers.
     */
    override fun onBackPressed() {
        exitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sessionManager = SessionManager(applicationContext)

        tokenStore = CoreTokenStore.instance

        // On TV the soft keyboard stays hidden when the window opens, so a remote user starts on
        // the form rather than the keyboard.
        if (DeviceUtils.isAndroidTV(this)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        val auth = FirebaseAuth.getInstance()
        // Both branches reach upsertSupportStub: directly when a user already exists, or through
        // onAuthSuccess once anonymous sign-in completes. If sign-in fails, only a log entry is
        // written.
        if (auth.currentUser == null) {
            auth.signInAnonymously()
                .addOnSuccessListener { onAuthSuccess(it) }
                .addOnFailureListener { onAnonAuthFailure(it) }
        } else {
            upsertSupportStub()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitApp()
            }
        })

        // A null value in the token store falls back to the session manager. An empty string is
        // kept as is, and it then blocks autologin below because isNullOrEmpty rejects it.
        var savedUsername = tokenStore.savedUsername
        if (savedUsername == null) {
            savedUsername = sessionManager.savedUsername
        }

        var savedPassword = tokenStore.savedPassword
        if (savedPassword == null) {
            savedPassword = sessionManager.savedPassword
        }

        // Autologin starts before setContent, so the form still appears, pre-filled, while the
        // coroutine runs.
        if (!savedUsername.isNullOrEmpty() && !savedPassword.isNullOrEmpty()) {
            Log.d("LOGIN_AUTO", "Autologin cu utilizatorul salvat: $savedUsername")
            performLogin(savedUsername, savedPassword)
        }

        // Fixed copies of the resolved credentials for the form. Because of remember, only the
        // first composition reads them as initial state.
        val initialUsername = savedUsername
        val initialPassword = savedPassword

        setContent {
            BackHandler {
                exitApp()
            }

            val username = remember { mutableStateOf(initialUsername ?: "") }
            val password = remember { mutableStateOf(initialPassword ?: "") }
            val passwordVisible = remember { mutableStateOf(false) }

            val keyboardController = LocalSoftwareKeyboardController.current
            val focusManager = LocalFocusManager.current

            LoginScreenContent(
                username = username.value,
                password = password.value,
                isPasswordVisible = passwordVisible.value,
                onUsernameChange = { username.value = it },
                onPasswordChange = { password.value = it },
                onTogglePasswordVisibility = { passwordVisible.value = !passwordVisible.value },
                onLoginClick = {
                    if (username.value.length >= 3 && password.value.length >= 6) {
                        performLogin(username.value, password.value)
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    } else {
                        showToast(getString(R.string.login_invalid_input))
                    }
                }
            )
        }
    }

    private fun performLogin(username: String, password: String) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("login_username", username)
            crashlytics.setCustomKey("user_agent", "PRTV Neo 6.2.0")
            crashlytics.log("Încearcă autentificarea din LoginScreen")
        } catch (e: Exception) {
            Log.e("Crashlytics", "Eroare la setare chei custom", e)
        }

        // Tied to the activity lifecycle, so the coroutine is cancelled if the activity is
        // destroyed before the view model's login result arrives. On success the user goes to
        // splash; on failure the form stays open for another try.
        lifecycleScope.launch {
            val success = viewModel.login(username, password)
            if (success) {
                showToast(getString(R.string.login_success))
                goToSplash()
            } else {
                showToast(getString(R.string.login_failed))
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Eroare la autentificare: $username / ${password.length} caractere"))
            }
        }
    }

    /**
     * Builds the toast from a custom layout, inflated with no parent, and sets that view's text
     * before showing it.
     */
    private fun showToast(message: String) {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_message)
        textView.text = message

        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }

    /**
     * Repeats the back, Escape and B mapping for key-downs that reach the default key handling.
     * dispatchKeyEvent already consumes these on ACTION_DOWN.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_ESCAPE ||
            keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onAuthSuccess(res: AuthResult) {
        upsertSupportStub()
    }

    /**
     * The username falls back from the token store's saved name, to the session manager's saved
     * name, to its username, and finally to an empty string. The merge write keeps any other
     * fields already in the document. Both timestamps are set by the server, not the device clock.
     * Exceptions thrown while the request is being built are caught and logged. Write failures
     * arrive asynchronously in onSupportUpsertFailure.
     */
    fun upsertSupportStub() {
        try {
            val code = SupportCodeManager.getSupportCode(this)
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            val db = FirebaseFirestore.getInstance()
            val store = tokenStore

            var username = store.savedUsername
            if (username == null) {
                username = sessionManager.savedUsername
                if (username == null) {
                    username = sessionManager.username ?: ""
                }
            }

            val payload = hashMapOf<String, Any>(
                "username" to username,
                "lastSeenUid" to (uid ?: ""),
                "updatedAt" to FieldValue.serverTimestamp(),
                "uploadTime" to FieldValue.serverTimestamp()
            )

            db.collection("supportCodes")
                .document(code)
                .set(payload, SetOptions.merge())
                .addOnSuccessListener { onSupportUpsertSuccess(code, it) }
                .addOnFailureListener { onSupportUpsertFailure(it) }
        } catch (e: Exception) {
            Log.e("LOGIN_SUPPORT", "upsertSupportStub exception", e)
        }
    }

    private fun onSupportUpsertSuccess(code: String, ignored: Void?) {
        Log.d("LOGIN_SUPPORT", "supportCodes upsert OK for $code")
    }

    /**
     * These log-only handlers use no instance state, so they live in the companion and are marked
     * JvmStatic.
     */
    companion object {
        @JvmStatic
        fun onAnonAuthFailure(e: Exception) {
            Log.e("LOGIN_AUTH", "Anon auth failed", e)
        }

        @JvmStatic
        fun onSupportUpsertFailure(e: Exception) {
            Log.e("LOGIN_SUPPORT", "supportCodes upsert FAIL", e)
        }
    }
}
