package app.publisher

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.deferred.BackPressState
import app.deferred.DetailFocusState
import app.deferred.HomeTabState
import app.deferred.NavActionHandler
import app.deferred.NavStateHolder
import app.home.feed2.click
import app.home.feed2.resumeComposeDispatch
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.player.ProfileVideoClick
import app.network.ApiHosts
import app.tabs.FeedTab
import androidx.test.platform.app.InstrumentationRegistry
import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailContent
import com.dalnedex.app.core.store.AppPreferenceStore
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiStandIn
import com.dalnedex.app.data.model.response.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The qualifiers give every test here a 960 by 540 dp landscape television screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeNavHostTest {
    @Test
    fun startsAtHomeAndOpensTheLiveRoomAndTheVideoDetailByTheAppsNavigationCalls() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // This is assigned inside composition, and it is read only after settle() has run that
        // composition, which is why the later !! holds.
        var navController: NavHostController? = null
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            // Each stub destination shows a BasicText that includes its argument, so screenText
            // tells which screen is shown and which id reached it.
            HomeNavHost(controller) {
                composable("home") { BasicText("Home screen") }
                composable("live_player/{roomId}") { entry ->
                    BasicText("Live room " + entry.arguments?.getString("roomId"))
                }
                composable("video/{bvid}") { entry ->
                    BasicText("Video " + entry.arguments?.getString("bvid"))
                }
                // This pattern must match the route the navigation calls build. Its arguments are
                // read from the back-stack entry, not from the screen.
                composable("video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}") { BasicText("Player") }
            }
        }
        settle()
        assertEquals("home", navController!!.currentDestination?.route)
        assertEquals(listOf("Home screen"), screenText(activity))

        // Each argument is a separate Compose state. The handlers write into them, and the test
        // reads them back directly without composing anything.
        val detailReturnState = DetailFocusState(
            mutableStateOf<String?>(null),
            mutableStateOf<Int?>(null),
            mutableStateOf(false),
            mutableStateOf(false),
            mutableStateOf<Long?>(7L),
            mutableStateOf<String?>("BV1old"),
        )
        // The home tab starts at index 0 and the back-press time at 0. Each handler takes this
        // holder together with the controller.
        val state = NavStateHolder(
            HomeTabState(mutableIntStateOf(0)),
            detailReturnState,
            BackPressState(mutableLongStateOf(0L)),
        )

        // Kind 0 opens a live room; with a scroll key it first saves the LIVE tab focus.
        NavActionHandler(state, navController!!, 0).invoke(42L, "live:42")
        // Without settling, the navigation and the new destination's composition would not have
        // run before the route is read.
        settle()
        assertEquals("live_player/{roomId}", navController!!.currentDestination?.route)
        assertEquals(listOf("Live room 42"), screenText(activity))
        assertEquals("live:42", detailReturnState.homeVideoFocusRestoreKeyState.value)
        assertEquals(FeedTab.LIVE.ordinal, detailReturnState.homeVideoFocusRestoreTabIndexState.value)
        assertNull(detailReturnState.detailCommentFocusRestoreRpidState.value)

        // Kind 1 records the RECOMMEND tab, drops the comment key and opens the video's detail route.
        detailReturnState.detailCommentFocusRestoreRpidState.value = 7L
        // The comment key was set to 7 just before, so the following assertNull shows that kind 1
        // clears it rather than finding it already null.
        NavActionHandler(state, navController!!, 1).invoke("rec:BV1xx", VideoItem(bvid = "BV1xx411c7mD"))
        settle()
        assertEquals("video/{bvid}", navController!!.currentDestination?.route)
        assertEquals(listOf("Video BV1xx411c7mD"), screenText(activity))
        assertEquals("rec:BV1xx", detailReturnState.homeVideoFocusRestoreKeyState.value)
        assertEquals(FeedTab.RECOMMEND.ordinal, detailReturnState.homeVideoFocusRestoreTabIndexState.value)
        assertNull(detailReturnState.detailCommentFocusRestoreRpidState.value)

        // A watched history card (view_at set) goes straight to the player at its progress, in ms.
        ProfileVideoClick(state, navController!!).invoke(FeedTab.PROFILE, "history:BV1", VideoItem(aid = 1001L, bvid = "BV1", cid = 5001L, progress = 42, view_at = 1L))
        settle()
        // Progress is given in seconds: 42 becomes 42 × 1000 = "42000". The cid and aid are copied
        // from the item. All three arrive as string arguments.
        assertEquals(listOf("5001", "1001", "42000"), listOf("cid", "aid", "startPositionMs").map { navController!!.currentBackStackEntry?.arguments?.getString(it) })

        // The three pops undo the player, the video detail and the live room, in that order,
        // leaving home.
        navController!!.popBackStack()
        navController!!.popBackStack()
        navController!!.popBackStack()
        settle()
        assertEquals(listOf("Home screen"), screenText(activity))
    }

    @Test
    fun playOnADetailPageWhoseCommentRepliesWereOpenedStartsAtZero() {
        // The base property is set and the app context given before reset, so the detail page's
        // requests go to this server.
        val server = ApiStandIn.start(0)
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        try {
            // Leaving touch mode before the activity is built lets the page's buttons take focus
            // as they would under a remote.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            // The page's saved key: the comment whose replies were opened.
            val callbacks = CommentFocusCallbacks().apply { savePosition("BV1sT03E9x4K", 900002L) }
            var navController: NavHostController? = null
            activity.setContent {
                val controller = rememberNavController()
                navController = controller
                HomeNavHost(controller) {
                    composable("home") { BasicText("Home screen") }
                    // The detail route ignores its argument and always shows this bvid with the
                    // callbacks holding the saved comment position.
                    composable("video/{bvid}") { DetailContent(controller, "BV1sT03E9x4K", callbacks) }
                    composable("video_player/{bvid}?cid={cid}&aid={aid}&startPositionMs={startPositionMs}") { entry ->
                        BasicText("Player from " + entry.arguments?.getString("startPositionMs"))
                    }
                    composable("publisher/{mid}") { BasicText("UP") }
                }
            }
            settle()
            navController!!.navigate("video/BV1sT03E9x4K")
            // This waits until the detail data has loaded far enough to show the button the next
            // line clicks.
            settle(activity) { "\u64ad\u653e" in screenText(activity) }
            click(activity, "\u64ad\u653e")
            settle(activity) { screenText(activity).any { it.startsWith("Player from") } }
            // The saved comment position is not used as a playback start: the player opens at 0.
            assertEquals(listOf("Player from 0"), screenText(activity))
            // The page's cid and the video's aid go with it.
            assertEquals(listOf("5001", "1001"), listOf("cid", "aid").map { navController!!.currentBackStackEntry?.arguments?.getString(it) })
            // Its uploader's name opens the UP page of the uploader's mid.
            navController!!.popBackStack()
            // After the pop the detail page shows again, and the uploader's name comes from the
            // server's data.
            settle(activity) { "Lumen Workshop" in screenText(activity) }
            click(activity, "Lumen Workshop")
            settle(activity) { navController!!.currentDestination?.route == "publisher/{mid}" }
            assertEquals("20001", navController!!.currentBackStackEntry?.arguments?.getString("mid"))
            navController!!.popBackStack()

            // 返回一次回首页 on: back from a detail page opened from another detail page pops back
            // to the home entry underneath (its view models and feed kept), leaving no page above it.
            runBlocking { AppPreferenceStore.setSingleBackToHome(activity, true) }
            // The entry is captured before navigating so that assertSame can show home was kept,
            // not recreated.
            val homeEntry = navController!!.getBackStackEntry("home")
            navController!!.navigate("video/BV1sT03E9x4K")
            settle(activity) { "\u64ad\u653e" in screenText(activity) }
            // Going through the dispatcher runs the app's registered back handler, as a key press
            // would.
            activity.onBackPressedDispatcher.onBackPressed()
            settle()
            assertSame(homeEntry, navController!!.currentBackStackEntry)
            // A null previous entry means home is also the bottom of the stack.
            assertNull(navController!!.previousBackStackEntry)
            assertEquals(listOf("Home screen"), screenText(activity))
        } finally {
            // The finally block restores the preference and the global client state even when an
            // assertion fails, so later tests start from defaults.
            runBlocking { AppPreferenceStore.setSingleBackToHome(RuntimeEnvironment.getApplication(), false) }
            server.stop()
            System.clearProperty(ApiHosts.BASE_PROPERTY)
            ApiClient.reset()
        }
    }

    /**
     * Thirty idles of 100 ms advance 3 s of looper time, well past the 700 ms fade. Unlike the
     * imported settle, this takes no condition to wait for.
     */
    private fun settle() {
        // Frames and the 700 ms fade run on the main looper's clock.
        resumeComposeDispatch()
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }
}
