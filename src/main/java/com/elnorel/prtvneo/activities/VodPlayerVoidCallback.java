/*
 * Captures a VodPlayerActivity and a long timestamp. On invoke, it calls
 * VodPlayerActivity.onResumeSaved with the timestamp first, then the activity.
 */
package com.elnorel.prtvneo.activities;

import we.c_2;

public final class VodPlayerVoidCallback implements c_2 {
    public final long timestamp;
    public final VodPlayerActivity activity;

    public VodPlayerVoidCallback(VodPlayerActivity vodPlayerActivity, long timestamp) {
        this.timestamp = timestamp;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final Object invoke(Object object) {
        VodPlayerActivity activity = this.activity;
        // A Void argument can only be null, so it carries no data; the captured timestamp and
        // activity are the real inputs.
        Void result = (Void) object;
        return VodPlayerActivity.onResumeSaved(this.timestamp, activity, result);
    }
}
