package com.dalnedex.app.ui.detail

import app.flow.BlockRenderer
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import bangumi.BangumiDetailScreen
import com.dalnedex.app.data.model.response.ReplyItem
import live.LivePlayerScreen
import app.player.DanmakuPlayerScreen

/**
 * Content of the settings, comment replies, live player, video player and bangumi detail
 * destinations; the route table hands it to the graph as the composable (scope, back-stack entry,
 * composer, changed).
 */
class NavRouteContent(
    val navController: NavController,
    val routeType: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        navRouteContent(routeType, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        // A composable lambda is compiled to a ComposableLambda taking the composer and changed
        // flags after its own arguments.
        (content as ComposableLambda)
            .invoke(scope, backStackEntry, composer, changed)
    }
}

/**
 * 路由内容渲染逻辑。
 *
 * 根据 routeType 变体将 NavBackStackEntry 参数解析后渲染对应的详情/页面组件。
 */
internal fun navRouteContent(
    routeType: Int,
    navController: NavController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    when (routeType) {
        // routeType 0 is reply detail, 1 is back-only, 2 is live room and 3 is the player. Any
        // other value renders bangumi detail.
        0 -> {
            val bvid = backStackEntry.arguments?.getString("bvid").orEmpty()
            // Bundle.getLong already returns 0 for an absent key. The elvis operator only covers a
            // null arguments bundle.
            val aid = backStackEntry.arguments?.getLong("aid") ?: 0L
            val rootRpid = backStackEntry.arguments?.getLong("rootRpid") ?: 0L
            // The detail page stores the root reply in its own entry before navigating here, so it
            // is read from navController.previousBackStackEntry, not from backStackEntry.
            val rootReplyJson = navController.previousBackStackEntry
                ?.savedStateHandle
                ?.get<String>("video_detail_root_reply_json")
            val initialRootReply = rootReplyJson?.let {
                // Malformed or absent JSON yields a null initial reply instead of throwing.
                runCatching { json.decodeFromString(ReplyItem.serializer(), it) }.getOrNull()
            }
            ReplyDetailScreen(
                bvid = bvid,
                aid = aid,
                rootRpid = rootRpid,
                item = initialRootReply,
                onBack = { navController.popBackStack() }
            )
        }
        1 -> {
            // The settings page; its own back handling pops the back stack.
            BlockRenderer.SettingsScreen { navController.popBackStack() }
        }
        2 -> {
            val roomId = backStackEntry.arguments?.getLong("roomId") ?: 0L
            LivePlayerScreen(
                roomId = roomId,
                onBack = { navController.popBackStack() }
            )
        }
        3 -> {
            val bvid = backStackEntry.arguments?.getString("bvid").orEmpty()
            val cid = backStackEntry.arguments?.getLong("cid") ?: 0L
            val aid = backStackEntry.arguments?.getLong("aid") ?: 0L
            val startPositionMs = backStackEntry.arguments?.getLong("startPositionMs") ?: 0L
            DanmakuPlayerScreen(
                bvid = bvid,
                cid = cid,
                aid = aid,
                startPositionMs = startPositionMs,
                onBack = { navController.popBackStack() }
            )
        }
        else -> {
            val seasonId = backStackEntry.arguments?.getLong("seasonId") ?: 0L
            val epId = backStackEntry.arguments?.getLong("epId") ?: 0L
            BangumiDetailScreen(
                seasonId = seasonId,
                epId = epId,
                onBack = { navController.popBackStack() },
                onNavigateToBangumi = { target ->
                    navController.navigate("bangumi_detail?seasonId=$target&epId=0")
                },
                onPlayEpisode = { episode ->
                    playPgcEpisode(navController, episode.id, episode.cid, episode.aid)
                }
            )
        }
    }
}
