package com.elnorel.prtvneo.screens;

import e5.r_2;

import java.util.Comparator;

/**
 * This is a raw Comparator, so both elements must be r_2 or compare throws a ClassCastException.
 */
public final class PlayerHostComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return PlayerHostScreenKt.compareByBitrate((r_2) a, (r_2) b);
    }
}
