/*
 * Holds two fixed composables for the search screen as shared single instances: the placeholder
 * hint text, and a list item that shows the no-results heading with a suggestion line below it.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R

internal object ComposableSingletonsMasterSearchScreen {
    internal val lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.search_placeholder), color = TextDim, fontSize = 15.sp)
    }

    /**
     * Because it receives LazyItemScope, it is emitted as an item of a lazy list. Full width plus
     * the centered Box keeps the message horizontally centered, 40dp below the item's top.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.fillMaxWidth(1.0f).padding(top = 40.dp)
        Box(modifier, contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    stringResource(R.string.search_no_results),
                    color = TextMuted,
                    fontSize = 16.sp,
                    fontWeight = r2.k_2.u,
                )
                // An 8dp gap separates the 16sp heading from the 13sp suggestion line.
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.search_try_other), color = TextDim, fontSize = 13.sp)
            }
        }
    }
}
