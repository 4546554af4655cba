/*
 * Binds a content item, a poster-click callback and an int into a two-argument callback that
 * renders a card. When invoked with a composer context and an int, it treats the item as a series
 * item if originalImpl is 0 and as a VOD movie otherwise, then passes all values to the matching
 * card function.
 */
package com.elnorel.prtvneo.components;

import com.elnorel.prtvneo.models.CoreVodMovie;
import com.elnorel.prtvneo.models.SeriesContentItem;
import com.elnorel.prtvneo.ui.components.VodCardKt;

import lambdas.BiCallback;
import lambdas.Callback;

import runtime.ComposerContext;

public final class CardItemLambda implements BiCallback {
    public final Object item;
    public final Callback onPosterClick;
    public final int message0;
    public final int originalImpl;
    public CardItemLambda(Object item, Callback onPosterClick, int message0, int originalImpl) {
        this.originalImpl = originalImpl;
        this.item = item;
        this.onPosterClick = onPosterClick;
        this.message0 = message0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The item's runtime type must match the branch, or the cast throws ClassCastException. p1
        // must be a boxed Integer, because the (int) cast unboxes it.
        switch (originalImpl) {
            case 0: return SeriesCardKt.seriesCardContent((SeriesContentItem) item,
                    onPosterClick,
                    message0, (ComposerContext) p0, (int) p1);
            default: return VodCardKt.updateVodCard((CoreVodMovie) item,
                    onPosterClick,
                    message0, (ComposerContext) p0, (int) p1);
        }
    }
}
