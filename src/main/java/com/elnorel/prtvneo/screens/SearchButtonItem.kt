/*
 * Builds a lazy-list item with the series title on the left and a round search button on the
 * right, pushed to opposite edges of a full-width row. Tapping the button only sets the shared
 * showSearchDialog state to true; nothing here sets it back to false.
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
import androidx.compose.foundation.lazy.LazyItemScope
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

/**
 * Returns the row as a LazyItemScope lambda rather than composing it directly, so it is drawn only
 * when a lazy list places it as an item.
 */
internal fun SearchButtonItem(showSearchDialog: MutableState<Boolean>): @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the title gets an explicit focusable; the search button can take focus through its
        // clickable modifier.
        Text(
            text = stringResource(R.string.series_title),
            modifier = Modifier.focusable(),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // Round search button that opens the search dialog
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.06f))
                .border(0.5.dp, Color.White.copy(alpha = 0.1f), CircleShape)
                .clickable { showSearchDialog.value = true },
            contentAlignment = Alignment.Center
        ) {
            // In the enclosing box, clip comes before background and clickable, so the faint fill
            // and the touch area both follow the 40 dp circle, while border is given the same
            // CircleShape directly. The 18 dp icon sits centred inside that circle.
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = stringResource(R.string.common_search_action),
                modifier = Modifier.size(18.dp),
                tint = AccentPurple
            )
        }
    }
}
