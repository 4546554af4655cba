/*
 * Maps a boxed Integer through one of two static helpers chosen by kind. Kind 0 goes to
 * PlayerHostActivity.hdrTypeName, and any other kind goes to VodPlayerActivity.noOpResult.
 */
package com.elnorel.prtvneo.activities;

import we.c_2;

public final class IntegerMapper implements c_2 {
    public final int kind;

    public IntegerMapper(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        // The cast and unboxing run before either helper, so a non-Integer argument throws
        // ClassCastException and a null one throws NullPointerException.
        int value = (Integer) object;
        switch (kind) {
            case 0: {
                return PlayerHostActivity.hdrTypeName(value);
            }
            default:
        }
        return VodPlayerActivity.noOpResult(value);
    }
}
