/*
 * Supplies the Play button's row content: an icon beside a localized label. It is one top-level
 * lambda shared across compositions.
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
import android.support.v4.media.session.h_2
import com.elnorel.prtvneo.R
import l1.AppColors

/**
 * Same layout as MainScreenMyListButtonContent, with a 20dp icon, a 6dp gap and 15sp SemiBold
 * text. Only the icon from h_2.B() and the common_play text differ. The null contentDescription
 * leaves the label to describe the action.
 */
internal val MainScreenPlayButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = h_2.B(),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = AppColors.OnAccent
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(R.string.common_play),
        color = AppColors.OnAccent,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}
