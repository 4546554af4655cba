/*
 * Google Play services Task success listener that passes the result object to a stored callback.
 * An id of 0 sends it to CatchupPlayerActivity.invokeResumeCallback and 1 to
 * VodPlayerActivity.invokeResumeDeleteCallback. Any other id sends it to invokeResumeSaveCallback.
 */
package com.elnorel.prtvneo.activities;

import com.google.android.gms.tasks.OnSuccessListener;

public final class TaskSuccessListener implements OnSuccessListener {

    public final int classId;

    /**
     * The callback is typed only as c_2 but is cast per id to CatchupCallback, VodPlayerCallback
     * or VodPlayerVoidCallback, so a mismatch throws ClassCastException when the task succeeds.
     */
    public TaskSuccessListener(we.c_2 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.classId) {
            case 0:
                CatchupPlayerActivity.invokeResumeCallback((CatchupCallback) this.callback, obj);
                return;
            case 1:
                VodPlayerActivity.invokeResumeDeleteCallback((VodPlayerCallback) this.callback, obj);
                return;
            default:
                VodPlayerActivity.invokeResumeSaveCallback((VodPlayerVoidCallback) this.callback, obj);
                return;
        }
    }

    public final we.c_2 callback;
}
