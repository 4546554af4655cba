/*
 * Clears the tokens of the captured CoreTokenStore on behalf of one of three callers picked by
 * kind, after logging an error under that caller's tag. Every branch returns Unit.INSTANCE, so the
 * result carries no data.
 */
package com.elnorel.prtvneo.repository;

import android.util.Log;

import com.elnorel.prtvneo.models.CoreTokenStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class RepositoryProvider implements Function0 {
    public final int kind;
    public final CoreTokenStore store;

    public RepositoryProvider(CoreTokenStore coreTokenStore, int kind) {
        this.kind = kind;
        this.store = coreTokenStore;
    }

    @Override
    public final Object invoke() {
        // The branches differ only in log tag and message. Kinds 0 and 1 have their own, and any
        // other value logs under LiveTvViewModel before clearing.
        switch (this.kind) {
            case 0:
                Log.e("CatchupRepo", "Force logout triggered");
                this.store.clearTokens();
                return Unit.INSTANCE;
            case 1:
                Log.e("CorePlayRepo", "Force logout triggered from CorePlayRepository");
                this.store.clearTokens();
                return Unit.INSTANCE;
            default:
                Log.e("LiveTvViewModel", "Force logout triggered");
                this.store.clearTokens();
                return Unit.INSTANCE;
        }
    }
}
