/*
 * Forwards each focus change of a view, with its new focus state, to
 * MultiviewActivity.ChannelPickerAdapter.applyFocusHighlight.
 */
package com.elnorel.prtvneo.activities;

import android.view.View;

public final class ChannelPickerFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MultiviewActivity.ChannelPickerAdapter.applyFocusHighlight(view, hasFocus);
    }
}
