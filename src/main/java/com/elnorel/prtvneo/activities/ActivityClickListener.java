/*
 * One click listener class whose classId picks the handler. An id of 0 calls
 * CatchupPlayerActivity.finishActivity and 1 calls onCloseClicked on the trailer activity. Any
 * other value calls VodPlayerActivity.dismissDialogOnClick with target cast to AlertDialog.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ActivityClickListener implements View.OnClickListener {

    public final int classId;

    /**
     * target's type must match classId; a mismatch surfaces as ClassCastException on click, not
     * here.
     */
    public ActivityClickListener(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CatchupPlayerActivity.finishActivity((CatchupPlayerActivity) this.target, view);
                return;
            case 1:
                TrailerYouTubeActivity.onCloseClicked((TrailerYouTubeActivity) this.target, view);
                return;
            default:
                VodPlayerActivity.dismissDialogOnClick((AlertDialog) this.target, view);
                return;
        }
    }

    public final Object target;
}
