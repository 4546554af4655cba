/*
 * Zero-argument callback on a CatchupPlayerActivity: 0 calls onReconnectFailed, 1 calls
 * createReconnector and any other id calls restartPlayback, returning that call's result.
 */
package com.elnorel.prtvneo.activities;

public final class CatchupSupplier implements kotlin.jvm.functions.Function0 {

    public final int classId;

    public CatchupSupplier(CatchupPlayerActivity catchupPlayerActivity, int classId) {
        this.classId = classId;
        this.activity = catchupPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return CatchupPlayerActivity.onReconnectFailed(activity);
            case 1:
                return CatchupPlayerActivity.createReconnector(activity);
            default:
                return CatchupPlayerActivity.restartPlayback(activity);
        }
    }

    public final CatchupPlayerActivity activity;
}
