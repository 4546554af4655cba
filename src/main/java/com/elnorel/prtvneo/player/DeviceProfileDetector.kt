/*
 * Reads Android device traits (television UI mode, total RAM in whole gigabytes, SDK level and
 * lowercased build strings) into a DeviceInfo, then classifies the device by substring matching on
 * those strings and writes every step to the log under one tag. runFullDiagnostics runs the steps
 * in a fixed order: readInfo, the known-good and weak-box checks, getTierSettings for a tier name
 * the caller supplies, then logTierResult. The tier name is not computed here, and in that flow
 * the two boolean checks only feed the log. The object keeps no state besides the tag; every step
 * passes its data as values.
 */
package com.elnorel.prtvneo.player

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log

object DeviceProfileDetector {
    
    private const val TAG = "TIERING"
    
    /**
     * Manufacturer, model and device arrive lowercased from readInfo, so the checks below compare
     * them against lowercase literals only.
     */
    data class DeviceInfo(
        val isTv: Boolean,
        val sdk: Int,
        val ramGb: Int,
        val manufacturer: String,
        val model: String,
        val device: String
    )
    
    /**
     * Buffer fields are in milliseconds; maxAudioChannels is either Int.MAX_VALUE for no cap or 2
     * for stereo, as the values in getTierSettings show.
     */
    data class TierSettings(
        val minBufferMs: Int,
        val maxBufferMs: Int,
        val bufferForPlaybackMs: Int,
        val targetLiveOffsetMs: Long,
        val maxAudioChannels: Int,
        val tunnelModeEnabled: Boolean,
        val hevcPreferred: Boolean,
        val subtitlesEnabled: Boolean
    )
    
    /**
     * Read all device info for logging/tiering purposes
     */
    fun readInfo(context: Context): DeviceInfo {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        /**
         * True only while the current UI mode type is television at the moment of the call, not
         * for any device that merely has a TV feature.
         */
        val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        /**
         * Integer division by 1024³ truncates, so 3.8 GiB of reported memory gives 3 and 1.9 GiB
         * gives 1; the "ramGb <= 2" thresholds below compare against this floored number.
         */
        val ramGb = (memInfo.totalMem / (1024L * 1024L * 1024L)).toInt()
        
        val sdk = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER.lowercase()
        val model = Build.MODEL.lowercase()
        val device = Build.DEVICE.lowercase()
        
        val info = DeviceInfo(isTv, sdk, ramGb, manufacturer, model, device)
        
        // Log device info
        Log.i(TAG, "════════════════════════════════════════════════════")
        Log.i(TAG, "📱 DEVICE DETECTION")
        Log.i(TAG, "════════════════════════════════════════════════════")
        Log.i(TAG, "Manufacturer: ${info.manufacturer}")
        Log.i(TAG, "Model: ${info.model}")
        Log.i(TAG, "Device: ${info.device}")
        /**
         * The version label is for the log only and is not stored in DeviceInfo.
         */
        Log.i(TAG, "Android SDK: ${info.sdk} (Android ${sdkToAndroidVersion(info.sdk)})")
        Log.i(TAG, "RAM: ${info.ramGb} GB")
        Log.i(TAG, "Is TV Mode: ${info.isTv}")
        Log.i(TAG, "════════════════════════════════════════════════════")
        
        return info
    }
    
    /**
     * Convert SDK level to Android version name
     */
    private fun sdkToAndroidVersion(sdk: Int): String {
        // Levels 26 to 35 get names; anything above 35 becomes "15+" and anything below 26 becomes
        // "< 8.0", so 36 logs "15+" and 25 logs "< 8.0".
        return when (sdk) {
            35 -> "15"
            34 -> "14"
            33 -> "13"
            32 -> "12L"
            31 -> "12"
            30 -> "11"
            29 -> "10"
            28 -> "9 Pie"
            27 -> "8.1 Oreo"
            26 -> "8.0 Oreo"
            else -> if (sdk > 35) "15+" else "< 8.0"
        }
    }
    
    /**
     * Check if device is a known good high-end (Google TV Streamer, NVIDIA Shield, Fire TV 4K Max)
     */
    fun isKnownGoodHighEnd(info: DeviceInfo): Boolean {
        val m = info.manufacturer
        val mo = info.model
        val d = info.device
        
        // The checks are not exclusive: each match sets the flag and overwrites deviceName, so the
        // result is true if any rule matches and the logged name comes from the last one that did.
        var isGoodDevice = false
        var deviceName = ""
        
        // Google TV Streamer 4K (kirkwood)
        if (m.contains("google") && (d.contains("kirkwood") || mo.contains("google tv streamer"))) {
            isGoodDevice = true
            deviceName = "Google TV Streamer 4K (kirkwood)"
        }
        
        // NVIDIA Shield
        if (m.contains("nvidia") && mo.contains("shield")) {
            isGoodDevice = true
            deviceName = "NVIDIA Shield"
        }
        
        // Amazon Fire TV 4K / Max
        if (m.contains("amazon")) {
            // Any Amazon model containing "max" qualifies, with no RAM condition.
            if (mo.contains("fire tv stick 4k") || mo.contains("4k max") || mo.contains("max")) {
                isGoodDevice = true
                deviceName = "Amazon Fire TV 4K/Max"
            }
        }
        
        // Log result
        if (isGoodDevice) {
            Log.i(TAG, "✅ KNOWN GOOD HIGH-END: YES → $deviceName")
        } else {
            Log.d(TAG, "ℹ️ Known Good High-End: NO (not in whitelist)")
        }
        return isGoodDevice
    }
    
    /**
     * Check if device is a likely weak box (old Chromecast, Xiaomi Mi TV Stick, budget Android TV)
     */
    fun isLikelyWeakBox(info: DeviceInfo): Boolean {
        val m = info.manufacturer
        val mo = info.model
        val d = info.device
        
        // As in isKnownGoodHighEnd, rules accumulate and boxName keeps the label of the last
        // matching rule. For example, an Amazon "fire tv stick lite" with ramGb 1 matches the Lite
        // rule and then the generic "stick" rule, so it logs "Generic stick/dongle/box (1GB RAM)".
        var isWeakBox = false
        var boxName = ""
        
        // Old Chromecast (but NOT Google TV Streamer kirkwood)
        if (m.contains("google") && mo.contains("chromecast")) {
            // A model containing "chromecast" with device "kirkwood" is never flagged by this
            // rule, whatever its RAM.
            if (!d.contains("kirkwood") && info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Old Chromecast (${info.ramGb}GB RAM)"
            }
        }
        
        // Xiaomi Mi TV Stick / Mi Box (budget)
        if (m.contains("xiaomi") || mo.contains("mi tv stick") || mo.contains("mitvstick") || mo.contains("mi box") || mo.contains("mibox")) {
            if (info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Xiaomi Mi TV Stick/Box (${info.ramGb}GB RAM)"
            }
        }
        
        // Roku devices
        if (m.contains("roku") || mo.contains("roku")) {
            if (info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Roku device (${info.ramGb}GB RAM)"
            }
        }
        
        // Generic budget Android TV (TCL, Sony, Philips, Hisense, Sharp)
        if (m.contains("tcl") || m.contains("sony") || m.contains("philips") || m.contains("hisense") || m.contains("sharp")) {
            // Unlike the other RAM rules, this one also needs TV UI mode, so a phone from one of
            // these makers is not flagged.
            if (info.isTv && info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Budget TV (${m.uppercase()}, ${info.ramGb}GB RAM)"
            }
        }
        
        // Amazon Fire TV
        if (m.contains("amazon") && mo.contains("fire tv")) {
            // Lite is tested before HD, and both are flagged whatever the RAM; other Fire TV
            // models are flagged only at ramGb 2 or less.
            if (mo.contains("lite")) {
                isWeakBox = true
                boxName = "Fire TV Stick Lite"
            } else if (mo.contains("hd")) {
                isWeakBox = true
                boxName = "Fire TV Stick HD (non-4K)"
            } else if (info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Fire TV (${info.ramGb}GB RAM)"
            }
        }
        
        // Generic sticks/dongles/cheap boxes
        if (mo.contains("stick") || mo.contains("dongle") || mo.contains("tv box")) {
            if (info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Generic stick/dongle/box (${info.ramGb}GB RAM)"
            }
        }
        
        // Check for budget SoC makers in the manufacturer string (common generic box chips)
        if (m.contains("rockchip") || m.contains("amlogic") || m.contains("allwinner")) {
            if (info.ramGb <= 2) {
                isWeakBox = true
                boxName = "Budget SoC (${m.uppercase()}, ${info.ramGb}GB RAM)"
            }
        }
        
        if (isWeakBox) {
            Log.w(TAG, "⚠️ LIKELY WEAK BOX: YES → $boxName")
        } else {
            Log.d(TAG, "ℹ️ Likely Weak Box: NO")
        }
        return isWeakBox
    }
    
    /**
     * Run full diagnostics, log the tier result and return device info
     */
    fun runFullDiagnostics(context: Context, tierName: String): DeviceInfo {
        // Log header
        Log.i(TAG, "")
        Log.i(TAG, "╔══════════════════════════════════════════════════╗")
        Log.i(TAG, "║       PRTV NEO - DEVICE DIAGNOSTICS              ║")
        Log.i(TAG, "╚══════════════════════════════════════════════════╝")
        Log.i(TAG, "")
        
        // Read device info
        val info = readInfo(context)
        
        // Pre-checks
        val isKnownGood = isKnownGoodHighEnd(info)
        val isWeakBox = isLikelyWeakBox(info)
        
        // Get tier settings
        val settings = getTierSettings(tierName, info)
        
        // Log complete tier tests and results
        logTierResult(info, tierName, isKnownGood, isWeakBox, settings)
        
        Log.i(TAG, "")
        Log.i(TAG, "╔══════════════════════════════════════════════════╗")
        Log.i(TAG, "║       END DIAGNOSTICS                            ║")
        Log.i(TAG, "╚══════════════════════════════════════════════════╝")
        Log.i(TAG, "")
        
        // Returns the DeviceInfo read at the start of this run.
        return info
    }
    
    /**
     * Log the final tier result with all settings
     */
    fun logTierResult(
        info: DeviceInfo,
        tier: String,
        isKnownGood: Boolean,
        isWeakBox: Boolean,
        settings: TierSettings? = null
    ) {
        Log.i(TAG, "════════════════════════════════════════════════════")
        Log.i(TAG, "🎯 TIER DETERMINATION RESULT")
        Log.i(TAG, "════════════════════════════════════════════════════")
        Log.i(TAG, "Device: ${info.manufacturer.uppercase()} ${info.model.uppercase()}")
        Log.i(TAG, "Checks: KnownGood=$isKnownGood | WeakBox=$isWeakBox")
        Log.i(TAG, "────────────────────────────────────────────────────")
        
        // An unrecognised tier name gets the question-mark icon, while getTierSettings gives the
        // same name the LEGACY settings.
        val tierIcon = when(tier) {
            "MODERN_TV" -> "🚀"
            "MODERN_MOBILE" -> "📱"
            "LEGACY" -> "🐢"
            else -> "❓"
        }
        Log.i(TAG, "$tierIcon TIER APLICAT: $tier")
        Log.i(TAG, "────────────────────────────────────────────────────")
        
        // Log settings if provided
        if (settings != null) {
            Log.i(TAG, "⚙️ SETĂRI APLICATE:")
            Log.i(TAG, "   • Min Buffer: ${settings.minBufferMs}ms")
            Log.i(TAG, "   • Max Buffer: ${settings.maxBufferMs}ms")
            Log.i(TAG, "   • Playback Buffer: ${settings.bufferForPlaybackMs}ms")
            Log.i(TAG, "   • Live Offset: ${settings.targetLiveOffsetMs}ms")
            // Only the exact value 2 prints as stereo; every other value, including Int.MAX_VALUE,
            // prints "Unlimited".
            Log.i(TAG, "   • Audio Channels: ${if (settings.maxAudioChannels == 2) "Stereo (2)" else "Unlimited"}")
            Log.i(TAG, "   • Tunnel Mode: ${settings.tunnelModeEnabled}")
            Log.i(TAG, "   • HEVC Preferred: ${settings.hevcPreferred}")
            Log.i(TAG, "   • Subtitles: ${settings.subtitlesEnabled}")
        }
        Log.i(TAG, "════════════════════════════════════════════════════")
    }
    
    /**
     * Get tier settings for the given tier name
     */
    fun getTierSettings(tier: String, info: DeviceInfo): TierSettings {
        // Matching is exact and case-sensitive, so "modern_tv" or any unknown name falls through
        // to the LEGACY branch, which caps audio at 2 channels and turns subtitles off.
        return when {
            tier.equals("MODERN_TV") -> TierSettings(
                minBufferMs = 5000,
                maxBufferMs = 20000,
                bufferForPlaybackMs = 800,
                targetLiveOffsetMs = 2500,
                maxAudioChannels = Int.MAX_VALUE,
                tunnelModeEnabled = info.sdk >= 29,
                hevcPreferred = true,
                subtitlesEnabled = true
            )
            // The mobile tier keeps larger buffers (10–30 s) and a later live offset (5000 ms)
            // than MODERN_TV, and leaves HEVC preference and tunnel mode off.
            tier.equals("MODERN_MOBILE") -> TierSettings(
                minBufferMs = 10000,
                maxBufferMs = 30000,
                bufferForPlaybackMs = 1200,
                targetLiveOffsetMs = 5000,
                maxAudioChannels = Int.MAX_VALUE,
                tunnelModeEnabled = false,
                hevcPreferred = false,
                subtitlesEnabled = true
            )
            else -> TierSettings( // LEGACY
                minBufferMs = 8000,
                maxBufferMs = 26000,
                bufferForPlaybackMs = 1000,
                targetLiveOffsetMs = 4500,
                maxAudioChannels = 2,
                tunnelModeEnabled = false,
                hevcPreferred = false,
                subtitlesEnabled = false
            )
        }
    }
}
