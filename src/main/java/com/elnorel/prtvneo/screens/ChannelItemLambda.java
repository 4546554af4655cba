/*
 * Takes an Integer and an item and forwards them by kind to one of five static functions in the
 * player host, channel guide and live TV screens, returning that function's result.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.B2CCategoryItem;
import com.elnorel.prtvneo.models.B2CChannelItem;
import com.elnorel.prtvneo.models.XcEpgItem;
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel;

import kotlin.jvm.functions.Function2;

// Shared lambda class; kind selects which body runs.
public final class ChannelItemLambda implements Function2 {
    public final int kind;

    public ChannelItemLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is unboxed for every kind before the switch, so it must be a non-null Integer. The
        // required type of p2 differs per kind, for example XcEpgItem for kind 2 and
        // B2CChannelItem for any kind outside 0 to 3.
        int intValue = ((Integer) p1).intValue();
        switch (this.kind) {
            case 0:
                return PlayerHostScreenKt$PlayerHostScreen$14$8.PlayerHostScreen$lambda$38$lambda$37$lambda$36$lambda$35$lambda$34$channelKey(intValue, (PlayerHostViewModel.Channel) p2);
            case 1:
                return ChannelGuideV3ScreenKt.channelNumKey(intValue, (je.k_2) p2);
            case 2:
                return ChannelGuideV3ScreenKt.timelineItemKey(intValue, (XcEpgItem) p2);
            case 3:
                return LiveTvScreenKt.onCategoryPillClick(intValue, (B2CCategoryItem) p2);
            default:
                return LiveTvScreenKt.channelItemKey(intValue, (B2CChannelItem) p2);
        }
    }
}
