package app.account.ui

import app.home.feed2.idleUntil
import app.home.feed2.logInThroughQr
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.store.AccountStore
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import com.dalnedex.app.data.repository.HomeFeedRepository
import com.dalnedex.app.data.repository.unfollowBangumi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileAccountTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private suspend fun historyCode() = ApiClient.api.getHistoryList(20, 0, 0, "archive").code

    @Test
    fun signingOutClearsTheSessionAndSwitchingBackRestoresIt() = logInThroughQr(server.baseUrl) {
        val app = RuntimeEnvironment.getApplication()
        val mid = AccountStore.getActiveMid(app)!!

        val viewModel = ProfileViewModel(app)
        viewModel.loadProfile()
        assertTrue(viewModel.uiState.value.navData!!.isLogin)
        assertEquals(mid, viewModel.uiState.value.navData!!.mid)
        assertEquals(listOf(mid), viewModel.uiState.value.storedAccounts.map { it.mid })
        // A video watched from another list (收藏) meanwhile shows once 历史记录 is chosen in the menu.
        val video = HomeFeedRepository.loadItems(1, 10).getOrThrow().first()
        assertFalse(viewModel.uiState.value.historyItems.any { it.videoItem.bvid == video.bvid })
        assertEquals(0, ApiClient.api.reportHeartbeat(video.bvid, video.cid, 30, 30, 0).code)
        val selected = mutableStateOf(ProfileMenu.FAVORITES)
        // Chosen in a snapshot of its own, as from a composition: a global write outside one queues
        // an apply notice on the UI dispatcher that stalls later tests' compositions.
        Snapshot.withMutableSnapshot { MenuChoiceAction(viewModel, selected).invoke(ProfileMenu.HISTORY) }
        assertEquals(ProfileMenu.HISTORY, selected.value)
        withContext(Dispatchers.Default) {
            withTimeout(10_000) { viewModel.uiState.first { s -> s.historyItems.any { it.videoItem.bvid == video.bvid } } }
        }

        SignOutCoroutine(viewModel).signOut()
        val signedOut = viewModel.uiState.value
        assertFalse(signedOut.navData!!.isLogin)
        assertNull(signedOut.activeAccountMid)
        assertEquals(listOf(mid), signedOut.storedAccounts.map { it.mid })
        assertNull(AccountStore.accessToken)
        assertEquals(-101, historyCode())

        AccountSwitchJob(1, viewModel, mid).run()
        val restored = viewModel.uiState.first { it.navData?.isLogin == true && !it.isLoading }
        assertEquals(mid, restored.navData!!.mid)
        assertEquals(mid, restored.activeAccountMid)
        assertEquals(0, historyCode())
    }

    @Test
    fun theFollowedBangumiListShowsThirtyAPageAndAFavouriteFolderPagesOn() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        // An account following 40 bangumi; the server answers the page (pn, ps) it is asked for.
        serving({ query -> fortyAPage(query) }) {
            AccountStore.mid = 7L
            try {
                val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
                // 追番 shows 30 a page, as FeedPageLoader asks.
                viewModel.loadBangumi(true, 7L)
                assertEquals(30, viewModel.uiState.value.bangumiItems.size)
                assertTrue(viewModel.uiState.value.bangumiHasMore)
                // The next page brings the last ten.
                viewModel.loadBangumi(false, 7L)
                assertEquals(List(40) { "S$it" }, viewModel.uiState.value.bangumiItems.map { it.title })
                // A refresh starts again at the first page.
                viewModel.loadBangumi(true, 7L)
                assertEquals(List(30) { "S$it" }, viewModel.uiState.value.bangumiItems.map { it.title })
                // A favourite folder's next page (20 a page) follows its first.
                val folder = com.dalnedex.app.data.model.response.FavFolder(id = 9, title = "F")
                viewModel.syncFolder(false, 7L, folder)
                // It holds 40, so its first page offers the next (FunctionReferenceAdapter kind 2 asks favoriteHasMore).
                assertTrue(viewModel.uiState.value.favoriteHasMore)
                viewModel.syncFolder(true, 7L, folder)
                assertEquals(List(40) { "S$it" }, viewModel.uiState.value.favoriteItems.map { it.title })
            } finally {
                AccountStore.mid = null
            }
        }
    }

    @Test
    fun theHistoryPagesOnFromItsCursorOneLoadAtATimeAndStopsAtItsEnd() {
        // 30 watched videos, newest first. The server goes on after the entry the cursor names (max and
        // view_at of the last one shown), as the site does; past the last it sends an empty page and a zero cursor.
        val asked = java.util.concurrent.atomic.AtomicInteger()
        val refused = java.util.concurrent.atomic.AtomicBoolean()
        serving({ query ->
            asked.incrementAndGet()
            if (refused.get()) return@serving """{"code":-412,"message":"请求被拦截"}"""
            val max = query["max"]?.toLongOrNull() ?: 0L
            val viewAt = query["view_at"]?.toLongOrNull() ?: 0L
            val from = if (max == 0L) 0 else (0 until 30).firstOrNull { 100L + it == max && 2000L - it == viewAt }?.plus(1) ?: 30
            val page = from until minOf(from + 20, 30)
            val items = page.joinToString(",") { """{"title":"H$it","view_at":${2000 - it},"history":{"oid":${100 + it},"business":"archive"}}""" }
            val last = page.lastOrNull()
            """{"code":0,"message":"0","data":{"cursor":{"max":${last?.let { 100 + it } ?: 0},"view_at":${last?.let { 2000 - it } ?: 0},
                "business":"archive","ps":20},"list":[$items]}}"""
        }) {
            val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
            viewModel.uiState.update { it.copy(navData = com.dalnedex.app.data.model.response.NavData(isLogin = true, mid = 71L)) }
            fun shown() = viewModel.uiState.value.historyItems.map { it.videoItem.title }
            fun more() {
                FunctionReferenceAdapter(1, viewModel).invoke()
                idleUntil { !viewModel.uiState.value.isHistoryLoadingMore }
            }
            viewModel.loadHistoryTab(true)
            idleUntil { shown().size == 20 && !viewModel.uiState.value.isHistoryLoading }
            // A refresh that fails (back on the page) keeps the 20 shown, and where they reached.
            refused.set(true)
            viewModel.loadHistoryTab(true)
            idleUntil { !viewModel.uiState.value.isHistoryLoading }
            refused.set(false)
            // 加载更多 goes on from the cursor; pressed twice while the page is on its way, it asks once.
            FunctionReferenceAdapter(1, viewModel).invoke()
            more()
            assertEquals(List(30) { "H$it" }, shown())
            // Past the last page (empty, with a zero cursor) 加载更多 asks no more.
            more(); more()
            assertEquals(List(30) { "H$it" }, shown())
            assertEquals(4, asked.get())
        }
    }

    @Test
    fun theFollowedBangumiPageOnOneLoadAtATimeAndStopAtTheirEnd() {
        // 40 followed bangumi, 30 a page (the server answers the page asked), unless it refuses.
        val asked = java.util.concurrent.atomic.AtomicInteger()
        val refused = java.util.concurrent.atomic.AtomicBoolean()
        serving({ query -> asked.incrementAndGet(); if (refused.get()) """{"code":-412,"message":"请求被拦截"}""" else fortyAPage(query) }) {
            AccountStore.mid = 72L
            try {
                val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
                val nav = com.dalnedex.app.data.model.response.NavData(isLogin = true, mid = 72L)
                viewModel.uiState.update { it.copy(navData = nav) }
                fun shown() = viewModel.uiState.value.bangumiItems.map { it.title }
                fun more() {
                    FunctionReferenceAdapter(3, viewModel).invoke()
                    idleUntil { !viewModel.uiState.value.isBangumiLoadingMore }
                }
                // 追番 chosen (AccountSyncCoroutine's section 0).
                viewModel.viewModelScope.launch { viewModel.loadUserSection(0, nav) }
                idleUntil { shown().size == 30 && !viewModel.uiState.value.isBangumiLoading }
                // 加载更多 pressed while a refresh is on its way asks nothing.
                viewModel.viewModelScope.launch { viewModel.loadUserSection(0, nav) }
                FunctionReferenceAdapter(3, viewModel).invoke()
                idleUntil { !viewModel.uiState.value.isBangumiLoading && !viewModel.uiState.value.isBangumiLoadingMore }
                assertEquals(2, asked.get())
                // A refresh that fails keeps the 30 shown, and the page they reached.
                refused.set(true)
                viewModel.viewModelScope.launch { viewModel.loadUserSection(0, nav) }
                idleUntil { !viewModel.uiState.value.isBangumiLoading }
                refused.set(false)
                // 加载更多 pressed twice while the next page is on its way asks once and brings the last ten;
                // past them it asks no more.
                FunctionReferenceAdapter(3, viewModel).invoke()
                more()
                assertEquals(List(40) { "S$it" }, shown())
                more()
                assertEquals(4, asked.get())
                // 取消追番 refused: the season taken off the list at once comes back, and the refusal shows.
                refused.set(true)
                AccountStore.accessToken = "t"
                viewModel.viewModelScope.launch { viewModel.unfollowBangumi(5000L) }
                idleUntil { viewModel.uiState.value.watchLaterErrorMessage != null }
                assertEquals(List(40) { "S$it" }, shown())
                assertEquals("\u53d6\u6d88\u8ffd\u756a\u5931\u8d25: \u8bf7\u6c42\u88ab\u62e6\u622a", viewModel.uiState.value.watchLaterErrorMessage)
            } finally {
                AccountStore.mid = null
                AccountStore.accessToken = null
            }
        }
    }

    @Test
    fun aFavouriteFolderPagesOnOneLoadAtATimeAndStopsAtItsEnd() {
        val asked = java.util.concurrent.atomic.AtomicInteger()
        serving({ query -> asked.incrementAndGet(); if (query["media_id"] == "733") """{"code":-412,"message":"请求被拦截"}""" else fortyAPage(query) }) {
            val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
            viewModel.uiState.update { it.copy(navData = com.dalnedex.app.data.model.response.NavData(isLogin = true, mid = 73L)) }
            fun shown() = viewModel.uiState.value.favoriteItems.map { it.title }
            fun more() {
                FunctionReferenceAdapter(2, viewModel).invoke()
                idleUntil { !viewModel.uiState.value.isFavoriteLoadingMore }
            }
            // A folder of 40 picked (as the folder row does), 20 a page.
            viewModel.viewModelScope.launch { viewModel.syncFolder(false, 73L, com.dalnedex.app.data.model.response.FavFolder(id = 731, title = "F")) }
            idleUntil { shown().size == 20 && !viewModel.uiState.value.isFavoriteLoading }
            // 加载更多 pressed while another folder's first page is on its way asks nothing.
            viewModel.viewModelScope.launch { viewModel.syncFolder(false, 73L, com.dalnedex.app.data.model.response.FavFolder(id = 732, title = "G")) }
            FunctionReferenceAdapter(2, viewModel).invoke()
            idleUntil { !viewModel.uiState.value.isFavoriteLoading && !viewModel.uiState.value.isFavoriteLoadingMore }
            assertEquals(2, asked.get())
            // 加载更多 pressed twice while the next page is on its way asks once; past the last page it asks no more.
            FunctionReferenceAdapter(2, viewModel).invoke()
            more()
            assertEquals(List(40) { "S$it" }, shown())
            more()
            assertEquals(3, asked.get())
            // A folder whose page is refused ends its loading and shows the refusal in place of videos.
            viewModel.viewModelScope.launch { viewModel.syncFolder(false, 73L, com.dalnedex.app.data.model.response.FavFolder(id = 733, title = "H")) }
            idleUntil { viewModel.uiState.value.favoriteErrorMessage != null && !viewModel.uiState.value.isFavoriteLoading }
            assertEquals(Triple(false, "\u8bf7\u6c42\u88ab\u62e6\u622a", emptyList<String>()),
                viewModel.uiState.value.let { Triple(it.isFavoriteLoading, it.favoriteErrorMessage, shown()) })
        }
    }

    @Test
    fun watchLaterLoadsOnceForTheAccountOneLoadAtATime() {
        val asked = java.util.concurrent.atomic.AtomicInteger()
        val refused = java.util.concurrent.atomic.AtomicBoolean()
        serving({ asked.incrementAndGet(); if (refused.get()) """{"code":-412,"message":"请求被拦截"}""" else """{"code":0,"message":"0","data":{"count":1,"list":[{"aid":1,"bvid":"BV1","title":"W1"}]}}""" }) {
            val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
            viewModel.uiState.update { it.copy(navData = com.dalnedex.app.data.model.response.NavData(isLogin = true, mid = 74L)) }
            // 稍后再看 chosen (AccountSyncCoroutine), and the page resumed (LoginResumeObserver forces a
            // reload) while the list is on its way: it is asked once.
            viewModel.loadWatchLaterTab(false)
            viewModel.loadWatchLaterTab(true)
            idleUntil { !viewModel.uiState.value.isWatchLaterLoading }
            // Chosen again, the list loaded for this account is not asked again.
            viewModel.loadWatchLaterTab(false)
            idleUntil { !viewModel.uiState.value.isWatchLaterLoading }
            assertEquals(listOf("W1"), viewModel.uiState.value.watchLaterItems.map { it.title })
            assertEquals(1, asked.get())
            // A reload on resume that is refused ends its loading, shows the refusal and keeps W1 shown.
            refused.set(true)
            viewModel.loadWatchLaterTab(true)
            idleUntil { viewModel.uiState.value.watchLaterErrorMessage != null && !viewModel.uiState.value.isWatchLaterLoading }
            assertEquals(Triple(false, "\u8bf7\u6c42\u88ab\u62e6\u622a", listOf("W1")),
                viewModel.uiState.value.let { Triple(it.isWatchLaterLoading, it.watchLaterErrorMessage, it.watchLaterItems.map { w -> w.title }) })
            // W1 taken off the list with a long press and the removal refused: it comes back, and the refusal shows.
            AccountStore.accessToken = "t"
            try {
                kotlinx.coroutines.runBlocking { RemoveVideoAction(viewModel, viewModel.uiState.value.watchLaterItems[0], 1L).run() }
            } finally {
                AccountStore.accessToken = null
            }
            assertEquals(listOf("W1") to "\u8bf7\u6c42\u88ab\u62e6\u622a", viewModel.uiState.value.let { it.watchLaterItems.map { w -> w.title } to it.errorMessage })
        }
    }

    /** A list of 40 ("S0" to "S39") as both 追番 and a favourite folder answer the page (pn, ps) asked. */
    private fun fortyAPage(query: Map<String, String>): String {
        val ps = query["ps"]?.toIntOrNull() ?: 15
        val pn = query["pn"]?.toIntOrNull() ?: 1
        val items = ((pn - 1) * ps until minOf(pn * ps, 40)).joinToString(",") { """{"season_id":${5000 + it},"id":${5000 + it},"title":"S$it"}""" }
        return """{"code":0,"message":"0","data":{"list":[$items],"medias":[$items],"has_more":${pn * ps < 40},"pn":$pn,"ps":$ps,"total":40}}"""
    }

    @Test
    fun aNavRefusedWithoutABodyShowsTheErrorNotTheLoggedOutPage() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        serving({ """{"code":-412,"message":"请求被拦截","ttl":1}""" }) {
            val viewModel = ProfileViewModel(RuntimeEnvironment.getApplication())
            viewModel.loadProfile()
            val state = viewModel.uiState.value
            assertNull(state.navData)
            assertFalse(state.isLoading)
            // The nav request (StartupWarmupTask stage 1) fails with the code.
            assertEquals("错误码: -412", state.errorMessage)
        }
    }
}

/** Runs [block] against a local server that answers every request with [answer] of its query. */
internal inline fun serving(noinline answer: (Map<String, String>) -> String, block: () -> Unit) {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
        val query = exchange.requestURI.query.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
        val body = answer(query).toByteArray()
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        block()
    } finally {
        server.stop(0)
    }
}
