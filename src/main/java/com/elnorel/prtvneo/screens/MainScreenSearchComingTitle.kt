package com.elnorel.prtvneo.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

/**
 * Title text in HomeTextMain, paired with the HomeTextMuted search message.
 */
internal val MainScreenSearchComingTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.home_search_coming_title), color = HomeTextMain)
}
