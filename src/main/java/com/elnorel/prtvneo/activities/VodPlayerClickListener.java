/*
 * Forwards the clicked view and its VodPlayerActivity to onMoreOptionsButtonClicked for kind 0, or
 * to onCaptureButtonClicked for any other kind.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;

public final class VodPlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final VodPlayerActivity activity;

    /**
     * Parameters come as (activity, kind). One class serves both buttons, so the int passed here
     * decides which handler a click triggers.
     */
    public VodPlayerClickListener(VodPlayerActivity vodPlayerActivity, int n) {
        this.kind = n;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                VodPlayerActivity.onMoreOptionsButtonClicked(this.activity, view);
                return;
            }
            default:
        }
        VodPlayerActivity.onCaptureButtonClicked(this.activity, view);
    }
}
