package com.elnorel.prtvneo.activities

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.elnorel.prtvneo.screens.AppNavGraph

/** Shows the app's navigation graph with a remembered NavController. */
internal val MainContent: @Composable () -> Unit = {
    val navController = rememberNavController()
    AppNavGraph(navController)
}
