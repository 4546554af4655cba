/*
 * Keeps one shared wrapper per piece of settings-screen slot content, so every reader gets the
 * same instance from these vals. Each field pairs a fixed integer key with a target: either a
 * named object from this package, such as SettingsPinLabel, or the INSTANCE of a numbered
 * singleton class. Where the target is shown, a Function3 field wraps a target taking RowScope,
 * Composer and Int, and a Function2 field wraps one taking Composer and Int. All thirty wrappers
 * are built together when the object is first accessed.
 */
package com.elnorel.prtvneo.screens

import a1.ComposableLambdaImpl

/**
 * Composable-lambda singletons for the settings screen dialogs and sections.
 */
internal object `ComposableSingletons$SettingsScreenKt` {
    /**
     * The star-projected types mean a caller must cast before invoking. The key, here -1248690162,
     * is the first constructor argument, and no two fields in this object share a key.
     */
    internal val lambda_1: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1248690162, `ComposableSingletons$SettingsScreenKt$1`.INSTANCE, false)
    /**
     * Field numbers and class suffixes do not line up: lambda_2 wraps the class ending in 12, and
     * lambda_3 wraps the one ending in 23.
     */
    internal val lambda_2: Function3<*, *, *, *> =
        ComposableLambdaImpl(-267939380, `ComposableSingletons$SettingsScreenKt$12`.INSTANCE, false)
    internal val lambda_3: Function2<*, *, *> =
        ComposableLambdaImpl(-2013806169, `ComposableSingletons$SettingsScreenKt$23`.INSTANCE, false)
    internal val lambda_4: Function2<*, *, *> =
        ComposableLambdaImpl(624052870, `ComposableSingletons$SettingsScreenKt$25`.INSTANCE, false)
    internal val lambda_5: Function2<*, *, *> =
        ComposableLambdaImpl(163845667, `ComposableSingletons$SettingsScreenKt$26`.INSTANCE, false)
    internal val lambda_6: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1878022780, `ComposableSingletons$SettingsScreenKt$27`.INSTANCE, false)
    /**
     * lambda_7 wraps SettingsSeekDialogTitle, a Function2 object, which matches the field's
     * declared Function2 type.
     */
    internal val lambda_7: Function2<*, *, *> =
        ComposableLambdaImpl(-323794273, SettingsSeekDialogTitle, false)
    internal val lambda_8: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1420925561, SettingsParentalEnableButton, false)
    /**
     * lambda_9 and lambda_14 wrap CommonCancelButtonSecondary and CommonCancelButton. These two
     * objects make identical calls but keep separate keys here.
     */
    internal val lambda_9: Function3<*, *, *, *> =
        ComposableLambdaImpl(482738117, CommonCancelButtonSecondary, false)
    internal val lambda_10: Function2<*, *, *> =
        ComposableLambdaImpl(2036966624, `ComposableSingletons$SettingsScreenKt$2`.INSTANCE, false)
    internal val lambda_11: Function2<*, *, *> =
        ComposableLambdaImpl(-1799836305, SettingsPinRangeHint, false)
    internal val lambda_12: Function2<*, *, *> =
        ComposableLambdaImpl(1323719768, SettingsPinConfirmLabel, false)
    internal val lambda_13: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1988897784, SettingsParentalDisableButton, false)
    internal val lambda_14: Function3<*, *, *, *> =
        ComposableLambdaImpl(-85234106, CommonCancelButton, false)
    internal val lambda_15: Function2<*, *, *> =
        ComposableLambdaImpl(1468994401, SettingsParentalDisableTitle, false)
    internal val lambda_16: Function2<*, *, *> =
        ComposableLambdaImpl(1927158768, SettingsPinLabel, false)
    internal val lambda_17: Function3<*, *, *, *> =
        ComposableLambdaImpl(-909030171, SettingsUnlockButton, false)
    internal val lambda_18: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1250709085, `ComposableSingletons$SettingsScreenKt$10`.INSTANCE, false)
    internal val lambda_19: Function2<*, *, *> =
        ComposableLambdaImpl(-39063298, `ComposableSingletons$SettingsScreenKt$11`.INSTANCE, false)
    internal val lambda_20: Function2<*, *, *> =
        ComposableLambdaImpl(-745483571, `ComposableSingletons$SettingsScreenKt$13`.INSTANCE, false)
    internal val lambda_21: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1116768175, `ComposableSingletons$SettingsScreenKt$14`.INSTANCE, false)
    internal val lambda_22: Function3<*, *, *, *> =
        ComposableLambdaImpl(-136017393, `ComposableSingletons$SettingsScreenKt$15`.INSTANCE, false)
    internal val lambda_23: Function2<*, *, *> =
        ComposableLambdaImpl(-1881884182, `ComposableSingletons$SettingsScreenKt$16`.INSTANCE, false)
    internal val lambda_24: Function2<*, *, *> =
        ComposableLambdaImpl(755974857, `ComposableSingletons$SettingsScreenKt$17`.INSTANCE, false)
    internal val lambda_25: Function3<*, *, *, *> =
        ComposableLambdaImpl(-1953112917, `ComposableSingletons$SettingsScreenKt$18`.INSTANCE, false)
    internal val lambda_26: Function3<*, *, *, *> =
        ComposableLambdaImpl(838756073, `ComposableSingletons$SettingsScreenKt$19`.INSTANCE, false)
    internal val lambda_27: Function2<*, *, *> =
        ComposableLambdaImpl(1775789060, `ComposableSingletons$SettingsScreenKt$20`.INSTANCE, false)
    internal val lambda_28: Function2<*, *, *> =
        ComposableLambdaImpl(-811320616, `ComposableSingletons$SettingsScreenKt$21`.INSTANCE, false)
    internal val lambda_29: Function2<*, *, *> =
        ComposableLambdaImpl(1865639059, `ComposableSingletons$SettingsScreenKt$22`.INSTANCE, false)
    internal val lambda_30: Function2<*, *, *> =
        ComposableLambdaImpl(1825364860, `ComposableSingletons$SettingsScreenKt$24`.INSTANCE, false)
}
