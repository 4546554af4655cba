/*
 * Zero-argument callback for ModeSelectActivity. Ids 0, 1 and 2 call the first, second and third
 * option handlers on ModeSelectActivity$onCreate$1. Any other id calls
 * ModeSelectActivity.checkTvFeature.
 */
package com.elnorel.prtvneo.activities;

public final class ModeSelectSupplier implements we.a_2 {

    public final int classId;

    public ModeSelectSupplier(ModeSelectActivity modeSelectActivity, int classId) {
        this.classId = classId;
        this.activity = modeSelectActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return ModeSelectActivity$onCreate$1.onFirstOptionSelected(activity);
            case 1:
                return ModeSelectActivity$onCreate$1.onSecondOptionSelected(activity);
            case 2:
                return ModeSelectActivity$onCreate$1.onThirdOptionSelected(activity);
            default:
                return ModeSelectActivity.checkTvFeature(activity);
        }
    }

    public final ModeSelectActivity activity;
}
