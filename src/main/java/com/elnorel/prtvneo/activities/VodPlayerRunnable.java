/*
 * Either moves focus to the VodPlayerActivity play/pause button (kind 0) or runs
 * VodPlayerActivity$onCreate$4$22.checkStalledPlayback on the activity (any other kind).
 */
package com.elnorel.prtvneo.activities;

public final class VodPlayerRunnable implements Runnable {
    public final int kind;
    public final VodPlayerActivity activity;

    /**
     * Parameters come as (activity, kind). The same class serves two unrelated jobs, so the int
     * alone decides the effect.
     */
    public VodPlayerRunnable(VodPlayerActivity vodPlayerActivity, int n) {
        this.kind = n;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VodPlayerActivity.focusPlayPauseButton(this.activity);
                return;
            }
            default:
        }
        VodPlayerActivity$onCreate$4$22.checkStalledPlayback(this.activity);
    }
}
