package com.elnorel.prtvneo.di;

import android.content.Context;

import com.elnorel.prtvneo.models.CoreTokenStore;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class CoreDependencyProvider implements Function0 {
    /**
     * 0 builds the authenticated client. Any other value, not only 1, runs the token store's
     * createPrefs body.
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
                return CoreNetworkModule.provideAuthenticatedOkHttpClient$lambda$1(this.store, this.context);
            default:
                return CoreTokenStore.createPrefs$lambda$1(this.store, this.context);
        }
    }
}
