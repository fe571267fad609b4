package app.list.focus

import android.app.Application
import android.os.Looper
import app.home.feed2.idleUntil
import app.network.ApiClient
import app.network.ApiHosts
import com.dalnedex.app.core.database.AppDatabase
import com.dalnedex.app.data.model.response.SearchType
import app.account.ui.serving
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        // The database outlives the test; the searched keyword is not left in its history.
        val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun searchReturnsMatchesAndRefusesBlankQuery() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as Application
        ApiClient.appContext = app
        ApiClient.reset()
        val viewModel = SearchViewModel(app)
        idleUntil { viewModel.uiState.value.hint.isNotEmpty() }
        assertTrue(viewModel.uiState.value.hint.isNotEmpty())

        // A blank query is not searched: nothing loads and the screen stays as it was.
        viewModel.updateQuery("   ")
        viewModel.search()
        shadowOf(Looper.getMainLooper()).idle()
        val refused = viewModel.uiState.value
        assertFalse(refused.hasSearched)
        assertFalse(refused.isLoading)
        assertEquals(emptyList<Any>(), refused.videoResults)

        // Every one of the stand-in's 30 videos has an "a": a first page of 20, then 10 more. The field
        // edited without a new search leaves the list shown "a"'s, and so is its next page.
        viewModel.updateQuery("a")
        viewModel.search()
        idleUntil { viewModel.uiState.value.hasSearched && !viewModel.uiState.value.isLoading }
        assertEquals(20, viewModel.uiState.value.videoResults.size)
        // A next page that fails (no server answers) leaves the 20 shown with no error in their place
        // (the screen shows an error instead of the results), and the next scroll asks for it again.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        viewModel.loadMore()
        idleUntil { !viewModel.uiState.value.isLoadingMore }
        assertNull(viewModel.uiState.value.errorMessage)
        assertEquals(20, viewModel.uiState.value.videoResults.size)
        // A new search that fails shows its error in place of the results.
        val failing = SearchViewModel(app).apply { updateQuery("a"); search() }
        idleUntil { !failing.uiState.value.isLoading }
        assertTrue(failing.uiState.value.errorMessage != null)
        // So does one for UP users, which no longer shows as loading.
        val failingUp = SearchViewModel(app).apply { setSearchType(SearchType.UP); updateQuery("a"); search() }
        idleUntil { !failingUp.uiState.value.isLoading }
        assertTrue(failingUp.uiState.value.errorMessage != null && !failingUp.uiState.value.isLoading)
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        viewModel.updateQuery("piano")
        viewModel.loadMore()
        idleUntil { !viewModel.uiState.value.isLoadingMore }
        assertEquals(30, viewModel.uiState.value.videoResults.map { it.bvid }.toSet().size)
        assertFalse(viewModel.uiState.value.hasMore)

        // The stand-in's videos whose title, description or uploader has "piano": one uploader's five.
        viewModel.updateQuery("piano")
        viewModel.search()
        idleUntil { viewModel.uiState.value.hasSearched && !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        assertNull(state.errorMessage)
        assertEquals(
            setOf("BV1sT03FDx4K", "BV1sT03FEx4K", "BV1sT03FFx4K", "BV1sT0400x4K", "BV1sT0401x4K"),
            state.videoResults.map { it.bvid }.toSet()
        )
        // The highlight tags are gone from the titles.
        assertEquals("Night piano cover", state.videoResults.first { it.bvid == "BV1sT03FDx4K" }.title)
        assertFalse(state.hasMore)
        // The type switched after a search searches the keyword again as that type: the one "piano" UP.
        viewModel.setSearchType(SearchType.UP)
        idleUntil { !viewModel.uiState.value.isLoading }
        assertEquals(listOf(20005L), viewModel.uiState.value.upResults.map { it.mid })
        viewModel.setSearchType(SearchType.VIDEO)

        // Every "piano" video is the uploader's whose block the database then holds, so none is
        // shown; the keyword, trimmed, heads the search history.
        runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(app).blockedUpsDao().insert(com.dalnedex.app.core.database.entity.BlockedUp(20005L, "Quiet Piano", "", 1L))
        }
        idleUntil { 20005L in viewModel.resultIds }
        viewModel.updateQuery(" piano ")
        viewModel.search()
        idleUntil { !viewModel.uiState.value.isLoading && viewModel.uiState.value.videoResults.isEmpty() }
        assertEquals(emptyList<Any>(), viewModel.uiState.value.videoResults)
        assertEquals("piano", viewModel.uiState.value.listItems.first().keyword)
        // Nor is the blocked uploader among the UP results.
        viewModel.setSearchType(SearchType.UP)
        idleUntil { !viewModel.uiState.value.isLoading }
        assertEquals(emptyList<Any>(), viewModel.uiState.value.upResults)

        // Three pages of results: each next page asks for the one after the last loaded, and none
        // is asked after the last (the result lists' canLoadMore reads only isLoadingMore).
        val pagesAsked = java.util.concurrent.CopyOnWriteArrayList<String>()
        serving({ query ->
            val page = query["page"] ?: "1"
            if (query["search_type"] == "video") pagesAsked += page
            """{"code":0,"data":{"page":$page,"numPages":3,"numResults":3,"result":[{"bvid":"BVpage$page","title":"p$page","mid":${100 + page.toInt()},"uname":"u$page"}]}}"""
        }) {
            val paged = SearchViewModel(app).apply { updateQuery("x"); search() }
            idleUntil { !paged.uiState.value.isLoading }
            repeat(3) { paged.loadMore(); idleUntil { !paged.uiState.value.isLoadingMore } }
            assertEquals(listOf("1", "2", "3"), pagesAsked)
            // Switched to UP users, their next pages join the first page's users.
            paged.setSearchType(SearchType.UP)
            idleUntil { !paged.uiState.value.isLoading }
            repeat(2) { paged.loadMore(); idleUntil { !paged.uiState.value.isLoadingMore } }
            assertEquals(listOf(101L, 102L, 103L), paged.uiState.value.upResults.map { it.mid })
        }
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.reset()

        // A new keyword searched while the last one's next page loads shows only its own results: the
        // late page (held back here) is not added under them.
        val racing = SearchViewModel(app).apply { updateQuery("a"); search() }
        idleUntil { racing.uiState.value.videoResults.isNotEmpty() && !racing.uiState.value.isLoading }
        server.refusing = { path, params -> if (path.endsWith("search/type") && params["keyword"] == "a" && params["page"] == "2") Thread.sleep(500); false }
        racing.loadMore()
        racing.updateQuery("cat")
        racing.search()
        idleUntil { !racing.uiState.value.isLoading }
        Thread.sleep(800)
        idleUntil { !racing.uiState.value.isLoadingMore }
        server.refusing = { _, _ -> false }
        val raced = racing.uiState.value.videoResults
        racing.search()
        idleUntil { !racing.uiState.value.isLoading }
        assertEquals(racing.uiState.value.videoResults, raced)
    }
}
