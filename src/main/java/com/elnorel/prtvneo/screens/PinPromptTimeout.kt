package com.elnorel.prtvneo.screens

import hf.f0_2
import s0.w0_2

/**
 * If the PIN was verified, access stays open for five minutes.
 * After that, pinVerifiedForSettings is reset to false and the PIN prompt is shown again.
 */
internal suspend fun pinPromptTimeout(pinVerifiedForSettings: w0_2, showPinPromptForSettings: w0_2) {
    if (SettingsScreenKt.`SettingsScreen$lambda$49`(pinVerifiedForSettings)) {
        // 300000L ms is 300 s. The state is not checked again afterwards, so the reset runs even
        // if verification already ended.
        f0_2.i(300000L)
        SettingsScreenKt.`SettingsScreen$lambda$50`(pinVerifiedForSettings, false)
        SettingsScreenKt.`SettingsScreen$lambda$53`(showPinPromptForSettings, true)
    }
}
