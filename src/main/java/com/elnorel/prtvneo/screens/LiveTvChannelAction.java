/*
 * Captures a flag, a callback and a channel item, and passes all three to one of three live TV
 * handlers when invoked without arguments. Kind 0 shows immersive info and kind 1 handles an
 * immersive channel click.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.B2CChannelItem;

import we.a_2;
import we.c_2;

public final class LiveTvChannelAction implements a_2 {
    public final int kind;
    public final boolean flag;
    public final c_2 callback;
    public final B2CChannelItem item;

    public LiveTvChannelAction(boolean flag, c_2 callback, B2CChannelItem item, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LiveTvScreenKt.immersiveInfoItem(this.flag, this.callback, this.item);
            case 1:
                return LiveTvScreenKt.onImmersiveChannelClick(this.flag, this.callback, this.item);
            // Any kind other than 0 and 1, negative values included, is treated as a long click.
            default:
                return LiveTvScreenKt.onChannelLongClick(this.flag, this.callback, this.item);
        }
    }
}
