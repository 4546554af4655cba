/*
 * Holds two reusable composable lambdas for the EPG screen. One is a centred progress spinner used
 * as lazy-list item content, and the other is a label for a button's row slot.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import l1.AppColors

/**
 * The LazyItemScope receiver means this can only be passed as item content in a lazy list. The Box
 * fills the row width, so Alignment.Center places the 36dp spinner in the middle of the row.
 */
internal val EpgLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(all = 16.dp),
        contentAlignment = Alignment.Center,
        content = {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.Loading,
                strokeWidth = 3.dp
            )
        }
    )
}
/**
 * The text is a hard-coded literal rather than a string resource, so it stays the same whatever
 * the device locale.
 */
internal val EpgNowButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Revino la ACUM",
        color = AppColors.OnAccent
    )
}
