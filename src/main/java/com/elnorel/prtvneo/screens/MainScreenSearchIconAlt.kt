/*
 * Search icon variant that draws KeyIds.searchIcon() and tints it with TextMain.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R
import g8.KeyIds

/**
 * Keeps the 22dp size and common_search description of MainScreenSearchIcon, so only the image and
 * tint differ.
 */
internal val MainScreenSearchIconAlt: @Composable () -> Unit = {
    Icon(
        imageVector = KeyIds.searchIcon(),
        contentDescription = stringResource(R.string.common_search),
        modifier = Modifier.size(22.dp),
        tint = TextMain
    )
}
