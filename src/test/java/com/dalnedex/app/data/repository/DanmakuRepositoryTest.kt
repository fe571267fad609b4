package com.dalnedex.app.data.repository

import app.account.ui.serving
import app.danmaku2.DanmakuItem
import app.home.feed2.idleUntil
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import playback.PlayerViewModel
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DanmakuRepositoryTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun aReplyThreadUnderAMissingCommentFailsWithTheRepliesMessage() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null
        // A page's danmaku take each line's own colour, made opaque (BlockRenderer's fromDanmakuElem):
        // the stand-in's white "hello" and green "bottom line".
        val colours = DanmakuRepository.loadSegment(1, 5001L, 1001L).payload!!.standardList.associate { (it as DanmakuItem).text to it.color }
        assertEquals(listOf(0xFFFFFFFF.toInt(), 0xFF00FF00.toInt()), listOf(colours["hello"], colours["bottom line"]))

        // The stand-in refuses an unknown root with 12022, no code the other client is asked for:
        // the comment message is reworded for replies.
        val gone = DanmakuRepository.fetchReplyThread(1001L, 1L, 1, 10)
        assertEquals("回复不存在或已被删除", gone.exceptionOrNull()?.message)
        // A comment page refused by risk control (-352) from both clients shows the interception text.
        serving({ """{"code":-352,"message":"风控校验失败"}""" }) {
            assertEquals("评论请求被拦截，请稍后重试", DanmakuRepository.fetchComments(1001L, 1, 10, 3).exceptionOrNull()?.message)
        }
        // A body that isn't JSON (a gateway's HTML page) fails the page.
        serving({ "<html>502 Bad Gateway</html>" }) {
            assertEquals(true, DanmakuRepository.fetchComments(1001L, 1, 10, 3).isFailure)
        }
        // Refused once, the page is asked of the other client, which answers.
        var asked = 0
        serving({ if (asked++ == 0) """{"code":-352}""" else """{"code":0,"data":{"replies":[{"rpid":21}]}}""" }) {
            assertEquals(listOf(21L), DanmakuRepository.fetchComments(1001L, 1, 10, 3).getOrThrow().replies!!.map { it.rpid })
        }
        // A guest's first page by heat that counts comments but sends none is asked of the older list.
        serving({ if ("mode" in it) """{"code":0,"data":{"cursor":{"all_count":2},"replies":[]}}""" else """{"code":0,"data":{"replies":[{"rpid":22}]}}""" }) {
            assertEquals(listOf(22L), DanmakuRepository.fetchComments(1001L, 1, 10, 3).getOrThrow().replies!!.map { it.rpid })
        }
        // So is a reply thread refused once.
        asked = 0
        serving({ if (asked++ == 0) """{"code":-352}""" else """{"code":0,"data":{"replies":[{"rpid":23}]}}""" }) {
            assertEquals(listOf(23L), DanmakuRepository.fetchReplyThread(1001L, 1L, 1, 10).getOrThrow().replies!!.map { it.rpid })
        }
    }

    @Test
    fun aRefusedDanmakuSegmentLeavesTheOtherSegmentDrawn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        // Episode 1 runs 10 minutes: segment 2 holds only "second segment", segment 1 the rest.
        for (refused in listOf("1", "2")) {
            CacheRepository.clearAll()
            server.refusing = { path, params -> path.endsWith("seg.so") && params["segment_index"] == refused }
            val viewModel = PlayerViewModel().apply { load("ep300001", cid = 8001L, startPositionMs = 0L) }
            idleUntil { (viewModel.idTracker.activeIds + viewModel.idTracker.pendingAdds).containsAll(listOf(1, 2)) }
            val texts = viewModel.danmakuPayload.value?.standardList.orEmpty().map { (it as DanmakuItem).text }
            assertEquals(texts.toString(), refused == "1", texts == listOf("second segment"))
            assertEquals(texts.toString(), refused == "2", "hello" in texts)
        }
    }
}
