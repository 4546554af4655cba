/*
 * Holds a q_2 and a w0_2 and, on each no-argument invoke, calls one of twelve MainScreenKt
 * handlers with both, chosen by kind. The mapping is fixed by the switch, so renumbering a case
 * changes which handler every existing creator using that kind reaches.
 */
package com.elnorel.prtvneo.screens;

import m7.q_2;
import s0.w0_2;
import we.a_2;

public final class MainScreenActionSwitch implements a_2 {
    public final int kind;
    public final q_2 scope;
    public final w0_2 owner;

    /**
     * kind is not checked: values 0 to 10 select their own case and any other value takes the
     * default.
     */
    public MainScreenActionSwitch(q_2 scope, w0_2 owner, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MainScreenKt.onMainScreenClick(this.scope, this.owner);
            case 1:
                return MainScreenKt.handleMainScreenOpen(this.scope, this.owner);
            case 2:
                return MainScreenKt.onMainScreenItemClick(this.scope, this.owner);
            case 3:
                return MainScreenKt.handleMainScreenSelect(this.scope, this.owner);
            case 4:
                return MainScreenKt.mainScreenStateContent(this.scope, this.owner);
            case 5:
                return MainScreenKt.onMainScreenStateChanged(this.scope, this.owner);
            case 6:
                return MainScreenKt.onMainScreenItemTap(this.scope, this.owner);
            case 7:
                return MainScreenKt.toggleMainScreenState(this.scope, this.owner);
            case 8:
                return MainScreenKt.onMainScreenSwipe(this.scope, this.owner);
            case 9:
                return MainScreenKt.onMainScreenToggle(this.scope, this.owner);
            case 10:
                return MainScreenKt.mainScreenHandler(this.scope, this.owner);
            // Reached for kind 11 and for any value outside 0 to 10, so kind 12 or -1 also
            // navigates from the menu.
            default:
                return MainScreenKt.onNavigateFromMenu(this.scope, this.owner);
        }
    }
}
