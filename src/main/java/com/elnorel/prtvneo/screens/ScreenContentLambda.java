/*
 * Sends one argument plus three captured Objects to one of eight screen functions. These span
 * login focus order, VOD and serial search, a settings category restriction, archive and catchup
 * lists, live TV channel selection and a player host effect. Each case casts first, second and
 * third to the types its target needs, so the same field holds a List for kinds 2 and 4 but a
 * CatchupProgramItem for kind 5.
 */
package com.elnorel.prtvneo.screens;

import app.ui.lambdas.w_2;

import androidx.compose.runtime.DisposableEffectScope;

import c1.t_2;

import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.models.SessionManager;
import com.elnorel.prtvneo.models.catchup.CatchupProgramItem;
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel;
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import s0.w0_2;

// Shared lambda class; kind selects which body runs.
public final class ScreenContentLambda implements Function1 {
    public final int kind;
    /**
     * Left untyped so every kind can share the class. A wrong type given to the constructor is
     * caught only by the cast in invoke().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ScreenContentLambda(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 2, 4 and 5 take a w_2 argument. Kinds 0, 1, 3 and 6 take j1.k_2, h0.t0_2, Boolean
        // and B2CChannelItem respectively, and any other kind takes a DisposableEffectScope.
        switch (this.kind) {
            case 0:
                return LoginScreenKt$LoginScreenContent$2.LoginScreenContent$lambda$9$lambda$8$setFocusOrder((j1.p_2) this.first, (j1.p_2) this.second, (j1.p_2) this.third, (j1.k_2) obj);
            case 1:
                return MoviesScreenKt$VodSearchDialog$2.VodSearchDialog$lambda$54$lambda$53$onKeyboardSearch((j1.f_2) this.first, (e2.q2_2) this.second, (w0_2) this.third, (h0.t0_2) obj);
            case 2:
                return SerialListScreenKt$SearchSerialDialog$2.SearchSerialDialog$lambda$24$lambda$23((List) this.first, (Function1) this.second, (Function0) this.third, (w_2) obj);
            case 3:
                return SettingsScreenKt$SettingsScreen$5$5.SettingsScreen$lambda$104$lambda$103$lambda$102$applyLiveCategoryRestriction((t_2) this.first, (String) this.second, (SessionManager) this.third, (Boolean) obj);
            case 4:
                return ArchiveScreenKt.addDayItems$lambda$46$lambda$45$lambda$44((List) this.first, (Function1) this.second, (w0_2) this.third, (w_2) obj);
            case 5:
                return CatchupScreenKt.addProgramItems$lambda$57$lambda$56$lambda$55((CatchupProgramItem) this.first, (ArrayList) this.second, (Function1) this.third, (w_2) obj);
            case 6:
                return LiveTvScreenKt.selectChannel((LiveTvViewModel) this.first, (m7.e0_2) this.second, (w0_2) this.third, (B2CChannelItem) obj);
            default:
                return PlayerHostScreenKt.playerHostEffect((PlayerHostViewModel) this.first, (w0_2) this.second, (s0.i2_2) this.third, (DisposableEffectScope) obj);
        }
    }
}
