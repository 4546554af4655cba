/*
 * Maps a kind code to one of thirty NavGraphKt route builders and applies it to the single invoke
 * argument. Only kind is stored, so the result depends on nothing but the code and the argument.
 * Most builders take an s.h_2, kinds 1 to 5 take an Integer, and kinds 9 and 15 take an m7.h_2. An
 * argument of any other type makes the cast fail with ClassCastException.
 */
package com.elnorel.prtvneo.screens;

import we.c_2;

public final class NavGraphAction implements c_2 {
    public final int kind;

    /**
     * kind is not range-checked, so any value outside 0 to 28 builds the error route.
     */
    public NavGraphAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return NavGraphKt.buildHomeRoute((s.h_2) arg);
            case 1:
                // A null argument passes this Integer cast unchanged and reaches the builder as
                // null.
                return NavGraphKt.buildMoviesRoute((Integer) arg);
            case 2:
                return NavGraphKt.buildSeriesRoute((Integer) arg);
            case 3:
                return NavGraphKt.buildLiveTvRoute((Integer) arg);
            case 4:
                return NavGraphKt.buildCatchupRoute((Integer) arg);
            case 5:
                return NavGraphKt.buildEpgRoute((Integer) arg);
            case 6:
                return NavGraphKt.buildSearchRoute((s.h_2) arg);
            case 7:
                return NavGraphKt.buildSpeedTestRoute((s.h_2) arg);
            case 8:
                return NavGraphKt.buildProfileRoute((s.h_2) arg);
            case 9:
                // This case and case 15 expect an m7.h_2, a different type from the s.h_2 used by
                // their neighbours.
                return NavGraphKt.buildPlayerRoute((m7.h_2) arg);
            case 10:
                return NavGraphKt.buildDetailsRoute((s.h_2) arg);
            case 11:
                return NavGraphKt.buildGuideRoute((s.h_2) arg);
            case 12:
                return NavGraphKt.buildFavoritesRoute((s.h_2) arg);
            case 13:
                return NavGraphKt.buildHistoryRoute((s.h_2) arg);
            case 14:
                return NavGraphKt.buildLoginRoute((s.h_2) arg);
            case 15:
                return NavGraphKt.buildArgsRoute((m7.h_2) arg);
            case 16:
                return NavGraphKt.buildWatchRoute((s.h_2) arg);
            case 17:
                return NavGraphKt.buildInfoRoute((s.h_2) arg);
            case 18:
                return NavGraphKt.buildChannelRoute((s.h_2) arg);
            case 19:
                return NavGraphKt.buildReplayRoute((s.h_2) arg);
            case 20:
                return NavGraphKt.buildPinRoute((s.h_2) arg);
            case 21:
                return NavGraphKt.buildOnboardRoute((s.h_2) arg);
            case 22:
                return NavGraphKt.buildDetailRoute((s.h_2) arg);
            case 23:
                return NavGraphKt.buildLaunchRoute((s.h_2) arg);
            case 24:
                return NavGraphKt.buildResultRoute((s.h_2) arg);
            case 25:
                return NavGraphKt.buildSubscribeRoute((s.h_2) arg);
            case 26:
                return NavGraphKt.buildTrailerRoute((s.h_2) arg);
            case 27:
                return NavGraphKt.buildAboutRoute((s.h_2) arg);
            case 28:
                return NavGraphKt.buildFeedbackRoute((s.h_2) arg);
            // Reached for kind 29 and for any value outside 0 to 28, for example 30 or -1.
            default:
                return NavGraphKt.buildErrorRoute((s.h_2) arg);
        }
    }
}
