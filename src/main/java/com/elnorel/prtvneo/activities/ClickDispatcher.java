package com.elnorel.prtvneo.activities;

import android.view.View;

import com.elnorel.prtvneo.adapters.CategoryAdapter;

public final class ClickDispatcher implements View.OnClickListener {

    public final int classId;

    /**
     * owner and target are untyped. Every id needs a CategoryAdapter and one of its ViewHolders,
     * or onClick throws ClassCastException.
     */
    public ClickDispatcher(int classId, Object owner, Object target) {
        this.classId = classId;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            default:
                ((CategoryAdapter.ViewHolder) this.target).handleItemClick();
                return;
        }
    }

    public final Object owner;
    public final Object target;
}
