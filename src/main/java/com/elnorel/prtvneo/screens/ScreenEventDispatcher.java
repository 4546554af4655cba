/*
 * Stateless one-argument callback that routes its argument to one of thirty screen functions by
 * kind, casting it to the type that function takes. It captures nothing besides kind, so instances
 * with the same kind behave identically.
 */
package com.elnorel.prtvneo.screens;

import android.view.MotionEvent;

import com.elnorel.prtvneo.models.SeriesContentItem;

import l1.a0_2;

import n1.d_2;

public final class ScreenEventDispatcher implements we.c_2 {

    // selects which lambda body invoke runs
    public final int kind;

    /**
     * Any kind outside 0 to 28, negative values included, reaches the search backdrop branch.
     */
    public ScreenEventDispatcher(int kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object o) {
        // The argument type depends on kind: MotionEvent for 0, d_2 for 1, 2, 14, 15, 22, 23 and
        // the default, m7.u0_2 for 3, 4, 8 and 10, Integer for 11, SeriesContentItem for 12, a0_2
        // for 24, and m7.i0_2 for the rest; a mismatch throws ClassCastException.
        switch (kind) {
            case 0: return LoginScreenKt$LoginScreenContent$2.isHoverExit((MotionEvent) o);
            case 1: return MainScreenKt$AcumLaTvHero$4$2$1.drawHeroGlow((d_2) o);
            case 2: return MainScreenKt$HeroMovieCard$1.drawHeroGlow((d_2) o);
            // Step numbers do not follow kind order: kinds 3, 4 and 8 call markBootStep3, 1 and 5,
            // while kinds 5, 6 and 7 call bootNavStep1, 3 and 5.
            case 3: return NavGraphKt$BootScreen$1$1.markBootStep3((m7.u0_2) o);
            case 4: return NavGraphKt$BootScreen$1$1.markBootStep1((m7.u0_2) o);
            case 5: return NavGraphKt$BootScreen$1$1.bootNavStep1((m7.i0_2) o);
            case 6: return NavGraphKt$BootScreen$1$1.bootNavStep3((m7.i0_2) o);
            case 7: return NavGraphKt$BootScreen$1$1.bootNavStep5((m7.i0_2) o);
            case 8: return NavGraphKt$BootScreen$1$1.markBootStep5((m7.u0_2) o);
            case 9: return ProfilePickerScreenKt$ProfilePickerScreen$1$1.addProfilesArgument((m7.i0_2) o);
            case 10: return ProfilePickerScreenKt$ProfilePickerScreen$1$1.enableFlag((m7.u0_2) o);
            // The value is cast to Integer without unboxing, so a null argument passes the cast
            // and reaches defaultOffset as null.
            case 11: return ProfilePickerScreenKt$ProfilePickerScreen$6$1$5$1$1.defaultOffset((Integer) o);
            case 12: return SerialListScreenKt$SerialListScreen$8$1$3$1.serialKey((SeriesContentItem) o);
            case 13: return SettingsScreenKt$SettingsScreen$5$5.configureNavOptions((m7.i0_2) o);
            case 14: return LiveTvScreenKt.drawLiveTvBackdrop((d_2) o);
            case 15: return MainScreenKt.drawHeroCarousel((d_2) o);
            case 16: return MainScreenKt.onMainScreenBackPressed((m7.i0_2) o);
            case 17: return MainScreenKt.mainScreenItemClick((m7.i0_2) o);
            case 18: return MainScreenKt.onMainScreenNavigate((m7.i0_2) o);
            case 19: return MainScreenKt.onMainScreenDismissed((m7.i0_2) o);
            case 20: return MainScreenKt.configureMainNavOptions((m7.i0_2) o);
            case 21: return MainScreenKt.navigateToMainDestination((m7.i0_2) o);
            case 22: return MainScreenKt.onMainScreenResult((d_2) o);
            case 23: return MainScreenKt.drawMainScreenBackdrop((d_2) o);
            case 24: return MainScreenKt.applyPremiumPosterGraphics((a0_2) o);
            case 25: return MainScreenKt.onNavigateInvoked((m7.i0_2) o);
            case 26: return MainScreenKt.buildHomeRoute((m7.i0_2) o);
            case 27: return MainScreenKt.onMainScreenSelectNav((m7.i0_2) o);
            case 28: return MainScreenKt.navigateToMainRoute((m7.i0_2) o);
            default: return MasterSearchScreenKt.drawSearchBackdrop((d_2) o);
        }
    }
}
