/*
 * One-argument callback bound to a CatchupPlayerActivity. An id of 0 treats the argument as a
 * Boolean for reconnectPlayer; any other id treats it as a Firestore DocumentSnapshot for
 * applyResumeSnapshot.
 */
package com.elnorel.prtvneo.activities;

import com.google.firebase.firestore.DocumentSnapshot;

public final class CatchupCallback implements kotlin.jvm.functions.Function1 {

    public final int classId;

    public CatchupCallback(CatchupPlayerActivity catchupPlayerActivity, int classId) {
        this.classId = classId;
        this.activity = catchupPlayerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // Unboxing makes a null argument throw NullPointerException.
                boolean success = (Boolean) obj;
                return CatchupPlayerActivity.reconnectPlayer(activity, success);
            default:
                return CatchupPlayerActivity.applyResumeSnapshot(activity, (DocumentSnapshot) obj);
        }
    }

    public final CatchupPlayerActivity activity;
}
