package com.elnorel.prtvneo.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

/**
 * Title text in HomeTextMain, paired with the HomeTextMuted guide message.
 */
internal val MainScreenGuideComingTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.home_guide_coming_title), color = HomeTextMain)
}
