/*
 * No-argument supplier whose kind picks one of nine static factories. Kind 0 builds
 * PlayerHostActivity's view-model factory, and kinds 1 to 5 return RadioPlayerActivityKt values: a
 * unit action plus state holders for resolved URL, error message, loading and session id. Kinds 6
 * and 7 return VodPlayerActivity unit results.
 */
package com.elnorel.prtvneo.activities;

import we.a_2;

public final class PlaybackSupplier implements a_2 {
    public final int kind;

    public PlaybackSupplier(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return PlayerHostActivity.createViewModelFactory();
            }
            case 1: {
                return RadioPlayerActivityKt.unitAction();
            }
            case 2: {
                return RadioPlayerActivityKt.createResolvedUrlState();
            }
            case 3: {
                return RadioPlayerActivityKt.createErrorMessageState();
            }
            case 4: {
                return RadioPlayerActivityKt.createLoadingState();
            }
            case 5: {
                return RadioPlayerActivityKt.createSessionIdState();
            }
            case 6: {
                return VodPlayerActivity.directUnitResult();
            }
            case 7: {
                return VodPlayerActivity.unitResultAfterStop();
            }
            // Any kind outside 0 to 7, including negatives, ends here at emptyUnitResult rather
            // than throwing.
            default:
        }
        return VodPlayerActivity.emptyUnitResult();
    }
}
