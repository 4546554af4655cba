/*
 * Carries pairing-screen data (title, subtitle, poster bitmap, url, a flag and a position) and
 * forwards it, with the n_2 and Integer it receives, to PairingActivityKt.invokePairingContentTv
 * or invokePairingContentPhone. Both branches pass the same captured values in the same order, so
 * the only difference is which layout function kind selects.
 */
package com.elnorel.prtvneo.activities;

import android.graphics.Bitmap;

import s0.n_2;

import we.e_2;

public final class PairingScreenLambda implements e_2 {
    // 0 invokes the TV layout, any other value the phone layout
    public final int kind;
    public final boolean flag;
    public final int position;
    public final Bitmap poster;
    public final String subtitle;
    public final String title;
    public final String url;

    /**
     * Argument order differs from field order: n becomes position and the last argument, n2,
     * becomes kind. Swapping the two ints changes both the layout chosen and the position passed.
     */
    public PairingScreenLambda(String title, String subtitle, Bitmap bitmap, String url, boolean flag, int n, int n2) {
        this.kind = n2;
        this.title = title;
        this.subtitle = subtitle;
        this.poster = bitmap;
        this.url = url;
        this.flag = flag;
        this.position = n;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                n_2 composer = (n_2) composerArg;
                // changedArg is unboxed, so it must be a non-null Integer. It is passed through
                // unchanged as the flags argument.
                int flags = (Integer) changedArg;
                return PairingActivityKt.invokePairingContentTv(this.title, this.subtitle, this.poster, this.url, this.flag, this.position, composer, flags);
            }
            default:
        }
        n_2 composer = (n_2) composerArg;
        int flags = (Integer) changedArg;
        return PairingActivityKt.invokePairingContentPhone(this.title, this.subtitle, this.poster, this.url, this.flag, this.position, composer, flags);
    }
}
