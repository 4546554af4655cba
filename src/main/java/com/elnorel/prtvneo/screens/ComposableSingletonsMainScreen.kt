/*
 * Holds the fixed composable pieces of the main screen as single shared instances. Every
 * composition that reads one of these fields gets the same lambda object, so Compose can treat it
 * as unchanged between recompositions. Fields built with composableLambdaInstance wrap a body kept
 * in another class under a fixed integer key; the rest are plain composable lambdas written
 * inline. The inline ones cover the search coming-soon title and short message, the channel guide
 * navigation destination, and three white icon-and-label button rows. The fields are initialised
 * once, when the object is first used.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import com.elnorel.prtvneo.R

// Internal Compose compiler singleton scaffolding for MainScreen.
internal object ComposableSingletonsMainScreen {
    /**
     * The Function3 shape means the body takes one argument of its own plus the Composer and the
     * changed-flags Int that Compose passes to every composable call. The integer is the group
     * key, and false leaves the wrapper untracked.
     */
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(1215598552, false, ComposableSingletonsMainScreen1)

    /**
     * The Function2 shape is a composable with no argument of its own, only the Composer and the
     * changed-flags Int.
     */
    internal val lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(285518751, false, ComposableSingletonsMainScreen12)

    internal val lambda_3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1362072160, false, ComposableSingletonsMainScreen13)

    internal val lambda_4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1805004293, false, ComposableSingletonsMainScreen14)

    internal val lambda_5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(319829874, false, ComposableSingletonsMainScreen15)

    internal val lambda_6: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(925374994, false, ComposableSingletonsMainScreen16)

    internal val lambda_7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1749725973, false, ComposableSingletonsMainScreen17)

    internal val lambda_8: Function2<Composer, Int, Any?> =
        composableLambdaInstance(2129914506, false, ComposableSingletonsMainScreen18)

    internal val lambda_9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-541611580, false, ComposableSingletonsMainScreen19)

    internal val lambda_10: Function2<Composer, Int, Any?> =
        composableLambdaInstance(685179131, false, ComposableSingletonsMainScreen2)

    internal val lambda_11: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(1627977618, false, ComposableSingletonsMainScreen3)

    internal val lambda_12: @Composable () -> Unit = {
        Text(stringResource(R.string.home_search_coming_title), color = TextMain)
    }

    internal val lambda_13: @Composable () -> Unit = {
        Text(stringResource(R.string.home_search_coming_msg_short), color = TextMuted)
    }

    /**
     * The NavBackStackEntry is ignored, so the channel guide renders the same way whatever
     * arguments the route carries.
     */
    internal val lambda_14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ChannelGuideV3Screen()
    }

    /**
     * Button content laid out in a row: a 20dp white icon, an 8dp gap, then a 15sp white label.
     * lambda_16 uses the same icon and style with the play string instead of the watch string.
     */
    internal val lambda_15: @Composable RowScope.() -> Unit = {
        Icon(android.support.v4.media.session.h_2.B(), null, Modifier.size(20.dp), Color.White)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.home_watch),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = r2.k_2.v,
        )
    }

    internal val lambda_16: @Composable RowScope.() -> Unit = {
        Icon(android.support.v4.media.session.h_2.B(), null, Modifier.size(20.dp), Color.White)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.common_play),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = r2.k_2.v,
        )
    }

    /**
     * Same layout as lambda_15 but with a different icon and the my-list label, so changing the
     * shared sizes means editing all three rows.
     */
    internal val lambda_17: @Composable RowScope.() -> Unit = {
        Icon(q8.f_2.s(), null, Modifier.size(20.dp), Color.White)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.home_mylist),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = r2.k_2.v,
        )
    }

    internal val lambda_18: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-785560536, false, ComposableSingletonsMainScreen10)

    internal val lambda_19: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(732885418, false, ComposableSingletonsMainScreen11)
}
