package com.dalnedex.app.ui.detail

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

// 详情页路由的内容：从路由参数取出 bvid，缺省为空字符串
internal fun detailDestinationContent(
    navController: NavController,
    dependencies: DetailScreenDependencies
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bvid = backStackEntry.arguments?.getString("bvid") ?: ""
    DetailScreenHost(navController, bvid, dependencies)
}
