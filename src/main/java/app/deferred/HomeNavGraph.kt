/*
 * Registers the app's navigation destinations on the NavGraphBuilder that the NavHost passes in.
 * Each route string is paired with its navArgument configurators and a content object, and
 * destination wraps that object into the content form composable() takes. The home route gets a
 * HomeRoute built from the constructor values. The other routes get the navController, plus the
 * shared NavStateHolder for publisher or the comment focus callbacks for video. Arguments written
 * after "?" are read by name from the query string rather than from path segments.
 */
package app.deferred

import app.tabs.FeedTab
import app.home.feed2.RecyclerPools
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dalnedex.app.ui.detail.BackStackEntryComposable
import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailActionHandler
import com.dalnedex.app.ui.detail.json
import com.dalnedex.app.ui.detail.NavRouteContent
import kotlinx.serialization.json.Json
import playback.UiStateLambda
import androidx.navigation.NavHostController
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

/**
 * The constructor values are captured once and read each time invoke builds the graph.
 */
class HomeNavGraph(
    val navController: NavHostController,
    val openMode: CommentFocusCallbacks,
    val homeTab: FeedTab,
    val state: NavStateHolder,
    val homeFocusKey: String,
    val detailData: RecyclerPools,
    val tabItems: List<*>,
    visibleState: MutableState<*>,
) : Function1<NavGraphBuilder, Unit> {
    /**
     * The MutableState passed in is kept under the State type that HomeRoute takes.
     */
    val visibleState: State<*> = visibleState

    override fun invoke(
        builder: NavGraphBuilder,
    ) {
        // One HomeRoute is created per graph build and shared by every composition of the home
        // destination, so its fields stay as they were passed to this graph.
        val homeRoute = HomeRoute(
            homeTab,
            state,
            homeFocusKey,
            detailData,
            tabItems,
            navController,
            visibleState,
        )
        // The home and settings routes are literal and take no arguments. Across this graph,
        // NavRouteContent gets a different int per route, from 0 to 4.
        builder.composable("home", content = destination(-585403707, homeRoute))
        builder.composable("settings", content = destination(-13611268, NavRouteContent(navController, 1)))
        // Each placeholder in a pattern must match a name in its argument list.
        builder.composable(
            "publisher/{mid}",
            listOf(navArgument("mid", UiStateLambda(17) as NavArgumentBuilder.() -> Unit)),
            content = destination(-1461618115, PublisherRoute(navController, state)),
        )
        // Loads the detail screen's shared Json instance.
        val detailJson: Json = json
        // bvid fills one path segment, so video/abc matches. A longer path such as
        // video/abc/comment_replies has more segments and falls to the next pattern.
        builder.composable(
            "video/{bvid}",
            listOf(navArgument("bvid", DetailActionHandler(9) as NavArgumentBuilder.() -> Unit)),
            content = destination(1518750987, BackStackEntryComposable(navController, openMode)),
        )
        // aid and rootRpid come from the query, so a caller must build a route such as
        // video/abc/comment_replies?aid=5&rootRpid=7, with the names spelled exactly as here.
        builder.composable(
            "video/{bvid}/comment_replies?aid={aid}&rootRpid={rootRpid}",
            listOf(
                navArgument("bvid", DetailActionHandler(13) as NavArgumentBuilder.() -> Unit),
                navArgument("aid", DetailActionHandler(14) as NavArgumentBuilder.() -> Unit),
                navArgument("rootRpid", DetailActionHandler(15) as NavArgumentBuilder.() -> Unit),
            ),
            content = destination(1121553908, NavRouteContent(navController, 0)),
        )
        // NavActionHandler kind 0 navigates here, putting the room id in place of {roomId}.
        builder.composable(
            "live_player/{roomId}",
            listOf(navArgument("roomId", UiStateLambda(18) as NavArgumentBuilder.() -> Unit)),
            content = destination(1385342334, NavRouteContent(navController, 2)),
        )
        // bvid sits in the path; cid, aid and startPositionMs sit in the query. Each argument is
        // set up by its own UiStateLambda instance.
        builder.composable(
            "video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}",
            listOf(
                navArgument("bvid", UiStateLambda(19) as NavArgumentBuilder.() -> Unit),
                navArgument("cid", UiStateLambda(20) as NavArgumentBuilder.() -> Unit),
                navArgument("aid", UiStateLambda(21) as NavArgumentBuilder.() -> Unit),
                navArgument("startPositionMs", UiStateLambda(22) as NavArgumentBuilder.() -> Unit),
            ),
            content = destination(-62664513, NavRouteContent(navController, 3)),
        )
        // This route has no path placeholder, so both ids come only from the query.
        builder.composable(
            "bangumi_detail?seasonId={seasonId}&epId={epId}",
            listOf(
                navArgument("seasonId", UiStateLambda(23) as NavArgumentBuilder.() -> Unit),
                navArgument("epId", UiStateLambda(24) as NavArgumentBuilder.() -> Unit),
            ),
            content = destination(-1510671360, NavRouteContent(navController, 4)),
        )
    }

    /**
     * The route's content class under the key the compiler gave it, as the composable the graph
     * takes; the class receives the composer and changed flags after the scope and the entry.
     */
    private fun destination(key: Int, block: Any): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
        // Wraps block as a ComposableLambda under the given key. The true argument marks the
        // lambda as tracked.
        val lambda = composableLambdaInstance(key, true, block)
        // Forwards the receiver scope and the entry, then the current composer and 0 as the
        // changed flags. This matches the four-argument invoke of HomeRoute and PublisherRoute.
        return { entry -> lambda.invoke(this, entry, currentComposer, 0) }
    }
}
