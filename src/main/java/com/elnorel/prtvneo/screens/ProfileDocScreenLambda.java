/*
 * Replays one of three restartable composables when invoked with a composer and a boxed integer:
 * archive lists in mode 0, a main screen content row in mode 1, or a profile grid in mode 2 and
 * above. Four Object fields are reused across modes, so their meaning depends on the mode. The
 * five-argument constructor fixes mode 2 and puts the profile doc, list, j1.p_2 value and callback
 * into them.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.profiles.ProfilesSync;

import java.util.List;

import s0.n_2;
import we.a_2;
import we.c_2;
import we.e_2;

public final class ProfileDocScreenLambda implements e_2 {
    public final Object callback;
    public final int index;
    public final int mode;
    public final Object profile;
    public final Object list;
    public final Object secondCallback;

    public ProfileDocScreenLambda(ProfilesSync.ProfileDoc profileDoc, List list, j1.p_2 focusRequester, a_2 callback, int index) {
        this.mode = 2;
        this.profile = profileDoc;
        this.list = list;
        // The j1.p_2 value goes into callback and the callback into secondCallback, the order in
        // which the mode 2 branch casts them back.
        this.callback = focusRequester;
        this.secondCallback = callback;
        this.index = index;
    }

    public ProfileDocScreenLambda(Object list, Object profile, je.e_2 callback, Object secondCallback, int index, int mode) {
        this.mode = mode;
        this.list = list;
        this.profile = profile;
        this.callback = callback;
        this.secondCallback = secondCallback;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                n_2 composer = (n_2) first;
                int intValue = ((Integer) second).intValue();
                // Mode 0 treats both list and profile as lists and both callbacks as c_2. The
                // six-argument constructor must therefore be given two lists and two c_2 values
                // for this mode.
                return ArchiveScreenKt.restartArchiveLists((List) this.list, (List) this.profile, (c_2) this.callback, (c_2) this.secondCallback, this.index, composer, intValue);
            case 1:
                // list is passed here without a cast, while profile and callback must be a_2 and
                // secondCallback must be a j1.p_2.
                return MainScreenKt.restartContentRow(this.list, (a_2) this.profile, (a_2) this.callback, (j1.p_2) this.secondCallback, this.index, (n_2) first, ((Integer) second).intValue());
            default:
                return ProfilePickerScreenKt.restartProfileGrid((ProfilesSync.ProfileDoc) this.profile, (List) this.list, (j1.p_2) this.callback, (a_2) this.secondCallback, this.index, (n_2) first, ((Integer) second).intValue());
        }
    }
}
