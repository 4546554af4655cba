/*
 * Holds fixed composable blocks for the radio screen. Each val is created once inside the object,
 * so every read returns the same lambda instance. Each block draws a single element: the clock
 * widget or one text label read from string resources.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

// Composable content blocks used by the radio screen's buttons and search dialog.
object `ComposableSingletons$RadioScreenKt` {
    internal val lambda_1: @Composable () -> Unit = {
        TimeClockWidget()
    }

    /**
     * The RowScope receiver lets this block fill Row-based slots, such as a Material3 button's
     * content.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_search_action))
    }

    /**
     * The close label is the only text in this object given an explicit color, magenta from color
     * resources.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.common_close),
            color = colorResource(R.color.magenta)
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text(stringResource(R.string.radio_search_title))
    }

    internal val lambda_5: @Composable () -> Unit = {
        Text(stringResource(R.string.common_search_action))
    }

    /**
     * This listen label also takes a RowScope receiver, so it can fill the same kind of slot as
     * the search action.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.radio_listen))
    }
}
