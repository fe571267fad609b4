/*
 * Starts a JDK HttpServer on a loopback port that records every request as its path, a space and
 * its body, and answers each with the current reply string. The tests point ApiClient at this
 * server. They check that the listed actions fail without any request when no token is stored,
 * that a like carries the token, and how coin refusal codes become messages. The handler runs on
 * the server's threads while the test thread reads the log and swaps the reply, hence the
 * thread-safe list and the volatile field.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AccountStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActionRepositoryTest {
    /**
     * Port 0 picks a free port, and a backlog of 0 leaves the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = CopyOnWriteArrayList<String>()
    @Volatile
    private var reply = """{"code":0,"message":"0"}"""

    @Before
    fun setUp() {
        // The root context matches every path, so any request the repositories make is logged.
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path + " " + exchange.requestBody.readBytes().decodeToString()
            val body = reply.toByteArray()
            // The exact body length is sent, and use{} closes the stream, which completes the
            // exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The chosen port is read back from the started server's address.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        // Clearing the token keeps a later test from starting logged in.
        AccountStore.accessToken = null
    }

    @Test
    fun actionsWhileLoggedOutAreRefusedBeforeAnyRequest() = runBlocking {
        AccountStore.accessToken = null
        val results = listOf(
            ActionRepository.triplePostCheck(1L, true),
            ActionRepository.addToFolder(1L, 1, true),
            ActionRepository.likeVideo(1L, true),
            ActionRepository.reportAction(1L, true),
            ActionRepository.removeFromFolder(1L, 0),
            VideoActionRepository.setActionState(1L, true)
        )
        for (result in results) {
            // Each of the six calls must fail with the same login-required message.
            assertEquals("请先登录", result.exceptionOrNull()?.message)
        }
        // An empty log proves the refusal happened before any HTTP call; the log itself serves as
        // the failure message.
        assertTrue(requests.toString(), requests.isEmpty())
    }

    @Test
    fun likeWhileLoggedInSendsTheToken() = runBlocking {
        AccountStore.accessToken = "token-1"
        val result = ActionRepository.triplePostCheck(5L, true)
        assertTrue(result.toString(), result.isSuccess)
        // Exactly one request is expected: the like is a single call.
        assertEquals(1, requests.size)
        // The space after the path is the separator the handler writes, so this matches the path
        // exactly and not a longer one.
        assertTrue(requests[0], requests[0].startsWith("/x/web-interface/archive/like "))
        // The token travels in the request body as access_key.
        assertTrue(requests[0], requests[0].contains("access_key=token-1"))
    }

    @Test
    fun aCoinOverTheLimitReadsAsCoinsFull() = runBlocking {
        AccountStore.accessToken = "token-1"
        reply = """{"code":34005,"message":"超过投币上限啦~"}"""
        // Code 34005 becomes a message saying two coins are already given; orEmpty keeps a success
        // from throwing on null.
        val message = ActionRepository.addToFolder(5L, 1, false).exceptionOrNull()?.message.orEmpty()
        assertTrue(message, message.contains("已投满2个硬币"))
        // The same refusal does not fail this call: it succeeds and puts the text in coinMessage.
        val triple = ActionRepository.removeFromFolder(5L, 0).getOrThrow()
        assertTrue(triple.toString(), triple.coinMessage.orEmpty().contains("已投满2个硬币"))
        // Any other refusal reads as the site's message.
        reply = """{"code":-104,"message":"硬币不足"}"""
        // The message for code -104 passes through unchanged.
        assertEquals("硬币不足", ActionRepository.addToFolder(5L, 1, false).exceptionOrNull()?.message)
    }
}
