package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.models.SeriesContentItem

@Composable
internal fun SerialCategoryRowLambda(
    categoryName: String,
    accentColor: Color,
    serialsInCategory: List<SeriesContentItem>,
    isChildProfile: Boolean,
    isTv: Boolean,
    context: Context,
    navController: NavHostController
) {
    Column(modifier = Modifier.padding(bottom = 8.dp)) {
        // A blank category name shows the row without a header.
        if (categoryName.isNotBlank()) SerialSectionHeaderAccent(categoryName, accentColor = accentColor)
        // Child profiles never see series whose names are flagged as adult.
        val safeSerials = remember(serialsInCategory, isChildProfile) { if (isChildProfile) serialsInCategory.filterNot { com.elnorel.prtvneo.utils.AdultContent.isAdultText(it.name) } else serialsInCategory }
        LazyRow(modifier = Modifier.padding(bottom = 12.dp), contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Keys must be unique within the row, since LazyRow rejects duplicate keys. The id is
            // URI-encoded so "A/B" becomes "A%2FB" and stays one route segment. The click lambda is
            // remembered per serial so it keeps the same identity across recompositions.
            items(safeSerials, key = { serial -> serial.series_id ?: serial.name ?: "" }) { serial ->
                SerialPosterCard(item = serial, isTablet = isTv, isKid = isChildProfile, context = context, onClick = remember(serial, navController) { { val id = android.net.Uri.encode(serial.series_id); navController.navigate("series_details/$id") } })
            }
        }
    }
}
