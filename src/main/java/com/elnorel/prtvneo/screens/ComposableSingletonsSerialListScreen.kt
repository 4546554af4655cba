/*
 * Supplies fixed composable blocks for the serial list screen: a top-ten section header, a loading
 * placeholder, and search dialog titles and labels. LazyItemScope blocks can only be placed as
 * items of a lazy list. RowScope blocks fill Row-based slots, and plain blocks fill untyped slots.
 * Text comes from string resources in AccentPurple or white.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R

// Composable content blocks used by the serial list screen, its list items and search dialog.
object `ComposableSingletons$SerialListScreenKt` {
    /**
     * The header takes its title, subtitle and accent color by position. AccentPurple matches the
     * spinner and the purple labels below.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SerialSectionHeaderAccent(
            stringResource(R.string.series_top10),
            stringResource(R.string.series_top10_subtitle),
            AccentPurple
        )
    }

    // Loading indicator shown as a list item.
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // The fixed 200dp height keeps the spinner centred in a visible block instead of
            // shrinking to the indicator's own size.
            CircularProgressIndicator(color = AccentPurple, strokeWidth = 3.dp)
        }
    }

    internal val lambda_3: @Composable () -> Unit = {
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_close), color = AccentPurple)
    }

    internal val lambda_5: @Composable () -> Unit = {
        Text(stringResource(R.string.series_search_title), color = Color.White)
    }

    /**
     * The search label exists twice: purple here in a plain slot, and white in lambda_7, which
     * takes a RowScope receiver.
     */
    internal val lambda_6: @Composable () -> Unit = {
        Text(stringResource(R.string.common_search_action), color = AccentPurple)
    }

    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_search_action), color = Color.White)
    }
}
