package com.dalnedex.app.ui.detail

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import app.home.feed2.click
import app.home.feed2.idleUntil
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AccountStore
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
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
class CommentRepliesViewModelTest {
    private val server = ApiStandIn.start(0)

    @Before
    fun pointAtTheStandIn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private fun CommentRepliesViewModel.awaitPage(page: Int): CommentRepliesUiState {
        val state = { stateFlow.value as CommentRepliesUiState }
        if (idleUntil { state().let { !it.isLoading && it.currentPage == page && it.items.isNotEmpty() } }) return state()
        throw AssertionError("page $page did not load: ${stateFlow.value}")
    }

    @Test
    @Config(qualifiers = "w960dp-h2400dp-port-television")
    fun repliesPageForwardAndBack() {
        // The stand-in's comment 900088 on aid 1012 has twelve replies: ten on page 1, two on page 2. The
        // thread's 下一页 and 上一页, pressed, turn its page.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReplyDetailScreen("BV1", 1012L, 900088L, null) {} }
        val viewModel = ViewModelProvider(activity)[CommentRepliesViewModel::class.java]
        val first = viewModel.awaitPage(1)
        assertEquals((900089L..900098L).toList(), first.items.map { it.rpid })
        assertEquals(12, first.totalCount)
        assertEquals(2, first.totalPages)

        settle(activity) { scrolledToEnd(activity) && "\u7b2c 1 / 2 \u9875" in screenText(activity) }
        click(activity, "\u4e0b\u4e00\u9875")
        val second = viewModel.awaitPage(2)
        assertEquals(listOf(900099L, 900100L), second.items.map { it.rpid })
        // Forward from the last page stays there.
        DetailIndexStepper(1, second, viewModel).invoke()
        assertEquals(2, (viewModel.stateFlow.value as CommentRepliesUiState).currentPage)

        settle(activity) { scrolledToEnd(activity) && "\u7b2c 2 / 2 \u9875" in screenText(activity) }
        click(activity, "\u4e0a\u4e00\u9875")
        val back = viewModel.awaitPage(1)
        assertEquals(first.items, back.items)
        // Back from the first page stays there.
        DetailIndexStepper(0, back, viewModel).invoke()
        assertEquals(1, (viewModel.stateFlow.value as CommentRepliesUiState).currentPage)
    }

    @Test
    @Config(qualifiers = "w960dp-h1600dp-port-television")
    fun aFailedThreadLoadEndsWithItsError() {
        // The stand-in has no comment 1 on aid 1012 and refuses its thread. The loading flag is
        // cleared, so the thread shows the error and its 重试 rather than 正在加载回复... for good.
        val viewModel = CommentRepliesViewModel()
        viewModel.load(1012L, 1L, null)
        idleUntil { (viewModel.stateFlow.value as CommentRepliesUiState).errorMessage != null }
        val failed = viewModel.stateFlow.value as CommentRepliesUiState
        assertTrue(failed.toString(), !failed.isLoading)
        // The thread shows why: the comment is gone (ReplyPageLoader's loadReplies keeps the load's message).
        assertEquals("回复不存在或已被删除", failed.errorMessage)
        // So does a thread with no server on the port, on its screen with 重试.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReplyDetailScreen("BV1", 1012L, 900088L, null) {} }
        val unreached = ViewModelProvider(activity)[CommentRepliesViewModel::class.java]
        settle(activity) { "\u91cd\u8bd5" in screenText(activity) }
        val unreachedState = unreached.stateFlow.value as CommentRepliesUiState
        assertTrue(unreachedState.toString(), unreachedState.errorMessage != null && !unreachedState.isLoading)
        // Its 重试 pressed (DetailIndexStepper kind 2) asks for the empty page again: with the server back, the thread shows.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.reset()
        click(activity, "\u91cd\u8bd5")
        assertEquals((900089L..900098L).toList(), unreached.awaitPage(1).items.map { it.rpid })
    }

    @Test
    // A tall screen shows the first three replies at once.
    @Config(qualifiers = "w960dp-h1600dp-port-television")
    fun theThreadListsEachReplyOfItsPage() {
        // The thread's list draws each reply through ReplyItemListLambda: the
        // first replies of comment 900088 are 900089 "Great video!", 900090 "Agreed." and 900091
        // "Thanks for sharing.".
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ReplyDetailScreen("BV1", 1012L, 900088L, null) {} }
        settle(activity) { "Thanks for sharing." in screenText(activity) }
        val shown = screenText(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Great video!", "Agreed.", "Thanks for sharing.")))
        // Each shows its time, from ctime in seconds, and its likes: 900089's 12 (ReplyHeader
        // and ReplyItemContent).
        val time = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").format(Instant.ofEpochSecond(1770426600L).atZone(ZoneId.systemDefault()))
        assertTrue(shown.toString(), shown.containsAll(listOf(time, "\u70b9\u8d5e 12")))
    }
}
