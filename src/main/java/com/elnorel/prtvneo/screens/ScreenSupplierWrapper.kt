/*
 * Wraps one stored target and a kind code as a no-argument callback. invoke casts the target to
 * the type its kind expects and calls the matching action.
 */
package com.elnorel.prtvneo.screens

import android.app.Activity
import android.content.Context
import com.elnorel.prtvneo.models.CoreTokenStore

class ScreenSupplierWrapper(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val kind = kind
        // Kind 0 calls onDragReset, 1 clearFocus, 2 openLanguageScreen and 3 onForceLogout. Any
        // other kind treats the target as an Activity and exits.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) return exitApp(target as Activity)
                    return onForceLogout(target as CoreTokenStore)
                }
                return SettingsScreen5Callbacks.openLanguageScreen(target as Context)
            }
            return SerialListDialogCallbacks.clearFocus(target as j1.f_2)
        }
        return PlayerHostScreen12Callbacks.onDragReset(target as kotlin.jvm.internal.u_2)
    }
}
