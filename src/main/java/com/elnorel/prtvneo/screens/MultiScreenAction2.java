/*
 * Zero-argument action holding five captured values and dispatching them by kind to a login click,
 * a PIN key, a profile selection or a pin-gated live TV handler. The slots are mostly typed Object
 * so one class serves all four targets; each branch casts them back, so the stored types must
 * match the chosen kind or ClassCastException is thrown.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.profiles.ProfilesSync;

import hf.d0_2;

import s0.w0_2;

public final class MultiScreenAction2 implements we.a_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final w0_2 fourth;
    public final Object fifth;

    /**
     * General constructor for kinds 0, 2 and the default; fourth is typed w0_2 because every
     * branch passes it as that type.
     */
    public MultiScreenAction2(Object first, Object second, Object third, w0_2 fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third; this.fourth = fourth; this.fifth = fifth;
    }
    /**
     * Always kind 1; setPin is stored in third, node in fourth and scope in fifth, and invoke
     * passes fourth, fifth, then third, so handlePinKey receives node, scope, setPin after pin and
     * onSuccess.
     */
    public MultiScreenAction2(String pin, we.c_2 onSuccess, w0_2 node, w0_2 scope, w0_2 setPin) {
        this.kind = 1;
        this.first = pin; this.second = onSuccess; this.fourth = node; this.fifth = scope; this.third = setPin;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return LoginScreen$onCreate$4.onLoginClicked((LoginScreen) first, (e2.q2_2) second, (j1.f_2) third, fourth, (w0_2) fifth);
            case 1: return ProfilePickerScreenKt$PremiumPinDialog$2$3$3.handlePinKey((String) first, (we.c_2) second, fourth, (w0_2) fifth, (w0_2) third);
            case 2: return ProfilePickerScreenKt$ProfilePickerScreen$6$1$5$1$1$2.onProfileSelected((SessionManager) first, (ProfilesSync.ProfileDoc) second, (d0_2) third, fourth, (m7.e0_2) fifth);
            default: return LiveTvScreenKt.pinGatedClick((SessionManager) first, (we.a_2) second, (j1.f_2) third, fourth, (w0_2) fifth);
        }
    }
}
