package com.elnorel.prtvneo.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to {@link CategoryAdapter}'s touch handler.
 */
public final class CategoryTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The returned value tells the view whether this touch was consumed.
        return CategoryAdapter.handleTouch(v, event);
    }
}
