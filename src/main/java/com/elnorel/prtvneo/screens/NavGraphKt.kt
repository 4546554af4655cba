/*
 * Builds the app's navigation graph as a Compose Navigation NavHost whose start route is "boot".
 * The boot screen shows a splash layout and at once replaces itself with "profiles", and every
 * later screen is reached by its string route. The host sets default transitions (fade plus a
 * horizontal slide), and most destinations override some or all of them. Route arguments are read
 * from the back stack entry's argument bundle, with empty or fixed fallbacks. Destinations that
 * need view models build them with factories given the application context, scoped to that back
 * stack entry.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.elnorel.prtvneo.R
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.viewmodel.LiveTvViewModelFactory
import com.elnorel.prtvneo.viewmodel.SearchViewModelFactory
import com.elnorel.prtvneo.viewmodel.SerialViewModel
import com.elnorel.prtvneo.viewmodel.SerialViewModelFactory
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.viewmodel.VodViewModelFactory

@Composable
fun AppNavGraph(navController: NavHostController) {
    val context = LocalContext.current
    val session = remember { SessionManager(context) }

    // Host-level transitions apply to any destination that does not set its own. The slide lambdas
    // receive the full width, so it / 6 on a 1080 px wide screen starts a pushed screen 180 px to
    // the right, while -it / 6 brings a popped-to screen in from 180 px on the left.
    NavHost(
        navController = navController,
        startDestination = "boot",
        enterTransition = {
            fadeIn(tween(300)) + slideInHorizontally(tween(300)) { it / 6 }
        },
        exitTransition = {
            fadeOut(tween(250))
        },
        popEnterTransition = {
            fadeIn(tween(300)) + slideInHorizontally(tween(300)) { -it / 6 }
        },
        popExitTransition = {
            fadeOut(tween(250)) + slideOutHorizontally(tween(300)) { it / 6 }
        }
    ) {
        // Uses only fades. Boot never stays on the back stack, because BootScreen pops it
        // inclusively when it navigates on to profiles.
        composable(
            "boot",
            enterTransition = { fadeIn(tween(400)) },
            exitTransition = { fadeOut(tween(400)) }
        ) {
            BootScreen(navController)
        }

        composable(
            "profiles",
            enterTransition = { fadeIn(tween(500)) },
            exitTransition = { fadeOut(tween(300)) }
        ) {
            ProfilePickerScreen(navController)
        }

        composable(
            "main",
            enterTransition = { fadeIn(tween(400)) },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(400)) },
            popExitTransition = { fadeOut(tween(250)) }
        ) {
            MainScreen(navController)
        }

        // All four transitions are set here, so none of the host's horizontal slides apply when
        // entering or leaving the series list.
        composable(
            "series",
            enterTransition = { fadeIn(tween(350)) },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(350)) },
            popExitTransition = { fadeOut(tween(250)) }
        ) {
            // The factory gets applicationContext rather than the activity context because the
            // ViewModel is retained across configuration changes and would otherwise hold a
            // reference to the activity.
            SerialListScreen(navController, viewModel(factory = SerialViewModelFactory(context.applicationContext)))
        }

        // Detail screens rise from below: slideInVertically receives the full height, so it / 3 on
        // a 1920 px tall screen starts the content 640 px down. A missing streamId becomes an
        // empty string through orEmpty instead of null.
        composable(
            "movieDetails/{streamId}",
            arguments = listOf(navArgument("streamId") { type = NavType.StringType }),
            enterTransition = {
                fadeIn(tween(400)) + slideInVertically(tween(450)) { it / 3 }
            },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(300)) },
            popExitTransition = {
                fadeOut(tween(350)) + slideOutVertically(tween(400)) { it / 3 }
            }
        ) { backStackEntry ->
            val streamId = backStackEntry.arguments?.getString("streamId").orEmpty()
            MovieDetailsScreen(navController, streamId)
        }

        composable(
            "series_details/{id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType }),
            enterTransition = {
                fadeIn(tween(400)) + slideInVertically(tween(450)) { it / 3 }
            },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(300)) },
            popExitTransition = {
                fadeOut(tween(350)) + slideOutVertically(tween(400)) { it / 3 }
            }
        ) { backStackEntry ->
            val id = backStackEntry.arguments?.getString("id").orEmpty()
            SeriesDetailsScreen(navController, id)
        }

        composable(
            "movies",
            enterTransition = { fadeIn(tween(350)) },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(350)) },
            popExitTransition = { fadeOut(tween(250)) }
        ) {
            MoviesScreen(navController)
        }

        // The highlighted stream is an optional query argument. Navigating to plain "live_tv"
        // matches this route and yields null, and declaring the argument nullable is what allows
        // the null default.
        composable(
            "live_tv?highlightedStreamId={highlightedStreamId}",
            arguments = listOf(navArgument("highlightedStreamId") { type = NavType.StringType; nullable = true; defaultValue = null }),
            enterTransition = { fadeIn(tween(350)) },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(350)) },
            popExitTransition = { fadeOut(tween(250)) }
        ) { backStackEntry ->
            LiveTvScreen(navController, backStackEntry.arguments?.getString("highlightedStreamId"))
        }

        // No popEnterTransition is given, so returning to settings from a deeper screen uses the
        // host's default fade and left-side slide.
        composable(
            "settings",
            enterTransition = {
                fadeIn(tween(300)) + slideInHorizontally(tween(350)) { it / 3 }
            },
            exitTransition = { fadeOut(tween(200)) },
            popExitTransition = {
                fadeOut(tween(250)) + slideOutHorizontally(tween(300)) { it / 3 }
            }
        ) {
            SettingsScreen(navController)
        }

        // No transitions are set, so the host defaults apply. Back is handled by popping the stack
        // rather than navigating to a route.
        composable("speedtest") {
            SpeedTestScreen(onBack = { navController.popBackStack() })
        }

        // The whole URL travels as one path segment, so callers must URL-encode it. Raw slashes
        // would split it and the route would not match.
        composable(
            "vod_player/{videoUrl}",
            arguments = listOf(navArgument("videoUrl") { type = NavType.StringType })
        ) { backStackEntry ->
            val videoUrl = backStackEntry.arguments?.getString("videoUrl").orEmpty()
            VodPlayerScreen(videoUrl)
        }

        composable(
            "player_host/{streamId}",
            arguments = listOf(navArgument("streamId") { type = NavType.StringType })
        ) { backStackEntry ->
            val streamId = backStackEntry.arguments?.getString("streamId").orEmpty()
            PlayerHostScreen(navController, streamId)
        }

        // channelId is declared IntType with no default, so it must be present and numeric. The
        // name and logo segments declare defaults of "TV" and an empty string.
        composable(
            "catchup_archive/{streamId}/{channelId}/{channelName}/{channelLogo}",
            arguments = listOf(
                navArgument("streamId") { type = NavType.StringType },
                navArgument("channelId") { type = NavType.IntType },
                navArgument("channelName") {
                    type = NavType.StringType
                    defaultValue = "TV"
                },
                navArgument("channelLogo") {
                    type = NavType.StringType
                    defaultValue = ""
                }
            )
        ) { backStackEntry ->
            val args = backStackEntry.arguments
            // The fallbacks here repeat the declared defaults and only take effect if the bundle
            // itself is null. getInt already returns 0 for a missing key.
            CatchupArchiveScreen(
                streamId = args?.getString("streamId").orEmpty(),
                channelId = args?.getInt("channelId") ?: 0,
                channelName = args?.getString("channelName") ?: "TV",
                channelLogo = args?.getString("channelLogo").orEmpty()
            )
        }

        // The guide screen receives no controller, so it cannot navigate from its own code.
        composable("channel_guide_v3") {
            ChannelGuideV3Screen()
        }

        composable(
            "search",
            enterTransition = {
                fadeIn(tween(300)) + slideInHorizontally(tween(350)) { it / 3 }
            },
            exitTransition = { fadeOut(tween(200)) },
            popExitTransition = {
                fadeOut(tween(250)) + slideOutHorizontally(tween(300)) { it / 3 }
            }
        ) {
            // Both view models are created first because SearchViewModelFactory takes them as
            // constructor input. They are scoped to the search entry, so they are separate
            // instances from the SerialViewModel created under "series".
            val vodViewModel: VodViewModel = viewModel(factory = VodViewModelFactory(context.applicationContext))
            val serialViewModel: SerialViewModel = viewModel(factory = SerialViewModelFactory(context.applicationContext))
            MasterSearchScreen(navController, viewModel(factory = SearchViewModelFactory(vodViewModel, serialViewModel)))
        }

        composable(
            "radio",
            enterTransition = { fadeIn(tween(350)) },
            exitTransition = { fadeOut(tween(250)) },
            popEnterTransition = { fadeIn(tween(350)) },
            popExitTransition = { fadeOut(tween(250)) }
        ) {
            // LiveTvViewModelFactory takes no context, unlike the other factories used in this
            // graph.
            RadioScreen(navController, viewModel(factory = LiveTvViewModelFactory()))
        }

        // Both channel and url are path segments, so each must be URL-encoded by the caller. A
        // missing value reaches the player as an empty string.
        composable(
            "radio_player/{channel}/{url}",
            arguments = listOf(
                navArgument("channel") { type = NavType.StringType },
                navArgument("url") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val channel = backStackEntry.arguments?.getString("channel").orEmpty()
            val url = backStackEntry.arguments?.getString("url").orEmpty()
            RadioPlayerScreen(channel, url)
        }

        // Uses the host's default transitions.
        composable("lista_mea") {
            ListaMeaScreen(navController)
        }
    }
}

/**
 * Shows a splash layout (logo, spinner and localized loading text on a dark background) while a
 * launched effect moves the user on to profile selection.
 */
@Composable
private fun BootScreen(navController: NavHostController) {
    val context = LocalContext.current
    val session = remember { SessionManager(context) }

    // Runs once when the boot screen enters composition
    LaunchedEffect(Unit) {
        // popUpTo with inclusive removes "boot" from the back stack, so pressing back on profiles
        // leaves the graph instead of recomposing BootScreen and triggering this navigation again.
        navController.navigate("profiles") {
            popUpTo("boot") { inclusive = true }
        }
    }

    // The splash content is visible only for as long as the navigation and the 400 ms boot
    // fade-out take.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF060A14)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.prtvneo),
                contentDescription = "App logo",
                modifier = Modifier.size(220.dp)
            )
            Spacer(Modifier.height(14.dp))
            CircularProgressIndicator(
                color = Color(0xFFFF2D92),
                strokeWidth = 2.dp
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.common_loading_dots),
                color = Color(0xFFEEF0F8),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
