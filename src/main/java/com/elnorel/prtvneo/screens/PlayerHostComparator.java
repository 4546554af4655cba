package com.elnorel.prtvneo.screens;

import androidx.media3.common.Format;

import java.util.Comparator;

/**
 * This is a raw Comparator, so both elements must be Format or compare throws a ClassCastException.
 */
public final class PlayerHostComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return PlayerHostScreenKt.compareByBitrate((Format) a, (Format) b);
    }
}
