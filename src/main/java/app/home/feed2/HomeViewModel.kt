/*
 * Holds the home screen's feed state: the Recommend video list with its load and error state, the
 * Today Watch UI state, the settings, the per-tab ViewModelStores and the preview controller.
 * Loading work runs in HomeFeedLoadTask coroutines launched with a kind number from init,
 * loadMore, refresh and updateAutoSwitch. Results come back through applyRefreshResult,
 * applyConfig and loadTodayWatchList. currentTab and autoSwitchPending defer a Today Watch switch
 * until that tab is visible. pluginRunner's consumed bvids and plan cache keep opened, previewed
 * or dismissed cards out of rebuilt lists. onVideoFocused and onVideoPreview share
 * previewController's cache, pending, lastTime and job fields to delay previews.
 */
package app.home.feed2

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.di.RepositoryProvider
import app.feed.VideoFeedState
import app.network2.TodayWatchPlugin
import app.tabs.FeedTab
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.ActionRepository
import com.dalnedex.app.data.repository.DeferredVideoTask
import com.dalnedex.app.data.repository.FeatureFlags
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.Pager
import androidx.lifecycle.ViewModelStore

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    internal val videosFlow = MutableStateFlow<List<VideoItem>>(emptyList())
    /**
     * Starts idle; refresh sets hasMore back to true and applyRefreshResult sets it from the
     * result.
     */
    internal val loadingFlow = MutableStateFlow(RecommendLoadState(isLoading = false, isError = false, hasMore = true, errorMsg = null))
    internal val errorFlow = MutableStateFlow<String?>(null)
    /**
     * Today Watch starts disabled in RELAX mode with an empty plan until applyConfig enables it.
     */
    internal val modeFlow = MutableStateFlow(
        TodayWatchUiState(
            enabled = false,
            config = TodayWatchPluginConfig(),
            mode = TodayWatchMode.RELAX,
            plan = TodayWatchPlan(),
            isLoading = false,
            errorMessage = null
        )
    )
    internal val tabStores = TabViewModelStores()
    internal val previewController = VideoFeedState(viewModelScope)
    internal val configHolder = VideoFeedState(BlockFilter(), RepositoryProvider.feedRepository)
    /**
     * updateAutoSwitch runs a switch only while this is TODAY_WATCH and otherwise defers it.
     */
    internal var currentTab: FeedTab = FeedTab.RECOMMEND
    internal var timerJob: Job? = null
    /**
     * Set by updateAutoSwitch while another tab is current, and consumed by onTabVisible or
     * selectFeedTab.
     */
    internal var autoSwitchPending = false

    internal val videos = videosFlow.asStateFlow()
    internal val loadingState = loadingFlow.asStateFlow()
    internal val errorState = errorFlow.asStateFlow()
    internal val modeState = modeFlow.asStateFlow()
    internal val recommendItems = videos
    /**
     * A missing key reads as true, and Eagerly starts collecting at creation with true as the
     * value until then.
     */
    internal val settings = SettingsDataStore.get(application).data
        .map { HomeSettings(refreshEnabled = it[booleanPreferencesKey("settings_update_content_on_tab_focus")] ?: true) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeSettings(refreshEnabled = true))

    private val pluginRunner = TodayWatchPlanner(application.applicationContext, viewModelScope)
    internal var loadJob: Job? = null
    /**
     * Only one switch job is kept, since updateAutoSwitch cancels the previous one before
     * launching.
     */
    internal var switchJob: Job? = null
    /**
     * When null, selectTodayWatchMode changes only the local mode.
     */
    internal var pendingUpdate: TodayWatchPlugin? = null

    init {
        viewModelScope.launch(block = HomeFeedLoadTask(this, 2))
        viewModelScope.launch(block = HomeFeedLoadTask(this, 3))
        // The first page is requested at creation, after the two init tasks are launched.
        loadMore()
    }

    override fun onCleared() {
        val preview = previewController
        (preview.job as Job?)?.cancel()
        preview.job = null
        preview.cache = null
        preview.lastTime = null
        timerJob?.cancel()
        val holder = tabStores
        val stores = holder.stores as LinkedHashMap<*, ViewModelStore>
        for (store in stores.values) {
            store.clear()
        }
        stores.clear()
        (holder.recentTabs as ArrayDeque<*>).clear()
    }

    fun loadMore() {
        val state = (configHolder.cache as Pager<*, *>).source.state
        // While a page is loading or the pager has reached its end, this returns without touching
        // the flows, so repeated calls don't stack loads.
        if (state.isLoading || state.endReached) return
        loadingFlow.update { it.copy(isLoading = true, isError = false, errorMsg = null) }
        errorFlow.value = null
        viewModelScope.launch(block = HomeFeedLoadTask(this, 1))
    }

    fun onVideoFocused(video: VideoItem) {
        val preview = previewController
        // Focusing the card whose preview is scheduled cancels that preview.
        if (video.bvid == preview.cache as String?) {
            (preview.job as Job?)?.cancel()
            preview.cache = null
        }
        preview.lastTime = System.currentTimeMillis()
        // A blank bvid keeps the previous pending id.
        preview.pending = video.bvid.ifBlank { preview.pending as String? }
        FeatureFlags.recordVideo(video)
    }

    fun refresh() {
        loadingFlow.update { it.copy(isLoading = true, isError = false, hasMore = true, errorMsg = null) }
        errorFlow.value = null
        viewModelScope.launch(block = HomeFeedLoadTask(this, 4))
    }

    /**
     * When Today Watch becomes visible, a switch requested while it was hidden runs, and so does a
     * build of an empty Today Watch list while Recommend videos are loaded and nothing is loading
     * (selectFeedTab, pending SelectionUpdateCoroutine).
     */
    fun onTabVisible(tab: FeedTab) {
        currentTab = tab
        if (tab != FeedTab.TODAY_WATCH) return
        val mode = modeState.value
        val shouldRefresh = mode.enabled && !mode.isLoading && mode.plan.videos.isEmpty() &&
            (configHolder.cache as Pager<*, *>).items.isNotEmpty()
        val wasPending = autoSwitchPending
        if (!wasPending && !shouldRefresh) return
        autoSwitchPending = false
        updateAutoSwitch(wasPending)
    }

    fun updateAutoSwitch(shouldRefill: Boolean) {
        if (!modeState.value.enabled) return
        if (currentTab != FeedTab.TODAY_WATCH) {
            // The OR keeps a refill request even when a later call passes false, until the switch
            // runs.
            autoSwitchPending = autoSwitchPending || shouldRefill
            return
        }
        autoSwitchPending = false
        switchJob?.cancel()
        switchJob = viewModelScope.launch(block = HomeFeedLoadTask(this, 5, shouldRefill))
    }

    fun onVideoPreview(video: VideoItem) {
        val preview = previewController
        // Repeated calls for the card already scheduled or pending return early, so they don't
        // restart its delay.
        if (video.bvid.isBlank() || video.bvid == preview.cache as String? || video.bvid == preview.pending as String?) {
            return
        }
        val now = System.currentTimeMillis()
        val last = preview.lastTime as Long?
        // Rapid focus changes wait longer before the preview starts.
        val delayMs = if (last != null) {
            val elapsed = now - last
            when {
                elapsed < 100L -> 250L
                elapsed < 250L -> 100L
                else -> 0L
            }
        } else {
            0L
        }
        preview.lastTime = now
        (preview.job as Job?)?.cancel()
        preview.cache = video.bvid
        preview.job = (preview.scope as CoroutineScope).launch(block = DeferredVideoTask(delayMs, video, preview))
    }

    internal fun applyRefreshResult(result: RecommendRefreshResult) {
        videosFlow.value = result.videos
        loadingFlow.update { it.copy(isLoading = false, isError = false, hasMore = result.hasMore, errorMsg = null) }
        errorFlow.value = null
    }

    internal fun applyConfig(enabled: Boolean, config: TodayWatchPluginConfig) {
        val planner = pluginRunner
        // A new refresh token reloads the planner's stored data and drops its cached plans; the
        // same token keeps both.
        if (config.refreshTriggerToken != planner.lastRefreshToken) {
            planner.lastRefreshToken = config.refreshTriggerToken
            planner.stored = planner.store.load(planner.appContext)
            planner.planCache.clear()
        }
        modeFlow.update { previous ->
            val resolvedPlan = if (enabled) {
                previous.plan.copy(mode = config.currentMode)
            } else {
                TodayWatchPlan(mode = config.currentMode)
            }
            previous.copy(
                enabled = enabled,
                config = config,
                mode = config.currentMode,
                plan = resolvedPlan,
                isLoading = if (enabled) previous.isLoading else false,
                errorMessage = if (enabled) previous.errorMessage else null
            )
        }
    }

    internal suspend fun loadTodayWatchList(forceRebuild: Boolean) {
        val state = modeFlow.value
        if (!state.enabled) return
        val source = (configHolder.cache as Pager<*, VideoItem>).items.toList()
        // The loading flag is set only when there are Recommend items; buildPlan is also told
        // whether Recommend is still loading.
        if (source.isNotEmpty()) {
            modeFlow.update { it.copy(isLoading = true) }
        }
        val planResult = pluginRunner.buildPlan(
            source,
            state.config,
            state.mode,
            forceRebuild,
            loadingFlow.value.isLoading
        )
        // Loading ends after every build, whether or not an error message came back.
        modeFlow.update {
            it.copy(plan = planResult.plan, isLoading = false, errorMessage = planResult.errorMessage)
        }
    }
    /**
     * The refresh error has been shown; it is cleared after 3 s (the toast clear of
     * pending HomeLoadCoroutine kind 0), whatever message is set by then.
     */
    fun onRefreshErrorShown() {
        viewModelScope.launch {
            delay(3000L)
            errorFlow.value = null
        }
    }

    /** Adds the card to watch later and says whether that worked. */
    fun addToWatchLater(video: VideoItem, context: Context) {
        viewModelScope.launch {
            val result = ActionRepository.reportAction(video.aid, true)
            ControlsTab(context, 0).invoke(result)
        }
    }

    /** Blocks the card in the Recommend feed and takes it out of the list. */
    fun markNotInterested(video: VideoItem, context: Context) {
        TodayWatchDismissAction({}, this, video, context, 1).invoke()
    }

    fun selectTodayWatchMode(mode: TodayWatchMode) {
        // The forced rebuild reads modeFlow.value, so it uses the mode set here.
        modeFlow.update { it.copy(mode = mode) }
        // The chosen mode is the plugin's saved mode, which each config it publishes carries back.
        pendingUpdate?.let { it.updateConfig(it.config.value.copy(currentMode = mode)) }
        viewModelScope.launch { loadTodayWatchList(true) }
    }

    /**
     * The selected mode picked again: the previewed cards (a blank bvid aside) count as seen and the
     * list is built again.
     */
    fun consumeTodayWatchPreview() {
        val state = modeFlow.value
        if (!state.enabled) return
        // Example: with queuePreviewLimit 3 and five cards, the first three bvids are marked; a
        // limit of 0 is raised to 1. updateAutoSwitch(false) then launches a switch only if Today
        // Watch is the current tab.
        pluginRunner.consumedBvids.addAll(state.plan.videos.take(state.config.queuePreviewLimit.coerceAtLeast(1)).map { it.bvid }.filter { it.isNotBlank() })
        updateAutoSwitch(false)
    }

    /** An opened card leaves the Today Watch queue, and (a blank bvid aside) the lists built later. */
    fun markTodayWatchOpened(video: VideoItem) {
        if (video.bvid.isNotBlank()) pluginRunner.consumedBvids.add(video.bvid)
        // Removal is by equality, so only the current plan changes; later builds skip the card
        // through consumedBvids.
        modeFlow.update { it.copy(plan = it.plan.copy(videos = it.plan.videos.filter { v -> v != video })) }
    }

    fun markTodayWatchNotInterested(video: VideoItem) {
        // Uses the application context, since no caller context is passed.
        TodayWatchDismissAction({}, this, video, getApplication(), 0).invoke()
    }

    /** The Today Watch card leaves the local plan; nothing is removed from the account's history. */
    internal fun dismissVideoFromHistory(video: VideoItem, context: Context) {
        modeFlow.update { it.copy(plan = it.plan.copy(videos = it.plan.videos.filter { v -> v != video })) }
        // The cached plans lose it too, so an unforced rebuild of the same list doesn't bring it back.
        pluginRunner.planCache.replaceAll { _, plan -> plan.copy(videos = plan.videos.filter { v -> v != video }) }
    }
}
