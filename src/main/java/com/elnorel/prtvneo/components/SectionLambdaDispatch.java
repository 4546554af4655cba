/*
 * Holds only a selector, so each branch works on the incoming argument alone. Drawing scopes get a
 * glow, span scopes get a full-row span, and type 5 reports an upload success. Any other type
 * returns whether the argument is null.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.utils.SupportTracking;

import draw.DrawingScope;

import grid.SpanScope;

import lambdas.KeyListener;

/**
 * Single-argument lambda that picks its target by {@link #type}.
 */
public final class SectionLambdaDispatch implements KeyListener {
    public final int type;
    public SectionLambdaDispatch(int i) {
        this.type = i;
    }


    @Override
    public final Object invoke(Object p0) {
        switch (type) {
            case 0: return ListaMeaSectionKt.drawEmptyStateGlow((DrawingScope) p0);
            case 1: return ListaMeaSectionKt.fullRowSpan((SpanScope) p0);
            case 2: return ListaMeaSectionKt.fullRowSpanAlt((SpanScope) p0);
            case 3: return ListaMeaSectionKt.fullRowSpanPremium((SpanScope) p0);
            case 4: return ListaMeaSectionKt.drawListaGlow((DrawingScope) p0);
            case 5: return SupportTracking.onUploadSuccess((Void) p0);
            // Returns a boxed Boolean; for example, type 6 invoked with null yields true, and with
            // any object yields false.
            default: return p0 == null;
        }
    }
}
