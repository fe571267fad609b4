package app.account.ui

import android.content.Context
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.cache.RepositoryCache
import app.network.ApiClient
import app.network2.PluginCoroutineTask
import cache.VideoCache
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.BusinessType
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.FavoriteResourceData
import com.dalnedex.app.data.model.response.FollowBangumiItem
import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.model.response.HistoryItem
import com.dalnedex.app.data.model.response.HistoryListData
import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.AccountRepository
import com.dalnedex.app.data.repository.ActionStatusCoroutine
import com.dalnedex.app.data.repository.ApiRepository
import com.dalnedex.app.data.repository.CollectedFavFoldersPage
import com.dalnedex.app.data.repository.FeedRepository
import com.dalnedex.app.data.repository.HistoryFetchTask
import com.dalnedex.app.data.repository.MyFollowBangumiFetcher
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l4.SyncState

/**
 * The profile ("my") page: the login and its stats, the saved accounts, and the history,
 * favourites, watch-later and followed-bangumi lists of the signed-in account.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    val uiState = MutableStateFlow(ProfileUiState())

    /** What the page showed for the last account, cleared when the account changes. */
    var cachedProfile: NavData? = null
    var cachedHistory: List<HistoryItem>? = null
    var cachedFavorites: List<FavFolder>? = null
    var cachedFolder: FavFolder? = null
    var cachedWatchLater: List<VideoItem>? = null
    var cachedBangumi: List<FollowBangumiItem>? = null

    /** The mid each list was loaded for; null when it has to be loaded again. */
    var historyLoadedMid: Long? = null
    var favoritesLoadedMid: Long? = null
    var watchLaterLoadedMid: Long? = null
    var bangumiLoadedMid: Long? = null

    /** The video last focused or opened from one of the lists. */
    var markedVideo: VideoItem? = null
        private set

    /** Set once the first load of the page has been started, so it starts only once. */
    @JvmField
    var initialLoadStarted = false

    private var historyCursor: HistoryListData.Cursor? = null
    private var favoritePage = 1
    private var bangumiPage = 1

    val currentFolder: FavFolder?
        get() = cachedFolder

    fun application(): Application = getApplication()

    /** Reads the login, its stats and the saved accounts, then loads the history list. */
    fun reload() {
        viewModelScope.launch { loadProfile() }
    }

    suspend fun loadProfile() {
        val app = application()
        val savedAccounts = AccountStore.getAccounts(app)
        uiState.update {
            it.copy(
                isLoading = true,
                errorMessage = null,
                storedAccounts = savedAccounts,
                storedAccountCount = savedAccounts.size,
                activeAccountMid = AccountStore.getActiveMid(app),
            )
        }
        val navData = try {
            AccountRepository.fetchNavInfo().getOrThrow()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isLoading = false, errorMessage = e.message ?: "\u52a0\u8f7d\u6211\u7684\u9875\u9762\u5931\u8d25") }
            return
        }
        if (!navData.isLogin) {
            cachedProfile = null
            resetProfileState()
            clearHistory()
            clearFavorites()
            clearWatchLater()
            clearBangumi()
            uiState.update { it.copy(isLoading = false, navData = navData) }
            return
        }
        val navStat = runCatching { ApiClient.api().getNavStat() }.getOrNull()?.takeIf { it.code == 0 }?.data
        val creatorStats = ActionStatusCoroutine.fetchCreatorStats(navData.mid).getOrNull()
        AccountStore.saveAccount(app, navData)
        val accounts = AccountStore.getAccounts(app)
        cachedProfile = navData
        uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = null,
                navData = navData,
                navStatData = navStat,
                creatorStats = creatorStats,
                storedAccounts = accounts,
                storedAccountCount = accounts.size,
                activeAccountMid = AccountStore.getActiveMid(app) ?: navData.mid,
            )
        }
        if (historyLoadedMid != navData.mid) loadHistory(navData.mid)
    }

    /**
     * AccountSwitchCoroutine kind 2: takes the saved account [mid] off the list, with its active
     * mark when it is the active one, and shows the list as stored.
     */
    fun removeAccount(mid: Long) {
        val app = application()
        val sessions = AccountStore.getSessions(app)
        if (sessions.any { it.mid == mid }) {
            AccountStore.saveSessions(app, sessions.filter { it.mid != mid })
            if (AccountStore.getActiveMid(app) == mid) app.getSharedPreferences("multi_account_sessions", Context.MODE_PRIVATE).edit().remove("active_mid").apply()
        }
        val refreshed = AccountStore.getSessions(app)
        uiState.update { it.copy(storedAccounts = refreshed, storedAccountCount = refreshed.size, activeAccountMid = AccountStore.getActiveMid(app)) }
    }

    /** Loads the first page of the history of [mid]. */
    suspend fun loadHistory(mid: Long) = loadHistoryPage(this, mid)

    /** Loads the first page ([refresh]) or the next one of the history of [mid]. */
    suspend fun loadHistory(refresh: Boolean, mid: Long) {
        // A refresh asks the first page but keeps the cursor until that page comes: one that fails
        // leaves the list shown, and 加载更多 goes on after it.
        if (refresh) RepositoryCache.sortedCache.get(mid)?.let { cached -> uiState.update { it.copy(historyItems = cached) } }
        val cursor = if (refresh) null else historyCursor
        uiState.update { it.copy(isHistoryLoading = refresh, isHistoryLoadingMore = !refresh, historyErrorMessage = null) }
        val result = HistoryFetchTask(cursor?.max ?: 0L, HISTORY_PAGE_SIZE, cursor?.viewAt ?: 0L, cursor?.business ?: "").fetch()
        result.onSuccess { page ->
            historyCursor = page.cursor
            historyLoadedMid = mid
            // The lookups (PluginCoroutineTask kind 2): up to four view-info requests at once.
            @Suppress("UNCHECKED_CAST")
            val lookups = PluginCoroutineTask(page.list, this, null, 2) as suspend CoroutineScope.() -> List<HistoryData>
            val items = coroutineScope(lookups).map { toHistoryItem(it) }
            val all = if (refresh) items else uiState.value.historyItems + items
            cachedHistory = all
            RepositoryCache.sortedCache.put(mid, all)
            uiState.update {
                it.copy(
                    historyItems = all,
                    historyHasMore = page.cursor != null && page.cursor.max != 0L && items.isNotEmpty(),
                    isHistoryLoading = false,
                    isHistoryLoadingMore = false,
                )
            }
        }.onFailure { e ->
            uiState.update { it.copy(isHistoryLoading = false, isHistoryLoadingMore = false, historyErrorMessage = e.message) }
        }
    }

    fun refreshHistory() {
        val navData = uiState.value.navData ?: return
        if (navData.isLogin) viewModelScope.launch { loadHistory(true, navData.mid) }
    }

    /**
     * Loads the history of the signed-in account unless it is loading or was loaded for that
     * account; [force] loads it again all the same.
     */
    fun loadHistoryTab(force: Boolean) {
        val navData = uiState.value.navData ?: return
        val state = uiState.value
        if (!navData.isLogin || state.isHistoryLoading || state.isHistoryLoadingMore) return
        if (force || historyLoadedMid != navData.mid) viewModelScope.launch { loadHistory(true, navData.mid) }
    }

    /**
     * Loads the watch-later list of the signed-in account unless it is loading or was loaded for
     * that account; [force] loads it again all the same.
     */
    fun loadWatchLaterTab(force: Boolean) {
        val navData = uiState.value.navData ?: return
        if (!navData.isLogin || uiState.value.isWatchLaterLoading) return
        if (force || watchLaterLoadedMid != navData.mid) viewModelScope.launch { loadUserSection(2, navData) }
    }

    /** Loads the first page of the users [mid] follows. */
    suspend fun loadFollowings(mid: Long) {
        uiState.update { it.copy(isFollowingsLoading = true, followingsErrorMessage = null) }
        try {
            val followings = FeedRepository.fetchFollowings(mid)
            uiState.update { it.copy(followings = followings, isFollowingsLoading = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isFollowingsLoading = false, followingsErrorMessage = e.message) }
        }
    }

    /** Loads the folders of [mid] and the first page of the selected one ([refresh]), or the next page. */
    suspend fun loadFavorites(refresh: Boolean, mid: Long) {
        if (!refresh) {
            cachedFolder?.let { syncFolder(true, mid, it) }
            return
        }
        uiState.update { it.copy(isFavoriteLoading = true, favoriteErrorMessage = null) }
        // The owned folders (ApiRepository) and the collected ones (WebFeedLoader) load together.
        val folders = RepositoryCache.favoriteCache.get(mid) ?: try {
            coroutineScope { loadOwnedAndSubscribed(this, this@ProfileViewModel, mid) }
                .also { RepositoryCache.favoriteCache.put(mid, it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isFavoriteLoading = false, favoriteErrorMessage = e.message) }
            return
        }
        favoritesLoadedMid = mid
        cachedFavorites = folders
        val selected = folders.firstOrNull { FavFolderKeys.keyOf(it) == uiState.value.selectedFavoriteFolderKey }
            ?: folders.firstOrNull()
        uiState.update { it.copy(favoriteFolders = folders, isFavoriteLoading = false) }
        if (selected != null) syncFolder(false, mid, selected)
    }

    /** Loads the first page of [folder], or with [loadMore] the next page ([RefreshContinuation] re-enters it as loadFavorites). */
    @JvmName("loadFavorites")
    suspend fun syncFolder(loadMore: Boolean, mid: Long, folder: FavFolder) {
        val key = FavFolderKeys.keyOf(folder)
        if (!loadMore) favoritePage = 1
        val page = favoritePage
        cachedFolder = folder
        SyncState.pending = key
        uiState.update {
            it.copy(
                selectedFavoriteFolderKey = key,
                favoriteItems = if (loadMore) it.favoriteItems else emptyList(),
                isFavoriteLoading = !loadMore,
                isFavoriteLoadingMore = loadMore,
                favoriteErrorMessage = null,
            )
        }
        val data = RepositoryCache.pagedCache.get("$key:$page") ?: try {
            (ApiRepository.requestActionType0(folder.id, page, FAVORITE_PAGE_SIZE, "").getOrThrow() as FavoriteResourceData)
                .also { RepositoryCache.pagedCache.put("$key:$page", it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isFavoriteLoading = false, isFavoriteLoadingMore = false, favoriteErrorMessage = e.message) }
            return
        }
        val items = data?.medias.orEmpty().map { media ->
            VideoItem(
                id = media.id,
                aid = media.id,
                bvid = media.bvid,
                title = media.title,
                pic = media.cover,
                owner = Owner(media.upper?.mid ?: 0L, media.upper?.name ?: "", media.upper?.face ?: ""),
                stat = Stat(view = media.cntInfo?.play ?: 0, danmaku = media.cntInfo?.danmaku ?: 0),
                duration = media.duration,
            )
        }
        favoritePage = page + 1
        SyncState.lastSyncId = folder.id
        SyncState.lastSyncAt = System.currentTimeMillis()
        SyncState.synced = true
        uiState.update {
            it.copy(
                favoriteItems = if (loadMore) it.favoriteItems + items else items,
                favoriteHasMore = data?.hasMore == true,
                isFavoriteLoading = false,
                isFavoriteLoadingMore = false,
            )
        }
    }

    /** Every page of the folders [mid] collected (收藏合集, [WebFeedLoader]), tagged SUBSCRIBED. */
    suspend fun loadSubscribedFavFolders(mid: Long): List<FavFolder> {
        val loader = WebFeedLoader(mid)
        val folders = ArrayList<FavFolder>()
        var page = 1
        while (true) {
            val result = loader.load(page) as CollectedFavFoldersPage
            @Suppress("UNCHECKED_CAST")
            val list = result.folders as List<FavFolder>
            folders += list
            if (list.isEmpty() || folders.size >= result.totalCount) return folders
            page++
        }
    }

    /** Loads the watch-later list of [mid]; the list comes in one page. */
    suspend fun loadWatchLater(refresh: Boolean, mid: Long) {
        if (!refresh) RepositoryCache.watchLaterSortedCache.get(mid)?.let { cached ->
            uiState.update { it.copy(watchLaterItems = cached, watchLaterTotalCount = RepositoryCache.watchLaterPages.get(mid) ?: cached.size) }
            return
        }
        uiState.update { it.copy(isWatchLaterLoading = true, watchLaterErrorMessage = null) }
        try {
            val response = ApiClient.api().getWatchLaterList()
            if (response.code != 0) throw Exception(response.message)
            val items = response.data?.list.orEmpty().map { item ->
                VideoItem(
                    aid = item.aid,
                    bvid = item.bvid,
                    cid = item.cid,
                    title = item.title,
                    pic = item.pic,
                    owner = Owner(item.owner?.mid ?: 0L, item.owner?.name ?: "", item.owner?.face ?: ""),
                    stat = item.stat ?: Stat(),
                    duration = item.duration,
                    progress = item.progress,
                    pubdate = item.pubdate,
                )
            }
            val count = response.data?.count ?: items.size
            watchLaterLoadedMid = mid
            cachedWatchLater = items
            RepositoryCache.watchLaterSortedCache.put(mid, items)
            RepositoryCache.watchLaterPages.put(mid, count)
            uiState.update { it.copy(watchLaterItems = items, watchLaterTotalCount = count, isWatchLaterLoading = false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            uiState.update { it.copy(isWatchLaterLoading = false, watchLaterErrorMessage = e.message) }
        }
    }

    /** Loads the first page ([refresh]) or the next one of the bangumi [mid] follows. */
    suspend fun loadBangumi(refresh: Boolean, mid: Long) {
        // The first page on a refresh; the next is counted on only once a page comes (see loadHistory).
        val page = if (refresh) 1 else bangumiPage
        uiState.update { it.copy(isBangumiLoading = refresh, isBangumiLoadingMore = !refresh, bangumiErrorMessage = null) }
        MyFollowBangumiFetcher(1, page, BANGUMI_PAGE_SIZE).fetch().onSuccess { data ->
            val all = if (refresh) data.list else uiState.value.bangumiItems + data.list
            bangumiPage = page + 1
            bangumiLoadedMid = mid
            cachedBangumi = all
            RepositoryCache.bangumiSortedCache[mid] = all
            RepositoryCache.bangumiPages[mid] = bangumiPage
            uiState.update {
                it.copy(
                    bangumiItems = all,
                    bangumiHasMore = all.size < data.total,
                    isBangumiLoading = false,
                    isBangumiLoadingMore = false,
                )
            }
        }.onFailure { e ->
            uiState.update { it.copy(isBangumiLoading = false, isBangumiLoadingMore = false, bangumiErrorMessage = e.message) }
        }
    }

    fun markVideo(video: VideoItem) {
        markedVideo = video
    }

    fun resetProfileState() {
        uiState.update { it.copy(navData = null, navStatData = null, creatorStats = null) }
    }

    fun resetFavoritesState() {
        favoritesLoadedMid = null
        favoritePage = 1
        uiState.update {
            it.copy(
                favoriteFolders = emptyList(),
                selectedFavoriteFolderKey = null,
                favoriteItems = emptyList(),
                favoriteHasMore = false,
                isFavoriteLoading = false,
                isFavoriteLoadingMore = false,
                favoriteErrorMessage = null,
            )
        }
    }

    fun resetWatchLaterState() {
        watchLaterLoadedMid = null
        uiState.update {
            it.copy(watchLaterItems = emptyList(), watchLaterTotalCount = 0, isWatchLaterLoading = false, watchLaterErrorMessage = null)
        }
    }

    fun resetBangumiState() {
        bangumiLoadedMid = null
        bangumiPage = 1
        uiState.update {
            it.copy(
                bangumiItems = emptyList(),
                bangumiHasMore = false,
                isBangumiLoading = false,
                isBangumiLoadingMore = false,
                bangumiErrorMessage = null,
            )
        }
    }

    fun clearHistory() {
        historyLoadedMid = null
        historyCursor = null
        uiState.update {
            it.copy(
                historyItems = emptyList(),
                historyHasMore = false,
                isHistoryLoading = false,
                isHistoryLoadingMore = false,
                historyErrorMessage = null,
            )
        }
    }

    fun clearFavorites() = resetFavoritesState()

    fun clearWatchLater() = resetWatchLaterState()

    fun clearBangumi() = resetBangumiState()

    /** The history entry with the counts, cover and author it lacks taken from the video's view info. */
    fun mergeViewInfo(history: HistoryData, viewInfo: ViewInfo): HistoryData {
        VideoCache.viewInfos.put(viewInfo.bvid, viewInfo)
        return history.copy(
            stat = viewInfo.stat,
            cover = history.cover.ifBlank { viewInfo.pic },
            pic = viewInfo.pic,
            author_name = history.author_name.ifBlank { viewInfo.owner.name },
            author_face = history.author_face.ifBlank { viewInfo.owner.face },
            author_mid = if (history.author_mid == 0L) viewInfo.owner.mid else history.author_mid,
        )
    }

    private fun toHistoryItem(data: HistoryData): HistoryItem {
        val history = data.history
        val business = BusinessType.fromValue(history?.business)
        return HistoryItem(
            videoItem = VideoItem(
                aid = if (business == BusinessType.ARCHIVE) history?.oid ?: 0L else 0L,
                // A watched episode is "ep" and its id, the id the player and the card read as bangumi.
                bvid = if (business == BusinessType.PGC) "ep${history?.epid ?: 0L}" else history?.bvid ?: "",
                cid = history?.cid ?: 0L,
                title = data.title,
                pic = data.cover.ifBlank { data.covers.firstOrNull() ?: data.pic },
                owner = Owner(data.author_mid, data.author_name, data.author_face),
                stat = data.stat ?: Stat(),
                duration = data.duration,
                progress = data.progress,
                view_at = data.view_at,
            ),
            business = business,
            epid = history?.epid ?: 0L,
            seasonId = if (business == BusinessType.PGC) history?.oid ?: 0L else 0L,
            roomId = if (business == BusinessType.LIVE) history?.oid ?: 0L else 0L,
            cid = history?.cid ?: 0L,
            page = history?.page ?: 1,
            progress = data.progress,
        )
    }

    companion object {
        private const val HISTORY_PAGE_SIZE = 20
        private const val FAVORITE_PAGE_SIZE = 20
        // 追番 pages hold 30, as FeedPageLoader asks.
        private const val BANGUMI_PAGE_SIZE = 30

        @JvmField
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        /** The first page of the history of [mid]: the static shape [LoadPageContinuation] re-enters. */
        @JvmStatic
        @JvmName("loadPage")
        suspend fun loadHistoryPage(viewModel: ProfileViewModel, mid: Long) = viewModel.loadHistory(true, mid)
    }
}

/**
 * The folders the profile's 收藏 entry lists for [folderId] (the account's mid): the collected
 * ones (SUBSCRIBED) before the owned ones (OWNED).
 */
private suspend fun loadOwnedAndSubscribed(
    scope: CoroutineScope,
    history: ProfileViewModel,
    folderId: Long,
): List<FavFolder> {
    // Both lists load at the same time; each await rethrows its own request's failure.
    @Suppress("UNCHECKED_CAST")
    val ownedDeferred = scope.async { ApiRepository.requestActionType2(folderId).getOrThrow() as List<FavFolder> }
    val subscribedDeferred = scope.async { history.loadSubscribedFavFolders(folderId) }
    val owned = ownedDeferred.await()
    val subscribed = subscribedDeferred.await()
    val seen = HashSet<Long>()
    // Subscribed folders come first, so for a duplicate key the subscribed entry is kept. The key
    // is id when positive, else fid. Blank titles are rejected before the key is recorded, so they
    // never hide a later titled folder.
    return (subscribed + owned).filter { folder ->
        folder.title.isNotBlank() &&
            (folder.id > 0L || folder.fid > 0L) &&
            seen.add(folder.id.takeIf { it > 0L } ?: folder.fid)
    }
}
