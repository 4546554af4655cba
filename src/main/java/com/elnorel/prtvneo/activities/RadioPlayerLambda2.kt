package com.elnorel.prtvneo.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button label for picture-in-picture. */
internal val RadioPlayerLambda2: @Composable RowScope.() -> Unit = {
    Text("PiP")
}
