package app.home.feed2

import android.app.Application
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.list.focus.DefaultUpSearchColors
import app.list.focus.SearchViewModel
import app.list.focus.UpSearchAdapter
import app.list.focus.UpSearchCardHolder
import app.network.ApiClient
import app.network.ApiHosts
import app.tabs.FeedTab
import com.dalnedex.app.core.database.AppDatabase
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land-television")
class SearchTabBodyTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        val database = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun searchingUpUsersShowsTheStandInsUsers() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as Application
        ApiClient.appContext = app
        ApiClient.reset()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val openedUps = ArrayList<Long>()
        activity.setContent {
            SearchTabBody({}, {}, { _, _ -> }, { openedUps.add(it) }, FocusNavigator(FeedTab.SEARCH), FeedTab.SEARCH,
                RecyclerView.RecycledViewPool())
        }
        settle(activity) { "UP\u4e3b" in screenText(activity) }
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]

        // The type row's UP button switches the search to UP users.
        click(activity, "UP\u4e3b")
        assertEquals(SearchType.UP, viewModel.uiState.value.searchType)
        // "piano" typed into the query field, and 搜索 pressed, searches it.
        typeInto(activity.window.decorView, "piano")
        click(activity, "\u641c\u7d22")
        settle(activity) { "Quiet Piano" in screenText(activity) }

        // The stand-in's one user whose name or sign has "piano", drawn as an UP card; no videos.
        val text = screenText(activity)
        assertTrue(text.toString(), "Quiet Piano" in text)
        assertFalse(text.toString(), "Night piano cover" in text)
        assertEquals(listOf(20005L), viewModel.uiState.value.upResults.map { it.mid })
        findCard(activity.window.decorView, "Quiet Piano")!!.performClick()
        assertEquals(listOf(20005L), openedUps)
        // No UP user matches: the empty answer says so.
        viewModel.updateQuery("zzqx")
        viewModel.search()
        settle(activity) { "\u6ca1\u6709\u627e\u5230\u76f8\u5173UP\u4e3b" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "\u6ca1\u6709\u627e\u5230\u76f8\u5173UP\u4e3b" in screenText(activity))
        // An UP card counts fans from 10000 in 万, truncated, a whole 万 with no decimal, and a
        // negative count as 0 (UpSearchAdapter.formatFans).
        val ups = UpSearchAdapter(DefaultUpSearchColors, {}, { _, _ -> }, { _, _, _, _, _ -> false })
        ups.submitList(listOf(SearchUpItem(1L, fans = 20000), SearchUpItem(2L, fans = 19999), SearchUpItem(3L, fans = -5)))
        val fans = (0..2).map { i -> (ups.onCreateViewHolder(android.widget.FrameLayout(activity), 0).also { ups.onBindViewHolder(it, i) } as UpSearchCardHolder).views.subtitle.text.toString() }
        assertEquals(listOf("\u7c89\u4e1d: 2\u4e07", "\u7c89\u4e1d: 1.9\u4e07", "\u7c89\u4e1d: 0"), fans)
    }

    @Test
    fun theTypeRowsFocusGoesToTheCurrentType() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = FocusNavigator(FeedTab.SEARCH)
        val topBar = ArrayList<FeedTab>()
        activity.setContent {
            SearchTabBody({}, { topBar += it }, { _, _ -> }, null, navigator, FeedTab.SEARCH, RecyclerView.RecycledViewPool())
        }
        settle(activity) { "workbench" in screenText(activity) }
        // UP主 chosen, the focus in the query row, the type row's region focuses UP主, not 视频.
        click(activity, "UP\u4e3b")
        assertTrue(navigator.tryFocusRegion(FeedTab.SEARCH, Region2.SearchInput, null).isSuccess())
        settle(activity) { true }
        // Up from the query row asks for the tab bar.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(listOf(FeedTab.SEARCH), topBar)
        assertTrue(navigator.tryFocusRegion(FeedTab.SEARCH, Region2.SearchCategory, null).isSuccess())
        settle(activity) { true }
        assertEquals(listOf("UP\u4e3b"), focusedText(activity))
        // OK on the first hot word: the pressed row leaves the screen, and the focus that falls back
        // into the type row lands on UP主 too, where OK changes nothing.
        assertTrue(navigator.tryFocusRegion(FeedTab.SEARCH, Region2.Grid, null).isSuccess())
        settle(activity) { true }
        assertEquals(listOf("1", "workbench"), focusedText(activity))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
        settle(activity) { viewModel.uiState.value.hasSearched && !viewModel.uiState.value.isLoading }
        assertEquals(listOf("UP\u4e3b"), focusedText(activity))
        // 视频 chosen, up from a result in the grid's first row goes back to the type row, to 视频.
        click(activity, "\u89c6\u9891")
        viewModel.updateQuery("piano")
        viewModel.search()
        settle(activity) { viewModel.uiState.value.videoResults.firstOrNull()?.let { findCard(activity.window.decorView, it.title) } != null }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        assertTrue(findCard(activity.window.decorView, viewModel.uiState.value.videoResults[0].title)!!.requestFocus())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        settle(activity) { focusedText(activity).isNotEmpty() }
        assertEquals(listOf("\u89c6\u9891"), focusedText(activity))
        // Down from the tab bar enters the region focused last, the type row, and not the query row.
        assertTrue(navigator.resolveFocusForTab(FeedTab.SEARCH).isSuccess())
        settle(activity) { true }
        assertEquals(listOf("\u89c6\u9891"), focusedText(activity))
    }

    @Test
    fun aSearchTheSiteRefusesShowsWhyInPlaceOfTheResults() {
        // The site refuses the search (-412, risk control): the tab shows the reason for it,
        // 搜索请求被拦截，请稍后重试 (SearchRepo.kt toSearchError), where the results would stand.
        val reason = "\u641c\u7d22\u8bf7\u6c42\u88ab\u62e6\u622a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
        app.account.ui.serving({ """{"code":-412,"message":"request was banned","ttl":1}""" }) {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                SearchTabBody({}, {}, { _, _ -> }, null, FocusNavigator(FeedTab.SEARCH), FeedTab.SEARCH, RecyclerView.RecycledViewPool())
            }
            settle(activity) { "UP\u4e3b" in screenText(activity) }
            val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
            viewModel.updateQuery("piano")
            viewModel.search()
            settle(activity) { reason in screenText(activity) }
            assertTrue(screenText(activity).toString(), reason in screenText(activity))
        }
    }

    @Test
    fun hotWordsShowBeforeASearchAndASearchedWordJoinsTheHistory() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as Application
        ApiClient.appContext = app
        ApiClient.reset()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = ArrayList<String>()
        activity.setContent {
            SearchTabBody({}, {}, { video, _ -> opened += video.bvid }, null, FocusNavigator(FeedTab.SEARCH), FeedTab.SEARCH,
                RecyclerView.RecycledViewPool())
        }
        settle(activity) { "piano cover" in screenText(activity) }

        // Before a search, the stand-in's hot words stand under their header; there is no history yet.
        val before = screenText(activity)
        assertTrue(before.toString(), "\u5f53\u524d\u70ed\u641c" in before)
        assertFalse(before.toString(), "\u641c\u7d22\u5386\u53f2" in before)

        // Pressing a hot word searches it, and the search adds it to the history.
        click(activity, "piano cover")
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
        settle(activity) { viewModel.uiState.value.listItems.isNotEmpty() }
        assertEquals("piano cover", viewModel.uiState.value.query)
        assertTrue(viewModel.uiState.value.hasSearched)
        // Its one video's card opens that video.
        settle(activity) { findCard(activity.window.decorView, "Night piano cover") != null }
        findCard(activity.window.decorView, "Night piano cover")!!.performClick()
        assertEquals(listOf("BV1sT03FDx4K"), opened)

        // A search tab opened afresh lists it under the history, above the same hot word.
        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        second.setContent {
            SearchTabBody({}, {}, { _, _ -> }, null, FocusNavigator(FeedTab.SEARCH), FeedTab.SEARCH,
                RecyclerView.RecycledViewPool())
        }
        settle(second) { "\u641c\u7d22\u5386\u53f2" in screenText(second) }
        val after = screenText(second)
        assertEquals(after.toString(), 2, after.count { it == "piano cover" })
        assertTrue(after.indexOf("\u641c\u7d22\u5386\u53f2") < after.indexOf("piano cover"))
    }

    @Test
    fun upResultsOfATabNoLongerCurrentAreNotShown() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as Application
        ApiClient.appContext = app
        ApiClient.reset()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val active = mutableStateOf(true)
        activity.setContent {
            CompositionLocalProvider(LocalTabActive provides active.value) {
                SearchTabBody({}, {}, { _, _ -> }, null, FocusNavigator(FeedTab.SEARCH), FeedTab.SEARCH,
                    RecyclerView.RecycledViewPool())
            }
        }
        settle(activity) { "UP\u4e3b" in screenText(activity) }
        click(activity, "UP\u4e3b")
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
        viewModel.updateQuery("piano")
        viewModel.search()
        settle(activity) { "Quiet Piano" in screenText(activity) }

        // Another tab becomes current: the retained search tab's UP cards are hidden, as its video grid is.
        active.value = false
        settle(activity) { "Quiet Piano" !in screenText(activity) }
        assertFalse(screenText(activity).toString(), "Quiet Piano" in screenText(activity))
    }
}
