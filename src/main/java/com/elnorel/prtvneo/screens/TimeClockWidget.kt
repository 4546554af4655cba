/*
 * Shows the current wall-clock time in a remembered millisecond timestamp that an endless
 * coroutine loop updates.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import com.elnorel.prtvneo.R
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time of day as HH:mm, read again every second. */
@Composable
fun TimeClockWidget() {
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, the loop starts once when the widget enters composition and is cancelled when
    // it leaves; each write recomposes the text, so a new minute shows within a second.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    Text(
        text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)),
        color = colorResource(R.color.white),
        style = MaterialTheme.typography.titleMedium
    )
}
