/*
 * Holds one captured j1.p_2 and, when invoked with a j1.k_2, passes both to setFocusLeft for kind
 * 0 or to setNextFocus for any other kind.
 */
package com.elnorel.prtvneo.screens;

public final class LoginContentLambda implements we.c_2 {

    // selects which lambda body invoke runs
    public final int kind;
    public final j1.p_2 param;

    public LoginContentLambda(j1.p_2 focusRequester, int kind) {
        this.kind = kind;
        this.param = focusRequester;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: return LoginScreenKt$LoginScreenContent$2.setFocusLeft(param, (j1.k_2) o);
            default: return LoginScreenKt$LoginScreenContent$2.setNextFocus(param, (j1.k_2) o);
        }
    }
}
