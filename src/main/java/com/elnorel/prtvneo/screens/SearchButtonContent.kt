/*
 * Draws the movies screen title row, with a bold white title on the left and a small round search
 * button on the right. Clicking the button sets the shared dialog flag to true through
 * openSearchDialog. Nothing here sets the flag back to false, so whoever owns that state must
 * reset it.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R

// Title of the movies list with a round button that opens the search dialog.
@Composable
private fun MoviesTitleRow(showSearchDialog: MutableState<Boolean>) {
    // SpaceBetween pushes the title and the button to opposite edges of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // focusable lets directional focus land on the title even though it has no click action.
        Text(
            text = stringResource(R.string.movies_title),
            modifier = Modifier.focusable(),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // Modifier order matters here. clip comes before background and border so the translucent
        // fill is circular. clickable comes last so the pressed indication is drawn inside the
        // clipped 40 dp circle.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.06f))
                .border(0.5.dp, Color.White.copy(alpha = 0.1f), CircleShape)
                .clickable { openSearchDialog(showSearchDialog) },
            contentAlignment = Alignment.Center
        ) {
            // The 18 dp icon is centred in the 40 dp box, leaving about 11 dp of margin on each
            // side.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.common_search_action),
                modifier = Modifier.size(18.dp),
                tint = AccentPink
            )
        }
    }
}

/**
 * Only raises the flag. Calling it while the flag is already true leaves the state unchanged.
 */
private fun openSearchDialog(showSearchDialog: MutableState<Boolean>) {
    showSearchDialog.value = true
}
