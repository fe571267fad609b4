package com.dalnedex.app.ui.detail

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Content of the "video/{bvid}" destination; the route table hands it to the graph as the
 * composable (scope, back-stack entry, composer, changed).
 */
class BackStackEntryComposable(
    val navController: NavController,
    val dependencies: CommentFocusCallbacks,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        detailDestinationContent(navController, dependencies)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        // A composable lambda is compiled to a ComposableLambda taking the composer and changed
        // flags after its own arguments.
        (content as ComposableLambda)
            .invoke(scope, backStackEntry, composer, changed)
    }
}

// 详情页路由的内容：从路由参数取出 bvid，缺省为空字符串
internal fun detailDestinationContent(
    navController: NavController,
    dependencies: CommentFocusCallbacks
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bvid = backStackEntry.arguments?.getString("bvid") ?: ""
    DetailContent(navController, bvid, dependencies)
}
