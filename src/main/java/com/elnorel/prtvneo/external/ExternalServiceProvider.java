/*
 * Runs one of fourteen zero-argument bodies, chosen by kind. Each case forwards to a static method
 * on another class, among them the XMLTV store, the speed test engine, the user info repository
 * and the update manager, and returns that result unchanged. kind is final, so one instance always
 * runs the same body.
 */
package com.elnorel.prtvneo.external;

import com.elnorel.prtvneo.network.CoreAuthInterceptor;
import com.elnorel.prtvneo.network.CoreHttp;
import com.elnorel.prtvneo.network.IpRetrofitInstance;
import com.elnorel.prtvneo.repository.UserInfoRepository;
import com.elnorel.prtvneo.speedtest.SpeedTestEngine;
import com.elnorel.prtvneo.utils.AnalyticsHelper;
import com.elnorel.prtvneo.utils.UpdateManager;

import kotlin.jvm.functions.Function0;

// Shared lambda class; kind selects which body runs.
public final class ExternalServiceProvider implements Function0 {
    /**
     * Fixed at construction and read on every invoke(). Only 0 through 12 have their own cases.
     */
    public final int kind;

    public ExternalServiceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LoaderPairing.sharedClient$lambda$3();
            case 1:
                return XMLTVStore.sharedZoneFormat$lambda$0();
            case 2:
                return XMLTVStore.sharedUtcFormat$lambda$1();
            case 3:
                return XtreamSource.sharedClient$lambda$2();
            case 4:
                return CoreAuthInterceptor.refreshClient$lambda$2();
            case 5:
                return CoreHttp.baseClient$lambda$1();
            case 6:
                return IpRetrofitInstance.api_delegate$lambda$0();
            case 7:
                return UserInfoRepository.forceLogout$lambda$2();
            case 8:
                return UserInfoRepository.getAuthedClient$lambda$1();
            case 9:
                return SpeedTestEngine.apiClient_delegate$lambda$0();
            case 10:
                return SpeedTestEngine.measureClient_delegate$lambda$1();
            case 11:
                return SpeedTestEngine.forceLogout$lambda$4();
            case 12:
                return AnalyticsHelper.sharedAnalytics$lambda$0();
            // Any kind outside 0 through 12, including negatives, runs UpdateManager's mainHandler
            // delegate body, so an unexpected kind does not throw and ends up here instead.
            default:
                return UpdateManager.mainHandler_delegate$lambda$0();
        }
    }
}
