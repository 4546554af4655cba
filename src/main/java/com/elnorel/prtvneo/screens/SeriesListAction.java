/*
 * Binds a view model and one series item to a no-argument action that goes through
 * SerialDetailsScreenKt. Kind 0 handles a long click and any other kind selects the item.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.SeriesContentItem;
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel;

import we.a_2;

public final class SeriesListAction implements a_2 {
    public final int kind;
    public final ListaMeaViewModel viewModel;
    public final SeriesContentItem item;

    public SeriesListAction(ListaMeaViewModel viewModel, SeriesContentItem item, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SerialDetailsScreenKt.onSeriesItemLongClick(this.viewModel, this.item);
            default:
                // Both branches pass the same view model and item, so only kind differs.
                return SerialDetailsScreenKt.onSeriesItemSelected(this.viewModel, this.item);
        }
    }
}
