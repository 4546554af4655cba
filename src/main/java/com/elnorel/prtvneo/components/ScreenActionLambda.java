/*
 * Stores a label string, two ints and a long colour so that a label composable can be re-invoked
 * with a composer context and an int. Every branch passes the stored values in the order sub,
 * title, backgroundColor, contentColor. The targets are the premium section header, the master
 * search label and the speed test label.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.screens.MasterSearchScreenKt;
import com.elnorel.prtvneo.screens.SpeedTestScreenKt;

import lambdas.BiCallback;

import runtime.ComposerContext;

/**
 * Two-argument lambda that restarts a labelled composable chosen by {@link #type}.
 */
public final class ScreenActionLambda implements BiCallback {
    public final int title;
    public final long backgroundColor;
    public final int type;
    public final int contentColor;
    public final String sub;

    /**
     * Always selects type 0, the premium section header. Its parameter order differs from the
     * five-argument constructor's, so callers must not swap them.
     */
    public ScreenActionLambda(int title, int contentColor, long backgroundColor, String sub) {
        this.type = 0;
        this.sub = sub;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
    }

    /**
     * Type 0 selects the premium header, type 1 the master search label, and any other value the
     * speed test label.
     */
    public ScreenActionLambda(int title, long backgroundColor, String sub, int contentColor, int type) {
        this.type = type;
        this.sub = sub;
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p1 must be a boxed Integer and p0 a ComposerContext, or the casts fail at invoke time.
        switch (type) {
            case 0: return ListaMeaSectionKt.premiumSectionHeader(sub, title, backgroundColor, contentColor, (ComposerContext) p0, (int) p1);
            case 1: return MasterSearchScreenKt.recomposeLabel(sub, title, backgroundColor, contentColor, (ComposerContext) p0, (int) p1);
            default: return SpeedTestScreenKt.recomposeLabel(sub, title, backgroundColor, contentColor, (ComposerContext) p0, (int) p1);
        }
    }
}
