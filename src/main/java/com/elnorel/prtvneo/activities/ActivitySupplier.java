/*
 * Zero-argument callback whose classId picks the call. An id of 0 runs
 * ModeSelectActivityKt.invokeAction on target, 1 runs PairingActivity.initializePairing, and any
 * other value runs RadioPlayerActivityKt.enterPictureInPicture with target as a ComponentActivity.
 */
package com.elnorel.prtvneo.activities;

import androidx.activity.ComponentActivity;

public final class ActivitySupplier implements we.a_2 {

    public final int classId;

    public ActivitySupplier(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ModeSelectActivityKt.invokeAction((we.a_2) this.target);
            case 1:
                return PairingActivity.initializePairing((PairingActivity) this.target);
            default:
                return RadioPlayerActivityKt.enterPictureInPicture((ComponentActivity) this.target);
        }
    }

    public final Object target;
}
