/*
 * Shows the first VOD category's name as a cyan accented section header, falling back to the
 * localized latest-added text when the name is blank.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.runtime.Composable
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.viewmodel.VodViewModel

@Composable
private fun FirstCategoryHeader(
    firstCat: VodViewModel.VodCategoryGroup,
    context: Context
) {
    var header: String = firstCat.categoryName
    if (header.isBlank()) {
        header = context.getString(R.string.movies_latest_added)
    }
    SectionHeaderAccent(header, accentColor = AccentCyan)
}
