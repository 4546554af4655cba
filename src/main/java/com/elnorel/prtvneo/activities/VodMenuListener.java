/*
 * Forwards popup menu item clicks to VodPlayerActivity.handleMoreOptionsItem; the returned boolean
 * tells PopupMenu whether the click was handled.
 */
package com.elnorel.prtvneo.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.media3.ui.c0_2;

public final class VodMenuListener implements PopupMenu.OnMenuItemClickListener, c0_2 {
    public VodMenuListener(VodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return VodPlayerActivity.handleMoreOptionsItem(activity, item);
    }

    public final VodPlayerActivity activity;
}
