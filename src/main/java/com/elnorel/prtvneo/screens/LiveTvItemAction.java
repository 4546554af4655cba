/*
 * Routes a selection from the live TV lists to the view model. Kind 0 treats the invoke argument
 * as a category and any other kind treats it as a channel.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.B2CCategoryItem;
import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel;

import we.c_2;

public final class LiveTvItemAction implements c_2 {
    public final int kind;
    public final LiveTvViewModel viewModel;

    public LiveTvItemAction(LiveTvViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object item) {
        switch (kind) {
            case 0:
                return LiveTvScreenKt.onCategorySelected(this.viewModel, (B2CCategoryItem) item);
            default:
                // Passing a category when kind is not 0 throws ClassCastException on this cast.
                return LiveTvScreenKt.onChannelSelected(this.viewModel, (B2CChannelItem) item);
        }
    }
}
