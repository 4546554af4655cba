/*
 * Runnable that reports a session stop for a VOD item. It captures the id, an int value, a
 * CoreTokenStore and the activity when built, so a later run uses those exact references. An id of
 * 0 calls sendSessionStopOnDestroy and any other id calls sendSessionStopOnBack, with the same
 * four arguments.
 */
package com.elnorel.prtvneo.activities;

import com.elnorel.prtvneo.models.CoreTokenStore;

public final class VodRunnable implements Runnable {

    public final int classId;

    public VodRunnable(String id, int value, CoreTokenStore coreTokenStore, VodPlayerActivity vodPlayerActivity, int classId) {
        this.classId = classId;
        this.id = id;
        this.value = value;
        this.tokenStore = coreTokenStore;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0:
                VodPlayerActivity.sendSessionStopOnDestroy(this.id, this.value, this.tokenStore, this.activity);
                return;
            default:
                VodPlayerActivity.sendSessionStopOnBack(this.id, this.value, this.tokenStore, this.activity);
                return;
        }
    }

    public final String id;
    public final int value;
    public final CoreTokenStore tokenStore;
    public final VodPlayerActivity activity;
}
