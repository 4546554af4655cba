/*
 * Stores the arguments for one of two restartable composable calls and replays them when invoked
 * with a composer and a boxed change value. The constructor chosen sets the mode. The AppLanguage
 * constructor gives mode 0 and a language option, and the String constructor gives mode 1 and a
 * movie category chip.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.utils.AppLanguage;

import s0.n_2;
import we.a_2;
import we.c_2;
import we.e_2;

public final class LanguageScreenLambda implements e_2 {
    public final je.e_2 callback;
    public final boolean enabled;
    public final int index;
    /**
     * Typed Object because it holds an AppLanguage in mode 0 and a String in mode 1; the cast in
     * invoke relies on this pairing.
     */
    public final Object language;
    public final int mode;

    public LanguageScreenLambda(String language, boolean enabled, a_2 callback, int index) {
        this.mode = 1;
        this.language = language;
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
    }

    public LanguageScreenLambda(boolean enabled, AppLanguage language, c_2 callback, int index) {
        this.mode = 0;
        this.enabled = enabled;
        this.language = language;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Any mode other than 0 goes to the category chip branch, which casts the callback to a_2.
        switch (this.mode) {
            case 0:
                return LanguageScreenKt.restartLanguageOption(this.enabled, (AppLanguage) this.language, (c_2) this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
            default:
                return MoviesScreenKt.restartCategoryChip((String) this.language, this.enabled, (a_2) this.callback, this.index, (n_2) composer, ((Integer) changed).intValue());
        }
    }
}
