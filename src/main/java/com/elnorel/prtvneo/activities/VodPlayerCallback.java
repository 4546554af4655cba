/*
 * For kind 0, passes its argument as a Void to VodPlayerActivity.onResumeDeleted. Other kinds
 * unbox a Boolean and pass it to reconnectVodFromError along with the activity.
 */
package com.elnorel.prtvneo.activities;

import we.c_2;

public final class VodPlayerCallback implements c_2 {
    public final int kind;
    public final VodPlayerActivity activity;

    public VodPlayerCallback(VodPlayerActivity vodPlayerActivity, int n) {
        this.kind = n;
        this.activity = vodPlayerActivity;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0: {
                return VodPlayerActivity.onResumeDeleted(this.activity, (Void) object);
            }
            default:
        }
        // Unboxing throws NullPointerException on a null argument. The Void branch, by contrast,
        // accepts null.
        boolean value = (Boolean) object;
        return VodPlayerActivity.reconnectVodFromError(this.activity, value);
    }
}
