/*
 * Provides two fixed icon blocks that differ only in size. Both draw the image returned by h_2.B()
 * in white with no content description, one at 18dp and one at 20dp.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Icons used by the serial details screen.
object `ComposableSingletons$SerialDetailsScreenKt` {
    /**
     * A null content description marks the icon as decorative for accessibility services.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            android.support.v4.media.session.h_2.B(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
    }

    /**
     * This is the same icon and tint as lambda_1, drawn two dp larger.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            android.support.v4.media.session.h_2.B(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}
