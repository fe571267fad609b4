package app.publisher

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost

import androidx.compose.ui.Modifier.Companion
import androidx.compose.ui.Modifier

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/**
 * Builds the navigation graph from builder and hands it to ComposeNavGraph. Modifier, alignment
 * and transitions fall back to defaults.
 */
@Composable
fun HomeNavHost(
    navController: NavHostController,
    modifier: Modifier = Companion,
    contentAlignment: Alignment = Alignment.TopStart,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { fadeIn(animationSpec = tween(700)) },
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { fadeOut(animationSpec = tween(700)) },
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitTransition,
    builder: NavGraphBuilder.() -> Unit,
) {
    // The graph is rebuilt when the start route or the builder changes; otherwise the stored graph
    // is reused.
    val graph = remember("home", builder) {
        // builder fills a fresh graph builder bound to the controller's navigator provider.
        // build() then yields the graph that is stored for later passes.
        val graphBuilder = NavGraphBuilder(navController.navigatorProvider, "home", null)
        graphBuilder.builder()
        graphBuilder.build()
    }
    ComposeNavGraph(
        navController,
        graph,
        modifier,
        contentAlignment,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
    )
}

/**
 * Binds the graph to the controller and, on a new graph, restores saved state or handles the
 * launching intent. It then draws the top visible entry with transitions, followed by dialogs.
 *
 * These steps live in the controller's and the compose navigator's internal state, so they are
 * taken through Navigation's public NavHost, which sets the view model store and the graph, runs
 * the back handling and draws the entries and the dialogs.
 */
@Composable
fun ComposeNavGraph(
    navController: NavHostController,
    graph: NavGraph,
    modifier: Modifier,
    contentAlignment: Alignment,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
) {
    NavHost(
        navController,
        graph,
        modifier,
        contentAlignment,
        enterTransition,
        exitTransition,
        popEnterTransition,
        popExitTransition,
        null,
    )
}
