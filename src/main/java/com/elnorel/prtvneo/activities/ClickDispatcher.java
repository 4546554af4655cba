package com.elnorel.prtvneo.activities;

import android.view.View;
import android.widget.ImageButton;

import androidx.media3.exoplayer.e0_2;

import com.elnorel.prtvneo.adapters.CategoryAdapter;

public final class ClickDispatcher implements View.OnClickListener {

    public final int classId;

    /**
     * owner and target are untyped. Id 0 needs an e0_2 and an ImageButton; any other id needs a
     * CategoryAdapter and one of its ViewHolders, or onClick throws ClassCastException.
     */
    public ClickDispatcher(int classId, Object owner, Object target) {
        this.classId = classId;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                VodPlayerActivity.togglePlayPause((e0_2) this.owner, (ImageButton) this.target, view);
                return;
            default:
                CategoryAdapter.ViewHolder.handleItemClick((CategoryAdapter) this.owner, (CategoryAdapter.ViewHolder) this.target, view);
                return;
        }
    }

    public final Object owner;
    public final Object target;
}
