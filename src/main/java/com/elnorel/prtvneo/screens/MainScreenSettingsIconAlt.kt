/*
 * Settings icon variant that draws SettingsIcons.settingsIcon() and tints it with TextMain.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R
import i8.SettingsIcons

/**
 * Keeps the 22dp size and cd_settings description of MainScreenSettingsIcon, so only the image and
 * tint differ.
 */
internal val MainScreenSettingsIconAlt: @Composable () -> Unit = {
    Icon(
        imageVector = SettingsIcons.settingsIcon(),
        contentDescription = stringResource(R.string.cd_settings),
        modifier = Modifier.size(22.dp),
        tint = TextMain
    )
}
