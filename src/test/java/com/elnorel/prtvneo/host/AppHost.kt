package com.elnorel.prtvneo.host

import android.app.Activity
import android.app.DownloadManager
import android.app.LocaleManager
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.LocaleList
import android.os.Looper
import android.os.SystemClock
import android.hardware.input.InputManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.elnorel.prtvneo.activities.SplashActivity
import com.elnorel.prtvneo.utils.ServerSettings
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.InputDeviceBuilder
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerGlobal
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * The host's part of an Android device, under Robolectric: starts the app as the launcher does
 * (SplashActivity), starts each activity the app asks for, lets time pass, plays remote-control keys
 * and typed text into the focused activity, and writes a PNG and the text of the screen after each
 * step to [outDir].
 */
class AppHost(private val outDir: File) {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()

    /** Every activity started so far, in order (simple class names). */
    val started = mutableListOf<String>()

    /** Intents for other apps (the installer, a browser …), which this host doesn't run. */
    val sentOut = mutableListOf<Intent>()
    private var step = 0

    /** The activity on top, or null once the app has closed all of them. */
    val current: Activity? get() = controllers.lastOrNull()?.get()

    fun launch(): AppHost {
        AndroidKeyStoreStandIn.install()
        // A TV: the system feature TV devices declare.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // A network with its DHCP lease, as a connected device has.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo())
        // The UI-mode service says television, and the active network is wired (Ethernet), as on a TV box.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java))
            .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        connectRemote()
        // A TV has no touch screen: its windows start out of touch mode, as its configuration says.
        ShadowWindowManagerGlobal::class.java.getDeclaredMethod("setInTouchMode", Boolean::class.java)
            .apply { isAccessible = true }.invoke(null, false)
        installDecoders()
        // Frames come only as time passes (settle), so endless animations don't hold the looper.
        ShadowChoreographer.setPaused(true)
        // -Dlog=true: the app's log (logcat) on standard output.
        if (System.getProperty("log") == "true") ShadowLog.stream = System.out
        outDir.deleteRecursively()
        outDir.mkdirs()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        appLanguage()
        start(intent)
        return this
    }

    private var appLocales: LocaleList? = null

    /**
     * The system's per-app language (LocaleManager, which AppCompatDelegate.setApplicationLocales
     * sets): the app runs in it, and a change recreates the app's activities, as on a device.
     */
    private fun appLanguage() {
        val locales = RuntimeEnvironment.getApplication().getSystemService(LocaleManager::class.java).applicationLocales
        if (locales == appLocales) return
        val changed = appLocales != null
        appLocales = locales
        if (locales.isEmpty) return
        RuntimeEnvironment.setQualifiers("+" + locales[0].language)
        if (!changed) return
        controllers.filterNot { it.get().isFinishing }.forEach { it.configurationChange() }
        // The activity on top is shown again, as when the one above it (the language picker) closed.
        controllers.lastOrNull { !it.get().isFinishing }?.let { if (!it.get().window.decorView.isShown) it.resume().visible() }
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        started += cls.simpleName
        // As on a device: the activity below pauses, the new one comes up, then the one below stops.
        val below = controllers.lastOrNull()?.takeIf { !it.get().isFinishing && it !in stopped }
        below?.pause()
        controllers += Robolectric.buildActivity(cls, intent).setup()
        below?.stop()?.let { stopped += it }
    }

    /** Lets [millis] of app time pass (real threads get real time too), following new activities. */
    fun settle(millis: Long = 1000) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(35) // real time for the app's own threads (network, disk)
            awaitWorkers()
            left -= 50
            appLanguage()
            while (true) {
                val next = app.nextStartedActivity ?: break
                if (next.component != null) start(next) else sentOut += next
            }
            controllers.filter { it.get().isFinishing || it.get().isDestroyed }.forEach { c ->
                if (!c.get().isDestroyed) (if (stopped.remove(c)) c else c.pause().stop()).destroy()
                controllers.remove(c)
            }
            // The activity that is on top again restarts and resumes.
            controllers.lastOrNull()?.takeIf { it in stopped && !it.get().isFinishing }?.let { stopped.remove(it); it.restart().resume() }
            topWindow()?.let { if (!it.hasWindowFocus()) focus(it) }
            completeDownloads()
        }
    }

    /**
     * The app's clock waits while its worker threads (coroutines, HTTP calls, media loading) are
     * running, up to half a second a step, so that a slower or busier machine sees the same screens.
     */
    private fun awaitWorkers() {
        val deadline = System.nanoTime() + 500_000_000
        while (System.nanoTime() < deadline && Thread.getAllStackTraces().keys.any { t ->
                t.state == Thread.State.RUNNABLE && WORKERS.any { t.name.startsWith(it) }
            }) Thread.sleep(5)
    }

    private val downloaded = mutableSetOf<Long>()

    /**
     * The system's download service: a request the app enqueued is fetched to its destination
     * file, then ACTION_DOWNLOAD_COMPLETE is broadcast with its id.
     */
    private fun completeDownloads() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        for (id in 0L..manager.requestCount) {
            val enqueued = manager.getRequest(id) ?: continue
            if (!downloaded.add(id)) continue
            val request = shadowOf(enqueued)
            val destination = File(request.destination.path!!)
            destination.parentFile?.mkdirs()
            URL(request.uri.toString()).openStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
    }

    /**
     * The window keys go to: the last shown window (a dialog over its activity), as a device's
     * window manager gives focus to the top window.
     */
    private fun topWindow(): View? {
        val activity = current ?: return null
        return rootViews().lastOrNull { it.isShown && it.width > 0 } ?: activity.window.decorView
    }

    private fun focus(root: View) {
        val viewRoot = root.parent ?: return
        viewRoot.javaClass.getMethod("windowFocusChanged", Boolean::class.java).invoke(viewRoot, true)
        leaveTouchMode(root)
        if (root.findFocus() == null) firstFocusable(root)?.requestFocus()
        // A container that puts its children first (a dialog's button bar) took the window's first
        // focus itself only while they were not laid out: now they are, as on a device.
        (root.findFocus() as? ViewGroup)?.takeIf { it.descendantFocusability == ViewGroup.FOCUS_AFTER_DESCENDANTS }
            ?.requestFocus(View.FOCUS_DOWN)
    }

    /** What the input stage of a device does for a key: the window leaves touch mode. */
    private fun leaveTouchMode(root: View) {
        val viewRoot = root.parent ?: return
        viewRoot.javaClass.getDeclaredMethod("ensureTouchMode", Boolean::class.java)
            .apply { isAccessible = true }.invoke(viewRoot, false)
    }

    private fun firstFocusable(view: View): View? {
        if (view is ViewRootForTest) return view as View
        if (view.isFocusable && view.visibility == View.VISIBLE) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstFocusable(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * One key press (down and up) of the TV remote, a D-pad device, into the top window's input
     * queue: the view root hands it to the window and, when nothing there takes an arrow, moves the
     * focus between views as a device does.
     */
    fun press(keyCode: Int) {
        val root = topWindow() ?: return
        leaveTouchMode(root)
        val viewRoot = root.parent ?: return
        val enqueue = viewRoot.javaClass.getMethod("enqueueInputEvent", android.view.InputEvent::class.java)
        val source = if (keyCode in DPAD_KEYS) InputDevice.SOURCE_DPAD else InputDevice.SOURCE_KEYBOARD
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            val event = KeyEvent(now, now, action, keyCode, 0, 0, REMOTE_ID, 0, 0, source)
            // Robolectric's events carry their device in the shadow, as the input reader sets it.
            shadowOf(event).setDevice(InputDevice.getDevice(REMOTE_ID))
            enqueue.invoke(viewRoot, event)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A finger drawn across the middle of the top window towards [direction] (LEFT, RIGHT, UP,
     * DOWN), over a fifth of its size, as a touch screen reports it: down, moves 16 ms apart, up.
     */
    fun swipe(direction: String) {
        val root = topWindow() ?: return
        val viewRoot = root.parent ?: return
        val enqueue = viewRoot.javaClass.getMethod("enqueueInputEvent", android.view.InputEvent::class.java)
        val (dx, dy) = when (direction.trim().uppercase()) {
            "LEFT" -> -1 to 0; "RIGHT" -> 1 to 0; "UP" -> 0 to -1; "DOWN" -> 0 to 1
            else -> error("unknown swipe $direction")
        }
        val spanX = root.width / 5f
        val spanY = root.height / 5f
        val startX = root.width / 2f - dx * spanX / 2
        val startY = root.height / 2f - dy * spanY / 2
        val down = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                startX + dx * spanX * i / 10, startY + dy * spanY * i / 10, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            enqueue.invoke(viewRoot, event)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /**
     * A finger tapping [times] times, 100 ms apart, at point [x], [y] of the top window (pixels, or
     * the focused Compose node's centre when null), as a touch screen reports it: down, then up.
     */
    fun tap(x: Float? = null, y: Float? = null, times: Int = 1) {
        val root = topWindow() ?: return
        val viewRoot = root.parent ?: return
        val enqueue = viewRoot.javaClass.getMethod("enqueueInputEvent", android.view.InputEvent::class.java)
        val focused = if (x == null) focusedNode(root)?.boundsInWindow ?: error("nothing focused") else null
        repeat(times) {
            val down = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x ?: focused!!.center.x, y ?: focused!!.center.y, 0)
                event.source = InputDevice.SOURCE_TOUCHSCREEN
                enqueue.invoke(viewRoot, event)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
    }

    private fun focusedNode(view: View): SemanticsNode? {
        if (view is ViewRootForTest) {
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Focused) == true) node else node.children.firstNotNullOfOrNull(::find)
            return find(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { focusedNode(group.getChildAt(it)) } }
    }

    /** The remote, as the input manager lists it: a non-virtual D-pad and keyboard device. */
    private fun connectRemote() {
        val inputManager = RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)
        shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(REMOTE_ID).setName("TV remote")
            .setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD)
            .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC)
            .setKeyCharacterMap(KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)).build())
    }

    /**
     * The device's decoders (H.264 video, AAC audio), as the codec list names them; Robolectric's
     * codec hands the samples on.
     */
    private fun installDecoders() {
        val levels = mapOf(
            MediaFormat.MIMETYPE_VIDEO_AVC to listOf(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
                MediaCodecInfo.CodecProfileLevel.AVCProfileMain, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh),
            MediaFormat.MIMETYPE_AUDIO_AAC to listOf(MediaCodecInfo.CodecProfileLevel.AACObjectLC, MediaCodecInfo.CodecProfileLevel.AACObjectHE)
        )
        for ((mime, profiles) in levels) {
            val name = "tv.decoder." + mime.substringAfter('/')
            val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }
            val profileLevels = profiles.map { p ->
                MediaCodecInfo.CodecProfileLevel().apply { profile = p; level = MediaCodecInfo.CodecProfileLevel.AVCLevel52 }
            }
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(1 shl 18, 1 shl 18) { input, output -> output.put(input) })
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                    .setProfileLevels(profileLevels.toTypedArray())
                    .setColorFormats(if (mime.startsWith("video")) intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) else null)
                    .build())
                .build())
        }
    }

    /**
     * Types [text] as a TV's on-screen keyboard does: committed through the focused field's input
     * connection; without one (no field focused), as key events.
     */
    fun type(text: String) {
        val root = topWindow() ?: return
        val connection = root.findFocus()?.onCreateInputConnection(EditorInfo())
        if (connection != null) {
            connection.commitText(text, 1)
        } else {
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
                ?.forEach { root.dispatchKeyEvent(it) }
        }
    }

    /** The on-screen keyboard's action key (Search, Done, Go …) for the focused field. */
    fun imeAction() {
        val root = topWindow() ?: return
        val info = EditorInfo()
        val connection = root.findFocus()?.onCreateInputConnection(info) ?: return
        connection.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
    }

    /** One backspace of the on-screen keyboard in the focused field. */
    fun erase() {
        val root = topWindow() ?: return
        val connection = root.findFocus()?.onCreateInputConnection(EditorInfo())
        if (connection != null) connection.deleteSurroundingText(1, 0) else press(KeyEvent.KEYCODE_DEL)
    }

    /** Writes NN-[name].png and NN-[name].txt for the screen as it is now. */
    fun snapshot(name: String): String {
        step++
        val base = "%02d-%s".format(step, name.replace(Regex("[^A-Za-z0-9_-]+"), "_"))
        val text = screenText()
        File(outDir, "$base.txt").writeText(text)
        current?.let { activity ->
            val root = activity.window.decorView
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawColor(Color.BLACK)
                root.draw(canvas)
                // Dialog and popup windows above the activity, centred as a window manager does.
                for (other in rootViews()) if (other !== root && other.isShown && other.width > 0) {
                    canvas.save()
                    canvas.translate((root.width - other.width) / 2f, (root.height - other.height) / 2f)
                    other.draw(canvas)
                    canvas.restore()
                }
                File(outDir, "$base.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        return text
    }

    /** The player of the top activity's player view, if it shows one. */
    fun player(): Player? {
        fun find(view: View): PlayerView? = when (view) {
            is PlayerView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return current?.window?.decorView?.let(::find)?.player
    }

    /** The texts on screen: activity name, every window's Compose and view texts, the last toast. */
    fun screenText(): String {
        val out = StringBuilder()
        out.append("[activity] ").append(current?.javaClass?.simpleName ?: "none").append('\n')
        for (root in rootViews()) if (root.isShown) collect(root, out)
        ShadowToast.getLatestToast()?.let { toast ->
            out.append("[toast] ")
            val text = ShadowToast.getTextOfLatestToast()
            if (text != null) out.append(text).append('\n') else toast.view?.let { collect(it, out) }
        }
        return out.toString()
    }

    private fun collect(view: View, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            node(view.semanticsOwner.unmergedRootSemanticsNode, out)
            return
        }
        if (view.isFocused) {
            out.append("[focused]\n")
            view.contentDescription?.let { out.append("[icon] ").append(it).append('\n') }
        }
        if (view is TextView && view.text.isNotBlank()) out.append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun node(node: SemanticsNode, out: StringBuilder) {
        val config = node.config
        config.getOrNull(SemanticsProperties.Text)?.forEach { out.append(it.text).append('\n') }
        config.getOrNull(SemanticsProperties.EditableText)?.let { out.append("[field] ").append(it.text).append('\n') }
        config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.append("[icon] ").append(it).append('\n') }
        if (config.getOrNull(SemanticsProperties.Focused) == true) out.append("[focused]\n")
        node.children.forEach { node(it, out) }
    }

    /**
     * The windows on screen: the top activity's and the dialogs and popups above it; the activities
     * below it are covered, as on a device.
     */
    private fun rootViews(): List<View> {
        val covered = controllers.dropLast(1).map { it.get().window.decorView }
        return allRootViews().filter { view -> covered.none { it === view } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun allRootViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        return synchronized(instance) { ArrayList(field.get(instance) as List<View>) }
    }

    /**
     * Plays a script: one step a line (or separated by ';'): a key of [KEYS] (UP, DOWN, OK, BACK, CHANNEL_UP …),
     * a key and a count presses it that often in quick succession (DOWN 2), TEXT <words>, DEL [n] (backspaces),
     * IME (the keyboard's action key), WAIT <ms>, ACTIVATE <user> <password> (the code on screen activated),
     * SWIPE LEFT|RIGHT|UP|DOWN (a finger across the screen);
     * lines starting with # are skipped. A snapshot follows every step.
     */
    fun play(script: String) {
        val steps = script.lines().filterNot { it.trim().startsWith("#") }.flatMap { it.split(';') }
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty()) continue
            val word = line.substringBefore(' ').uppercase()
            val arg = line.substringAfter(' ', "")
            when (word) {
                "WAIT" -> settle(arg.toLongOrNull() ?: 1000)
                "TEXT" -> { type(arg); settle(300) }
                "DEL" -> { repeat(arg.toIntOrNull() ?: 1) { erase() }; settle(300) }
                "IME" -> { imeAction(); settle(300) }
                "ACTIVATE" -> { activate(arg); settle(300) }
                "SWIPE" -> { swipe(arg); settle(700) }
                else -> { repeat(arg.toIntOrNull() ?: 1) { press(KEYS[word] ?: error("unknown key $word")) }; settle(700) }
            }
            snapshot(line)
        }
    }

    /**
     * The user on the activation page: the code on the screen is bound to the playlist account
     * "<user> <password>" through the pairing stand-in's activate call.
     */
    fun activate(account: String) {
        val code = Regex("\\b[A-Z0-9]{4}-[A-Z0-9]{4}\\b").find(screenText())?.value ?: error("no activation code on screen")
        val (user, password) = account.split(' ')
        val call = URL(System.getProperty(ServerSettings.PAIRING_BASE) + "/api/loader/pairing/activate").openConnection() as java.net.HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.outputStream.use { it.write("""{"code":"$code","username":"$user","password":"$password"}""".toByteArray()) }
        check(call.responseCode == 200) { "activation refused: ${call.responseCode}" }
    }

    companion object {
        private const val REMOTE_ID = 7
        private val DPAD_KEYS = setOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        private val WORKERS = listOf("DefaultDispatcher-worker", "OkHttp ", "ExoPlayer:Loader")
        val KEYS = mapOf(
            "UP" to KeyEvent.KEYCODE_DPAD_UP, "DOWN" to KeyEvent.KEYCODE_DPAD_DOWN,
            "LEFT" to KeyEvent.KEYCODE_DPAD_LEFT, "RIGHT" to KeyEvent.KEYCODE_DPAD_RIGHT,
            "OK" to KeyEvent.KEYCODE_DPAD_CENTER, "ENTER" to KeyEvent.KEYCODE_ENTER,
            "BACK" to KeyEvent.KEYCODE_BACK,
            "CHANNEL_UP" to KeyEvent.KEYCODE_CHANNEL_UP, "CHANNEL_DOWN" to KeyEvent.KEYCODE_CHANNEL_DOWN,
            "MEDIA_PLAY_PAUSE" to KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            "MEDIA_REWIND" to KeyEvent.KEYCODE_MEDIA_REWIND, "MEDIA_FAST_FORWARD" to KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
        )
    }
}
