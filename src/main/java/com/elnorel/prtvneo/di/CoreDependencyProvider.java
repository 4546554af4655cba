package com.elnorel.prtvneo.di;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elnorel.prtvneo.models.CoreTokenStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class CoreDependencyProvider implements Function0 {
    /**
     * 0 runs the network module's force logout: the tokens are cleared, then the logout is
     * broadcast. Any other value, not only 1, runs the token store's createPrefs body.
     */
    public final int kind;
    public final Context context;
    public final CoreTokenStore store;

    /**
     * The store comes before the context here, and both bodies receive them in that order.
     */
    public CoreDependencyProvider(CoreTokenStore coreTokenStore, Context context, int kind) {
        this.kind = kind;
        this.store = coreTokenStore;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Log.e("CoreNetworkModule", "Force logout triggered — refresh token invalid");
                this.store.clearTokens();
                this.context.sendBroadcast(new Intent("com.elnorel.prtvneo.ACTION_FORCE_LOGOUT"));
                return Unit.INSTANCE;
            default:
                return CoreTokenStore.Companion.createPrefs(this.store, this.context);
        }
    }
}
