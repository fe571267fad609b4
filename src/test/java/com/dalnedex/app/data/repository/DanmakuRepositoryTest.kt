package com.dalnedex.app.data.repository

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
    fun commentsAndReplyPagesComeFromTheStandIn() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        AccountStore.accessToken = null

        // Guest, sorted by heat: the stand-in's five comments on aid 1001, most liked first.
        val page = DanmakuRepository.fetchComments(1001L, 1, 20, 3).getOrThrow()
        assertEquals(listOf(900004L, 900001L, 900002L, 900007L, 900008L), page.replies!!.map { it.rpid })
        assertEquals(9, page.allCount)

        val thread = DanmakuRepository.fetchReplyThread(1001L, 900004L, 1, 10).getOrThrow()
        assertEquals(listOf(900005L, 900006L), thread.replies!!.map { it.rpid })
        assertEquals(2, thread.subReplyCount)

        val gone = DanmakuRepository.fetchReplyThread(1001L, 1L, 1, 10)
        assertEquals("回复不存在或已被删除", gone.exceptionOrNull()?.message)
    }
}
