/*
 * Supplies the row content for the My List button, with an icon and a text label side by side. It
 * is stored as one top-level lambda that every composition reuses.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import l1.AppColors
import q8.ListIcons

/**
 * The icon's contentDescription is null because the text next to it already names the action for
 * accessibility services. Icon and text share AppColors.OnAccent so they match. The layout runs as
 * a 20dp icon, a 6dp gap, then the 15sp label.
 */
internal val MainScreenMyListButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = ListIcons.addIcon(),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppColors.OnAccent
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(R.string.home_mylist),
        color = AppColors.OnAccent,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}
