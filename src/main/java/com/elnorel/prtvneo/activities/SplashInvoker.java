/*
 * Two-argument callback with is480p and changed fixed at construction. An id of 0 calls
 * SplashActivityKt.invokeSplashContent and any other id calls invokeForceUpdateContent, each with
 * the arguments cast to s0.n_2 and Integer.
 */
package com.elnorel.prtvneo.activities;

public final class SplashInvoker implements we.e_2 {

    public final int classId;

    public SplashInvoker(boolean is480p, int changed, int classId) {
        this.classId = classId;
        this.is480p = is480p;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return SplashActivityKt.invokeSplashContent(is480p, changed, (s0.n_2) obj, (Integer) obj2);
            default:
                return SplashActivityKt.invokeForceUpdateContent(is480p, changed, (s0.n_2) obj, (Integer) obj2);
        }
    }

    public final boolean is480p;
    public final int changed;
}
