package app.home.feed2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.network.ApiHosts
import app.tabs.FeedTab
import com.dalnedex.app.data.repository.VideoActionRepository
import com.dalnedex.app.data.model.response.DynamicFeedResponse
import com.dalnedex.app.data.repository.FeedRepository
import com.dalnedex.app.data.repository.loadFollowedLiveUsers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.resetMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land-television")
class DynamicFeedBodyTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun aFollowedLiveRoomShowsBesideTheFeedAndPressingItOpensTheRoomAndAVideoEntryOpensItsVideo() {
        // Logs in by QR: the stand-in's viewer follows 20001 and 20003, both live in rooms 7001 and 7003.
        logInThroughQr(server.baseUrl)

        val opened = ArrayList<Long>()
        val videos = ArrayList<String>()
        val ups = ArrayList<Long>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DynamicFeedBody(0, { video, _ -> videos += video.bvid }, { opened += it }, { ups += it }, {}, FocusNavigator(FeedTab.DYNAMIC),
                RecyclerView.RecycledViewPool(), FocusController(), 0, false, ResettableCounters())
        }
        // The column: the live rooms, then the follow updates' uploaders.
        val column = listOf("LIVE", "Lumen Workshop", "LIVE", "Orbit Notes", "Lumen Workshop", "Orbit Notes")
        settle(activity) { "Comet season" in screenText(activity) && screenText(activity).take(6) == column }
        val shown = screenText(activity)
        assertEquals(column, shown.take(6))
        assertTrue(shown.toString(), "Lumen Workshop" in shown)

        // The first live row is Lumen Workshop's room; pressing it asks to open room 7001.
        click(activity, "LIVE")
        assertEquals(listOf(7001L), opened)
        // Pressing Orbit Notes' row among the follow updates (the last row) asks to open that UP, 20003.
        val rows = ArrayList<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node, "Orbit Notes")) rows += node
            node.children.forEach(::visit)
        }
        visit(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        rows.last().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(20003L), ups)

        // The feed's newest entry is Orbit Notes' video Comet season, shown as its card with its plays
        // (given as 8.4万); pressing it asks to open that video.
        val card = findCard(activity.window.decorView, "Comet season")!!
        assertEquals("8.4w", card.findViewById<android.widget.TextView>(com.dalnedex.app.R.id.tv_view)!!.text.toString())
        card.performClick()
        settle(activity) { true }
        assertEquals(listOf("BV1sT03F7x4K"), videos)
        // With no server on the port the followed rooms fail as a result; the column keeps what it shows.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        assertTrue(runBlocking { loadFollowedLiveUsers(1, 30) }.isFailure)
    }

    @Test
    fun theFeedLoadsItsNextPageNearItsEnd() {
        // Following 20002 too, the viewer's feed holds 15 videos: 10 on the first page, and the
        // grid, near its end, asks for the rest, down to Lumen Workshop's oldest, Building a workbench.
        logInThroughQr(server.baseUrl) { VideoActionRepository.setActionState(20002L, true).getOrThrow() }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DynamicFeedBody(0, { _, _ -> }, {}, null, {}, FocusNavigator(FeedTab.DYNAMIC),
                RecyclerView.RecycledViewPool(), FocusController(), 0, false, ResettableCounters())
        }
        val viewModel = ViewModelProvider(activity)[FeedViewModel::class.java]
        settle(activity) { viewModel.feedState.value.dynamicVideos.size == 15 }
        val titles = viewModel.feedState.value.dynamicVideos.map { it.modules.module_dynamic?.major?.archive?.title }
        assertEquals(titles.toString(), "Building a workbench", titles.lastOrNull())
        // A feed request the server fails with 500 is made again.
        var calls = 0
        assertTrue(runBlocking { FeedRepository.getByIdOrLoad { if (calls++ == 0) throw HttpException(Response.error<Any>(500, "".toResponseBody())) else DynamicFeedResponse() } }.isSuccess)
    }

    @Test
    fun aRefreshOverTheShownFeedGoesOnAfterItsLastItem() {
        // Both pages of the 15 videos shown, OK on the tab again (a new page index) refreshes the first
        // page over them; they stay after it, so the next page goes on after Building a workbench,
        // the last, and brings no video twice.
        logInThroughQr(server.baseUrl) { VideoActionRepository.setActionState(20002L, true).getOrThrow() }
        val pageIndex = mutableStateOf(0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DynamicFeedBody(pageIndex.value, { _, _ -> }, {}, null, {}, FocusNavigator(FeedTab.DYNAMIC),
                RecyclerView.RecycledViewPool(), FocusController(), 0, false, ResettableCounters())
        }
        val viewModel = ViewModelProvider(activity)[FeedViewModel::class.java]
        settle(activity) { viewModel.feedState.value.dynamicVideos.size == 15 }
        pageIndex.value = 1
        settle(activity) { !viewModel.feedState.value.isLoadingVideos }
        viewModel.loadItems(false, false)
        settle(activity) { !viewModel.pager.source.state.isLoading }
        val titles = viewModel.feedState.value.dynamicVideos.map { it.modules.module_dynamic?.major?.archive?.title }
        assertEquals(titles.toString(), 15, titles.size)
        assertEquals(titles.toString(), 15, titles.toSet().size)
    }

    @Test
    fun aRefreshAfterTwoOfThreePagesGoesOnWithTheThird() {
        // Following three more, the viewer's feed holds 25 videos, three pages. With two shown, a refresh
        // of the first page over them keeps the cursor after the second, so the next page is the third:
        // all 25 once. (The case above ends at its last page, where no next page is asked.)
        logInThroughQr(server.baseUrl) { for (mid in listOf(20002L, 20004L, 20006L)) VideoActionRepository.setActionState(mid, true).getOrThrow() }
        val viewModel = FeedViewModel()
        val loaded = { size: Int -> idleUntil { !viewModel.pager.source.state.isLoading && viewModel.feedState.value.dynamicVideos.size >= size } }
        viewModel.loadItems(true, true)
        loaded(10)
        viewModel.loadItems(false, false)
        loaded(20)
        viewModel.loadItems(true, true)
        loaded(20)
        viewModel.loadItems(false, false)
        loaded(25)
        val keys = viewModel.feedState.value.dynamicVideos.map(::dynamicItemKey)
        assertEquals(keys.toString(), listOf(25, 25), listOf(keys.size, keys.toSet().size))
    }

    @Test
    fun theFeedLoadsWhenTheTabIsActiveAgainAfterALogin() {
        // Logged out the feed shows none; logged in meanwhile, the tab active again loads it. The feed's failure
        // (账号未登录) shows unless the follow-updates refresh, started with it, ends after it and clears it, as
        // RefreshStateCoroutine clears it; so either text may show first.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val active = mutableStateOf(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalTabActive provides active.value) {
                DynamicFeedBody(0, { _, _ -> }, {}, null, {}, FocusNavigator(FeedTab.DYNAMIC),
                    RecyclerView.RecycledViewPool(), FocusController(), 0, false, ResettableCounters())
            }
        }
        val loggedOut = listOf("\u8d26\u53f7\u672a\u767b\u5f55", "\u6682\u65e0\u52a8\u6001")
        settle(activity) { screenText(activity).any { it in loggedOut } }
        assertTrue(screenText(activity).toString(), screenText(activity).any { it in loggedOut })
        // The side loads over, a feed load failing alone shows the site's message.
        val viewModel = ViewModelProvider(activity)[FeedViewModel::class.java]
        settle(activity) { viewModel.feedState.value.run { !isLoadingVideos && !isLoadingFollowUpdates && !isLoadingLive } }
        viewModel.loadItems(true, false)
        settle(activity) { loggedOut[0] in screenText(activity) }
        assertTrue(screenText(activity).toString(), loggedOut[0] in screenText(activity))
        active.value = false
        settle(activity) { true }
        logInThroughQr(server.baseUrl)
        active.value = true
        settle(activity) { "Comet season" in screenText(activity) && screenText(activity).take(6).count { it == "Orbit Notes" } == 2 }
        assertTrue(screenText(activity).toString(), "Comet season" in screenText(activity) && screenText(activity).take(6).count { it == "Orbit Notes" } == 2)
    }
}
