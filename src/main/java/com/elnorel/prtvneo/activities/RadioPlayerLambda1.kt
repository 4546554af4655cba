package com.elnorel.prtvneo.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

/** Button label for stopping playback. */
internal val RadioPlayerLambda1: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.radio_stop_playback))
}
