/*
 * Standalone 22dp settings icon tinted HomeTextMain, with a localized accessibility description.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elnorel.prtvneo.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings

/**
 * The lambda shows no text of its own, so contentDescription carries cd_settings for accessibility
 * services.
 */
internal val MainScreenSettingsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(R.string.cd_settings),
        modifier = Modifier.size(22.dp),
        tint = HomeTextMain
    )
}
