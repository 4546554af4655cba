/*
 * Failure listener for Play services tasks that hands the exception to one of two
 * VodPlayerActivity logging helpers: logResumeDeleteFailure for kind 0, logResumeSaveFailure
 * otherwise. It keeps no activity reference and only forwards the exception.
 */
package com.elnorel.prtvneo.activities;

import com.google.android.gms.tasks.OnFailureListener;

public final class VodPlayerFailureListener implements OnFailureListener {
    public final int kind;

    public VodPlayerFailureListener(int n) {
        this.kind = n;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0: {
                VodPlayerActivity.logResumeDeleteFailure(exception);
                return;
            }
            default:
        }
        VodPlayerActivity.logResumeSaveFailure(exception);
    }
}
