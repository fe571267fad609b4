package app.home.feed2

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.network.ApiClient
import app.ui.login.logInByQr
import app.network.ApiHosts
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.plugin.pluginDataStore
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.feature.plugin.AdFilterConfig
import kotlinx.coroutines.runBlocking
import plugin.PluginManager
import plugins.ContentFilterPlugin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.network2.TodayWatchPlugin
import app.tabs.FeedTab
import com.dalnedex.app.ui.home.TodayWatchMode
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.network2.loadBlockedUps
import com.dalnedex.app.data.repository.LiveRepository
import com.dalnedex.app.data.repository.getLiveRooms
import kotlinx.coroutines.launch
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    private fun waitFor(viewModel: HomeViewModel?, done: () -> Boolean) {
        if (idleUntil { viewModel?.loadingState?.value?.isLoading != true && done() }) return
        throw AssertionError("feed did not load: ${viewModel?.loadingState?.value}, ${viewModel?.recommendItems?.value?.size} items")
    }

    @Test
    fun recommendFeedLoadsAndPages() {
        val app = onStandIn()

        // The view model loads the first page on creation: 20 items (the default refresh count)
        // of the stand-in's 30 videos, newest first.
        val viewModel = HomeViewModel(app)
        waitFor(viewModel) { viewModel.recommendItems.value.isNotEmpty() }
        val first = viewModel.recommendItems.value
        assertEquals(20, first.size)
        assertEquals(first.sortedByDescending { it.pubdate }, first)
        assertTrue(viewModel.loadingState.value.hasMore)

        // The next page appends the remaining 10 without repeating any; a second call while it loads
        // leaves it loading.
        viewModel.loadMore()
        viewModel.loadMore()
        assertTrue(viewModel.loadingState.value.isLoading)
        waitFor(viewModel) { viewModel.recommendItems.value.size > 20 }
        val all = viewModel.recommendItems.value
        assertEquals(30, all.size)
        assertEquals(first, all.take(20))
        assertEquals(30, all.map { it.bvid }.toSet().size)

        // The third page is empty, so the feed ends.
        viewModel.loadMore()
        waitFor(viewModel) { !viewModel.loadingState.value.hasMore }
        assertEquals(30, viewModel.recommendItems.value.size)
        assertFalse(viewModel.loadingState.value.isError)

        // OK on the 推荐 tab, already selected, starts over from the first page.
        TopBarTabSelector(viewModel, androidx.compose.runtime.mutableIntStateOf(0)).invoke(FeedTab.RECOMMEND)
        waitFor(viewModel) { viewModel.recommendItems.value.size == 20 }
        assertEquals(first, viewModel.recommendItems.value)
        assertTrue(viewModel.loadingState.value.hasMore)
        // With the home refresh count setting at 10, a refresh loads 10.
        runBlocking { AppPreferenceStore.setHomeRefreshCount(app, 10) }
        viewModel.refresh()
        waitFor(viewModel) { viewModel.recommendItems.value.size == 10 }
        runBlocking { AppPreferenceStore.setHomeRefreshCount(app, 20) }
        // 不感兴趣 takes the card off, and a refresh doesn't bring it back.
        viewModel.markNotInterested(first[0], app)
        viewModel.refresh()
        waitFor(viewModel) { viewModel.recommendItems.value.size == 19 }
        assertEquals(first.drop(1), viewModel.recommendItems.value)
        // The card menu's 稍后再看, logged in, puts the card on the account's watch later list.
        logInByQr()
        val menu = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        menu.setContent { VideoActionSheet(RecommendContextMenuRequest(first[0], ""), viewModel, true, androidx.compose.ui.Modifier, {}, {}) }
        settle(menu) { "\u7a0d\u540e\u518d\u770b" in screenText(menu) }
        click(menu, "\u7a0d\u540e\u518d\u770b")
        waitFor(viewModel) { runBlocking { ApiClient.api.getWatchLaterList() }.data?.list.orEmpty().any { it.bvid == first[0].bvid } }
        com.dalnedex.app.core.store.AccountStore.run { accessToken = null; sessData = null; mid = null }

        // With the service out of reach, a failed next page marks only the feed's error; the
        // 刷新失败 banner (errorState) is for a failed refresh over the list on screen.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1")
        ApiClient.reset()
        viewModel.loadMore()
        waitFor(viewModel) { viewModel.loadingState.value.isError }
        assertEquals(null, viewModel.errorState.value)
        viewModel.refresh()
        waitFor(viewModel) { viewModel.loadingState.value.isError }
        assertTrue(viewModel.errorState.value != null)
        // Once the banner has shown it, it stays 3 s (the one frame before).
        viewModel.onRefreshErrorShown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(viewModel.errorState.value != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(null, viewModel.errorState.value)
        // The failed refresh left the 19 shown, and their place: back in reach, the next page follows them.
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.reset()
        viewModel.loadMore()
        waitFor(viewModel) { viewModel.recommendItems.value.size > 19 }
        val after = viewModel.recommendItems.value.map { it.bvid }
        assertEquals(after.toString(), after.size, after.toSet().size)
    }

    /** The stand-in as the API host, the client started afresh over it. */
    private fun onStandIn(): Application {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as Application
        ApiClient.appContext = app
        ApiClient.reset()
        return app
    }

    /** The stand-in as the API host and [plugin] registered and turned on, as at start-up. */
    private fun startWithPluginOn(plugin: plugin.Plugin): Application {
        val app = onStandIn()
        PluginManager.appContext = app
        runBlocking { app.pluginDataStore.edit { it[booleanPreferencesKey("plugin_enabled_" + plugin.id)] = true } }
        PluginManager.registerPlugin(plugin)
        return app
    }

    @Test
    fun blockingAnUpHidesItsVideosFromTheFeed() {
        val filter = ContentFilterPlugin()
        val app = startWithPluginOn(filter)
        // As at start-up, the ad filter follows the blocked-uploader table.
        val follow = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { filter.loadBlockedUps() }
        val dao = com.dalnedex.app.core.database.AppDatabase.getInstance(app).blockedUpsDao()
        var blocked = 0L
        try {
            val viewModel = HomeViewModel(app)
            waitFor(viewModel) {
                PluginManager.pluginsState.value.any { it.plugin === filter } && viewModel.recommendItems.value.isNotEmpty()
            }
            val mid = viewModel.recommendItems.value.first().owner.mid
            assertTrue(viewModel.recommendItems.value.count { it.owner.mid == mid } > 0)

            // The card menu's "block the UP" adds the uploader to the content filter's blocked list;
            // the loaded feed then drops that uploader's videos and keeps the others.
            val before = viewModel.recommendItems.value
            filter.update(filter.config.value.copy(blockedUpMids = filter.config.value.blockedUpMids + mid))
            assertTrue(mid in filter.config.value.blockedUpMids)
            waitFor(viewModel) { viewModel.recommendItems.value.none { it.owner.mid == mid } }
            assertEquals(before.filter { it.owner.mid != mid }, viewModel.recommendItems.value)

            // 热门 leaves the blocked uploader's videos out as well.
            val popular = ChannelViewModel()
            val popularVideos = { (popular._uiState.value as PopularUiState).videos }
            waitFor(viewModel) { popularVideos().isNotEmpty() }
            assertTrue(popularVideos().isNotEmpty() && popularVideos().none { it.owner.mid == mid })

            // Pages loaded later leave the blocked uploader out too.
            viewModel.loadMore()
            waitFor(viewModel) { viewModel.recommendItems.value.size > before.count { it.owner.mid != mid } }
            assertTrue(viewModel.recommendItems.value.none { it.owner.mid == mid })

            // What the filter reads after a page has loaded leaves it too: the keywords of a config
            // read back at start-up, and an uploader added to the blocked table.
            val loaded = viewModel.recommendItems.value
            assertTrue(loaded.any { it.title.contains("piano", ignoreCase = true) })
            runBlocking {
                plugin.saveConfig(app, filter.id, "{\"blockedUpMids\":[$mid],\"blockedKeywords\":[\"piano\"]}")
                filter.refresh()
            }
            waitFor(viewModel) { viewModel.recommendItems.value.none { it.title.contains("piano", ignoreCase = true) } }
            val kept = loaded.filterNot { it.title.contains("piano", ignoreCase = true) }
            assertEquals(kept, viewModel.recommendItems.value)
            blocked = kept.first().owner.mid
            runBlocking { dao.insert(com.dalnedex.app.core.database.entity.BlockedUp(blocked, "up", "", 1L)) }
            waitFor(viewModel) { blocked in filter.blockedIds && viewModel.recommendItems.value.none { it.owner.mid == blocked } }
            assertEquals(kept.filter { it.owner.mid != blocked }, viewModel.recommendItems.value)
        } finally {
            follow.cancel()
            runBlocking { dao.delete(blocked) }
            filter.blockedIds = emptySet()
            filter.update(AdFilterConfig())
        }
    }

    /** The home view model on 今日必看 with the Today Watch plugin on, its list built. */
    private fun openTodayWatch(): Pair<TodayWatchPlugin, HomeViewModel> {
        // An earlier class in this JVM may have run start-up's plugin_manager_init, which registered one
        // already; the home feed follows the first registered, so the test drives that one, switched on.
        val registered = PluginManager.pluginsState.value.firstOrNull { it.plugin.id == "today_watch" }?.plugin as? TodayWatchPlugin
        val plugin = registered ?: TodayWatchPlugin()
        val app = startWithPluginOn(plugin)
        if (registered != null) runBlocking { PluginManager.setPluginEnabled(plugin.id, true) }
        val viewModel = HomeViewModel(app)
        viewModel.onTabVisible(FeedTab.TODAY_WATCH)
        waitFor(viewModel) { viewModel.modeState.value.enabled && !viewModel.modeState.value.isLoading && viewModel.modeState.value.plan.videos.isNotEmpty() }
        return plugin to viewModel
    }

    @Test
    fun todayWatchKeepsTheChosenModeAndTheDismissedCard() {
        val (plugin, viewModel) = openTodayWatch()
        val settled = { !viewModel.modeState.value.isLoading && viewModel.modeState.value.plan.videos.isNotEmpty() }

        // A mode chosen on the tab is the plugin's saved mode, so a later config change keeps it.
        viewModel.selectTodayWatchMode(TodayWatchMode.LEARN)
        waitFor(viewModel) { viewModel.modeState.value.plan.mode == TodayWatchMode.LEARN && settled() }
        plugin.updateConfig(plugin.config.value.copy(resultCount = 10))
        waitFor(viewModel) { viewModel.modeState.value.config.resultCount == 10 && settled() }
        assertEquals(TodayWatchMode.LEARN, viewModel.modeState.value.mode)
        assertEquals(TodayWatchMode.LEARN, plugin.config.value.currentMode)

        // A card dismissed as not interesting stays out when the same list is built again.
        val dismissed = viewModel.modeState.value.plan.videos.first()
        viewModel.markTodayWatchNotInterested(dismissed)
        waitFor(viewModel) { dismissed !in viewModel.modeState.value.plan.videos }
        plugin.updateConfig(plugin.config.value.copy(showReasonHint = false))
        waitFor(viewModel) { !viewModel.modeState.value.config.showReasonHint && settled() }
        assertFalse(dismissed in viewModel.modeState.value.plan.videos)

        // An opened card is seen: the list built for another mode leaves it out.
        val opened = viewModel.modeState.value.plan.videos.first()
        viewModel.markTodayWatchOpened(opened)
        viewModel.selectTodayWatchMode(TodayWatchMode.RELAX)
        waitFor(viewModel) { viewModel.modeState.value.plan.mode == TodayWatchMode.RELAX && viewModel.modeState.value.plan.videos.size == 10 && settled() }
        assertFalse(opened in viewModel.modeState.value.plan.videos)
    }

    @Test
    fun okOnTheSelectedTodayWatchModeShowsTheNextCards() {
        val viewModel = openTodayWatch().second
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = ArrayList<String>()
        activity.setContent {
            TodayWatchSection(viewModel, { opened += it.bvid }, {}, FocusNavigator(FeedTab.TODAY_WATCH), androidx.recyclerview.widget.RecyclerView.RecycledViewPool(), 0, false, ResettableCounters())
        }
        // The tab shows the first five cards of the list; OK on the selected mode passes over them
        // and shows the next five.
        val videos = viewModel.modeState.value.plan.videos
        settle(activity) { findCard(activity.window.decorView, videos[0].title) != null }
        click(activity, viewModel.modeState.value.mode.name)
        settle(activity) { findCard(activity.window.decorView, videos[5].title) != null }
        assertEquals(videos.drop(5).take(5).map { it.bvid }, viewModel.modeState.value.plan.videos.take(5).map { it.bvid })
        assertEquals(null, findCard(activity.window.decorView, videos[0].title))
        // Pressing a card opens it and takes it out of the queue (HomeTabs.kt, TodayWatchSection's onOpenVideo).
        val pressed = viewModel.modeState.value.plan.videos[0]
        findCard(activity.window.decorView, pressed.title)!!.performClick()
        settle(activity) { pressed !in viewModel.modeState.value.plan.videos }
        assertEquals(listOf(pressed.bvid), opened)
        assertFalse(pressed in viewModel.modeState.value.plan.videos)
        // A long press asks (取消 / 不感兴趣); 不感兴趣 takes the card out too.
        val dropped = viewModel.modeState.value.plan.videos[0]
        settle(activity) { findCard(activity.window.decorView, dropped.title) != null }
        findCard(activity.window.decorView, dropped.title)!!.performLongClick()
        settle(activity) { true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog != null && dialog.isShowing)
        assertTrue(click(dialog.window!!.decorView, "\u4e0d\u611f\u5174\u8da3"))
        settle(activity) { dropped !in viewModel.modeState.value.plan.videos }
        assertFalse(dropped in viewModel.modeState.value.plan.videos)
    }

    @Test
    fun todayWatchBuildsItsEmptyListWhenItsTabOpens() {
        val registered = PluginManager.pluginsState.value.firstOrNull { it.plugin.id == "today_watch" }?.plugin as? TodayWatchPlugin
        val plugin = registered ?: TodayWatchPlugin()
        val app = startWithPluginOn(plugin)
        if (registered != null) runBlocking { PluginManager.setPluginEnabled(plugin.id, true) }
        val viewModel = HomeViewModel(app)
        waitFor(viewModel) { viewModel.modeState.value.enabled && viewModel.recommendItems.value.isNotEmpty() }
        assertTrue(viewModel.modeState.value.plan.videos.isEmpty())

        // With no switch left pending, opening the tab still builds the list from the loaded
        // Recommend videos, since it is empty and nothing is loading.
        viewModel.autoSwitchPending = false
        viewModel.onTabVisible(FeedTab.TODAY_WATCH)
        waitFor(viewModel) { !viewModel.modeState.value.isLoading && viewModel.modeState.value.plan.videos.isNotEmpty() }
    }

    @Test
    fun aRegionOnPopularOrAnAreaOnLiveShowsItsOwnList() {
        onStandIn()

        // Picking 音乐 (rid 3) on 热门 lists that region's videos in place of the hot list.
        val popular = ChannelViewModel()
        val state = { popular._uiState.value as PopularUiState }
        val music = runBlocking { ApiClient.get().getRegionVideos(rid = 3, pn = 1, ps = 30) }.data!!.archives!!.map { it.bvid }
        waitFor(null) { !state().isLoading && state().videos.isNotEmpty() }
        val hot = state().videos
        popular.selectChannel(ChannelCategories.CHANNELS.indexOfFirst { (it as PopularCategory).tid == 3 })
        waitFor(null) { !state().isLoading && state().videos.isNotEmpty() }
        assertEquals(5, music.size)
        assertEquals(music, state().videos.map { it.bvid })
        // Back on 热门 (no rid), its hot list shows again.
        popular.selectChannel(0)
        assertEquals(hot, state().videos)
        // All 30 came on the first page, so the next one ends the list with nothing added.
        popular.loadChannel(0, false)
        waitFor(null) { !state().isLoading && !state().hasMore }
        assertEquals(hot, state().videos)
        // Refused by the site, its refresh shows the failure.
        server.refusing = { path, _ -> path.endsWith("popular") }
        popular.selectChannel(0)
        waitFor(null) { !state().isLoading }
        assertTrue(state().isError)
        // Refused with no list to keep, the tab shows the failure in place of the grid.
        val refused = ChannelViewModel()
        val refusedState = { refused._uiState.value as PopularUiState }
        waitFor(null) { !refusedState().isLoading && refusedState().isError }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PopularTabGrid(FocusNavigator(FeedTab.POPULAR), true, refused, FocusController(), androidx.recyclerview.widget.RecyclerView.RecycledViewPool(),
                refusedState(), {}, ResettableCounters(), {}, androidx.compose.ui.unit.Dp(0f), {})
        }
        settle(activity) { screenText(activity).isNotEmpty() }
        assertEquals(listOf(refusedState().errorMsg), screenText(activity))
        server.refusing = { _, _ -> false }

        // Picking 网游 (parent area 2) on 直播 lists that area's rooms in place of the recommended ones.
        val live = LiveTabViewModel()
        waitFor(null) { live.uiState.value.liveRooms.isNotEmpty() }
        val games = runBlocking { LiveRepository.getLiveRooms(2, 1) }.getOrThrow()
        live.selectCategory(CategoryTable.categories.indexOfFirst { it.parentAreaId == 2 })
        waitFor(null) { !live.uiState.value.isLoading && live.uiState.value.liveRooms.isNotEmpty() }
        assertEquals(3, games.size)
        assertEquals(games, live.uiState.value.liveRooms)
        // Its next page is empty, so the area's list ends: the grid's end asks for no page after it.
        live.loadMore()
        waitFor(null) { !live.uiState.value.isLoading }
        assertFalse(live.uiState.value.hasMore)
        // Back on the first area, 4 rooms a page: the next page adds the following 4.
        live.selectCategory(0)
        waitFor(null) { !live.uiState.value.isLoading && live.uiState.value.liveRooms.isNotEmpty() }
        live.loadMore()
        waitFor(null) { !live.uiState.value.isLoading }
        val pages = runBlocking { LiveRepository.getLiveRooms(0, 1).getOrThrow() + LiveRepository.getLiveRooms(0, 2).getOrThrow() }
        assertEquals(pages.map { it.roomid }, live.uiState.value.liveRooms.map { it.roomid })
        // Refused by the site, an area's rooms show the failure.
        server.refusing = { path, _ -> path.endsWith("getList") }
        live.selectCategory(CategoryTable.categories.indexOfFirst { it.parentAreaId == 2 })
        waitFor(null) { live.uiState.value.isError }
        server.refusing = { _, _ -> false }
        assertTrue(live.uiState.value.isError && live.uiState.value.liveRooms.isEmpty())
        // With no room to keep, the tab shows the failure in place of the grid.
        activity.setContent {
            LiveTabGrid(FocusNavigator(FeedTab.LIVE), true, live, FocusController(), androidx.recyclerview.widget.RecyclerView.RecycledViewPool(),
                live.uiState.value, {}, ResettableCounters(), { _, _ -> }, androidx.compose.ui.unit.Dp(0f), {})
        }
        settle(activity) { screenText(activity).isNotEmpty() }
        assertEquals(listOf(live.uiState.value.errorMsg), screenText(activity))
    }

    @Test
    fun aFailedRefreshOverTheFeedShowsItsBannerUntilItClearsItself() {
        val app = onStandIn()
        val viewModel = HomeViewModel(app)
        waitFor(viewModel) { viewModel.recommendItems.value.isNotEmpty() }
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1")
        ApiClient.reset()
        viewModel.refresh()
        waitFor(viewModel) { viewModel.errorState.value != null }
        // The banner over the feed says 刷新失败 with the error; once it has shown, it goes by itself.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { androidx.compose.foundation.layout.Box { RefreshErrorBanner(viewModel) } }
        val banner = "\u5237\u65b0\u5931\u8d25\uff1a${viewModel.errorState.value}"
        settle(activity) { banner in screenText(activity) }
        assertEquals(listOf(banner), screenText(activity))
        settle(activity) { screenText(activity).isEmpty() }
        assertEquals(emptyList<String>(), screenText(activity))
    }

    @Test
    fun anEmptyRecommendFeedThatDidNotFailSaysSoInsteadOfLoading() {
        // The feed answered an empty list: no load runs and none follows, so the tab says 暂无推荐内容.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { RecommendHeaderContent(RecommendLoadState(isLoading = false, isError = false, hasMore = false, errorMsg = null)) }
        settle(activity) { screenText(activity).isNotEmpty() }
        assertEquals(listOf("\u6682\u65e0\u63a8\u8350\u5185\u5bb9"), screenText(activity))
    }
}
