package com.elnorel.prtvneo.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

/**
 * Message text in HomeTextMuted, so it reads as secondary to the title.
 */
internal val MainScreenGuideComingMessage: @Composable () -> Unit = {
    Text(stringResource(R.string.home_guide_coming_msg), color = HomeTextMuted)
}
