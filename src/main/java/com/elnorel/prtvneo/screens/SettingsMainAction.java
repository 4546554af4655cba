/*
 * Zero-argument action that captures a single m7.q_2 and passes it to one of six functions chosen
 * by kind: 0 and 1 go to the settings screen's profiles and speed test handlers, 2 to 4 to
 * MainScreenKt helpers, and any other value to showMainScreenOverlay.
 */
package com.elnorel.prtvneo.screens;

public final class SettingsMainAction implements we.a_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final m7.q_2 item;

    public SettingsMainAction(m7.q_2 nav, int kind) {
        this.kind = kind;
        this.item = nav;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return SettingsScreenKt$SettingsScreen$5$5.navigateToProfiles(item);
            case 1: return SettingsScreenKt$SettingsScreen$5$6.openSpeedTest(item);
            case 2: return MainScreenKt.buildMainRoute(item);
            case 3: return MainScreenKt.launchNavigationTarget(item);
            case 4: return MainScreenKt.mainScreenContentSection(item);
            default: return MainScreenKt.showMainScreenOverlay(item);
        }
    }
}
