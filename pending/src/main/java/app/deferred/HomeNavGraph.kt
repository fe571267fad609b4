package app.deferred

import app.tabs.FeedTab
import app.home.feed2.RecyclerPools
import androidx.navigation.NavGraphBuilder
import com.dalnedex.app.ui.detail.BackStackEntryComposable
import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailActionHandler
import com.dalnedex.app.ui.detail.DetailScreenHost
import com.dalnedex.app.ui.detail.NavRouteContent
import kotlinx.serialization.json.Json
import playback.UiStateLambda
import androidx.navigation.NavHostController as z_2
import androidx.compose.runtime.State as k2_2
import androidx.compose.runtime.MutableState as w0
import kotlin.jvm.functions.Function1

/**
 * Registers the home, settings, publisher, video detail, comment replies, live player, video
 * player and bangumi detail routes.
 */
class HomeNavGraph(
    val navController: z_2,
    val openMode: CommentFocusCallbacks,
    val homeTab: FeedTab,
    val state: NavStateHolder,
    val homeFocusKey: String,
    val detailData: RecyclerPools,
    val tabItems: List<*>,
    visibleState: w0<*>,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * The w0 passed in is kept under the k2_2 type that HomeRoute takes.
     */
    val visibleState: k2_2<*> = visibleState

    override fun invoke(
        builder: NavGraphBuilder,
    ) {
        val homeRoute = HomeRoute(
            homeTab,
            state,
            homeFocusKey,
            detailData,
            tabItems,
            navController,
            visibleState,
        )
        w4.f_2.f(builder, "home", null, h1.g_2(homeRoute, true, -585403707), 254)
        w4.f_2.f(builder, "settings", null, h1.g_2(NavRouteContent(navController, 1), true, -13611268), 254)
        // Routes that declare arguments pass 252, while routes without them pass 254. Each
        // placeholder in a pattern must match a name in its argument list.
        w4.f_2.f(
            builder,
            "publisher/{mid}",
            listOf(w7.g_2.f("mid", UiStateLambda(17))),
            h1.g_2(PublisherRoute(navController, state), true, -1461618115),
            252,
        )
        // Loads the detail screen's shared Json instance.
        val detailJson: Json = DetailScreenHost.json
        w4.f_2.f(
            builder,
            "video/{bvid}",
            listOf(w7.g_2.f("bvid", DetailActionHandler(9))),
            h1.g_2(BackStackEntryComposable(navController, openMode), true, 1518750987),
            252,
        )
        // For example, "video/abc/comment_replies?aid=5&rootRpid=9" fills bvid, aid and rootRpid.
        w4.f_2.f(
            builder,
            "video/{bvid}/comment_replies?aid={aid}&rootRpid={rootRpid}",
            listOf(
                w7.g_2.f("bvid", DetailActionHandler(13)),
                w7.g_2.f("aid", DetailActionHandler(14)),
                w7.g_2.f("rootRpid", DetailActionHandler(15)),
            ),
            h1.g_2(NavRouteContent(navController, 0), true, 1121553908),
            252,
        )
        w4.f_2.f(
            builder,
            "live_player/{roomId}",
            listOf(w7.g_2.f("roomId", UiStateLambda(18))),
            h1.g_2(NavRouteContent(navController, 2), true, 1385342334),
            252,
        )
        // For example, "video_player/abc?cid=1&aid=2&startPositionMs=3000" fills all four
        // arguments.
        w4.f_2.f(
            builder,
            "video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}",
            listOf(
                w7.g_2.f("bvid", UiStateLambda(19)),
                w7.g_2.f("cid", UiStateLambda(20)),
                w7.g_2.f("aid", UiStateLambda(21)),
                w7.g_2.f("startPositionMs", UiStateLambda(22)),
            ),
            h1.g_2(NavRouteContent(navController, 3), true, -62664513),
            252,
        )
        w4.f_2.f(
            builder,
            "bangumi_detail?seasonId={seasonId}&epId={epId}",
            listOf(
                w7.g_2.f("seasonId", UiStateLambda(23)),
                w7.g_2.f("epId", UiStateLambda(24)),
            ),
            h1.g_2(NavRouteContent(navController, 4), true, -1510671360),
            252,
        )
    }
}
