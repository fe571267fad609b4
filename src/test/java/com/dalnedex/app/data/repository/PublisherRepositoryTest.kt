package com.dalnedex.app.data.repository

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.account.ui.FunctionReferenceAdapter
import app.account.ui.serving
import app.network.ApiClient
import app.network.ApiHosts
import app.home.feed2.click
import app.home.feed2.idleUntil
import app.home.feed2.recordImageRequests
import app.publisher.PublisherHeaderBar
import app.publisher.PublisherScreen
import app.home.feed2.screenText
import app.home.feed2.settle
import app.publisher.PublisherUiState
import app.publisher.PublisherViewModel
import coil.Coil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PublisherRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun theUpPageListsTheUploadersVideosByTimeThenByViews() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val viewModel = PublisherViewModel()
        val settled = { done: (PublisherUiState) -> Boolean ->
            idleUntil { !viewModel.uiState.value.isLoading && done(viewModel.uiState.value) }
            viewModel.uiState.value
        }

        // The page opens on 时间: the newest first, with the header.
        viewModel.open(20001L, null)
        val newest = settled { it.items.isNotEmpty() }
        assertEquals(5, newest.items.size)
        assertFalse(newest.hasMore)
        assertEquals(newest.items.sortedByDescending { it.pubdate }, newest.items)
        assertTrue(newest.header != null && newest.items.all { it.owner.mid == 20001L })
        // A card's length, plays and danmaku: the workbench's two pages, 227 s sent as "3:47", its 31439 plays
        // and its 315 danmaku.
        assertEquals(listOf(227, 31439, 315),
            newest.items.first { it.aid == 1001L }.let { listOf(it.duration, it.stat.view, it.stat.danmaku) })

        // 热度 pressed on the page reloads the list by views.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PublisherScreen(20001L, null, null, {}, viewModel) }
        settle(activity) { "\u70ed\u5ea6" in screenText(activity) }
        click(activity, "\u70ed\u5ea6")
        val views = settled { it.selectedSort == PlaybackOptions.HOT && it.items.isNotEmpty() }.items.map { it.stat.view }
        assertEquals(views.sortedDescending(), views)
        // 热度 pressed while the first page still loads reloads the list by views all the same.
        val early = PublisherViewModel().apply { open(20001L, newest.header); changeSort(PlaybackOptions.HOT) }
        idleUntil { !early.uiState.value.isLoading && early.uiState.value.items.isNotEmpty() }
        assertEquals(views, early.uiState.value.items.map { it.stat.view })
        // Refused by the site's risk control (-352), the list shows the rate-limit text.
        serving({ """{"code":-352,"message":"风控校验失败"}""" }) {
            viewModel.changeSort(PlaybackOptions.TIME)
            assertEquals("请求过于频繁，请稍后重试", settled { it.videoError != null }.videoError)
        }
        // The UP's space info refused (412): the header takes the name from the UP's card instead.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        server.refusing = { path, _ -> path == "x/space/wbi/acc/info" }
        val carded = PublisherViewModel().apply { open(20001L, null) }
        idleUntil { !carded.uiState.value.isLoading && carded.uiState.value.items.isNotEmpty() }
        assertEquals(newest.header!!.name to null, carded.uiState.value.let { it.header?.name to it.headerError })
        server.refusing = { _, _ -> false }
        // An UP the site doesn't know (-404): the header and the list show the site's 啥都木有.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val missing = PublisherViewModel().apply { open(29999L, null) }
        idleUntil { missing.uiState.value.videoError != null }
        assertEquals(listOf("啥都木有", "啥都木有"), missing.uiState.value.let { listOf(it.headerError, it.videoError) })
        // Opened with no server on the port: the header shows its failure and the list the connection text.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        val unreached = PublisherViewModel().apply { open(20001L, null) }
        idleUntil { unreached.uiState.value.videoError != null }
        assertEquals("网络连接失败，请稍后重试", unreached.uiState.value.videoError)
        assertTrue(unreached.uiState.value.headerError != null)
    }

    @Test
    fun anUpTheSiteRefusesShowsItsRefusalInPlaceOfTheGrid() {
        // Job 17: the UP page of an UP the site doesn't know (-404). With no videos, the list's error takes the
        // grid's place before the empty text would (PublisherScreen: loading,
        // then error, then empty), so the header and the list both read 啥都木有.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PublisherScreen(29999L, null, null, {}) }
        settle(activity) { screenText(activity).count { it == "\u5565\u90fd\u6728\u6709" } == 2 }
        val shown = screenText(activity)
        assertTrue(shown.toString(), shown.count { it == "\u5565\u90fd\u6728\u6709" } == 2 &&
            "\u8be5\u53d1\u5e03\u8005\u6682\u65f6\u6ca1\u6709\u53ef\u663e\u793a\u7684\u89c6\u9891" !in shown)
    }

    @Test
    fun theUpPagesNextPageFollowsItsLast() {
        // An UP with 35 videos, 30 a page: the grid's end asks for page 2, whose 5 follow the 30.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        serving({ query ->
            val pn = query["pn"]
            if (pn != null) asked += pn
            // The first ask for page 2 is refused by risk control.
            if (pn == "2" && asked.count { it == "2" } == 1) return@serving """{"code":-352,"message":"风控校验失败"}"""
            val ids = if (pn == "2") 31..35 else 1..30
            """{"code":0,"data":{"list":{"vlist":[${ids.joinToString(",") { """{"aid":$it,"bvid":"BVup$it","title":"v$it"}""" }}]},"page":{"pn":${pn ?: 1},"ps":30,"count":35}}}"""
        }) {
            val viewModel = PublisherViewModel().apply { open(20001L, PublisherHeader(20001L, "Up", "")) }
            idleUntil { viewModel.uiState.value.items.size == 30 && !viewModel.uiState.value.isLoading }
            // Refused, page 2 shows the error over the 30, and the next scroll to the end asks for it again.
            FunctionReferenceAdapter(4, viewModel).invoke()
            idleUntil { viewModel.uiState.value.videoError != null }
            assertEquals(30, viewModel.uiState.value.items.size)
            FunctionReferenceAdapter(4, viewModel).invoke()
            idleUntil { viewModel.uiState.value.items.size == 35 }
            // Page 2's videos come after page 1's, in the order the site sends (newest first under 时间).
            assertEquals((1..35).map { "BVup$it" }, viewModel.uiState.value.items.map { it.bvid })
            assertEquals(listOf("1", "2", "2"), asked)
        }
    }

    @Test
    fun theHeaderAsksForTheFaceOverHttpsAt88By88() {
        // The header (PublisherHeaderBar) requests the face at 88 by 88 through its sized request:
        // https, and the size suffix the cards' covers get.
        val asked = recordImageRequests()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublisherHeaderBar(Modifier, PublisherHeader(1L, "Up", "http://i0.hdslb.com/bfs/face/f.jpg"), null, PlaybackOptions.TIME,
                FocusRequester(), FocusRequester(), 0, { false }, {})
        }
        idleUntil { asked.isNotEmpty() }
        Coil.reset()
        assertEquals(listOf("https://i0.hdslb.com/bfs/face/f.jpg@88w_88h.webp"), asked)
    }
}
