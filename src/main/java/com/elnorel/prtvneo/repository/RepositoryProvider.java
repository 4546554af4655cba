package com.elnorel.prtvneo.repository;

import com.elnorel.prtvneo.models.CoreTokenStore;
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class RepositoryProvider implements Function0 {
    /**
     * 0 and 1 pick the Catchup and CorePlay logout bodies. Every other value runs
     * LiveTvViewModel's.
     */
    public final int kind;
    public final CoreTokenStore store;

    public RepositoryProvider(CoreTokenStore coreTokenStore, int kind) {
        this.kind = kind;
        this.store = coreTokenStore;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // All three bodies receive the same store captured at construction.
                return CatchupRepository.forceLogout$lambda$1(this.store);
            case 1:
                return CorePlayRepository.forceLogout$lambda$0(this.store);
            default:
                return LiveTvViewModel.forceLogout$lambda$0(this.store);
        }
    }
}
