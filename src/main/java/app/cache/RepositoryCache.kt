package app.cache

import android.util.LruCache
import app.account.ui.ProfileUiState
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.FavoriteResourceData
import com.dalnedex.app.data.model.response.FollowBangumiItem
import com.dalnedex.app.data.model.response.HistoryItem
import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.VideoDetailResponse
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.CreatorCardStats
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Small in-memory caches of the repositories: the uploader card stats by mid, video details by
 * bvid and search suggestions by keyword, with the requests in flight so equal callers share one.
 */
object RepositoryCache {
    val cardCache = LruCache<Long, CreatorCardStats>(64)
    val detailCache = LruCache<String, VideoDetailResponse>(32)
    val detailInFlight = ConcurrentHashMap<String, Deferred<VideoDetailResponse>>()
    val listCache = LruCache<String, List<String>>(32)
    val listInFlight = ConcurrentHashMap<String, Deferred<List<String>>>()
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The last nav answer of the signed-in account; null until read. */
    @Volatile
    var navData: NavData? = null

    /** The profile lists by account mid (history, favourite folders, watch later, followed bangumi). */
    val sortedCache = LruCache<Long, List<HistoryItem>>(4)
    val favoriteCache = LruCache<Long, List<FavFolder>>(4)
    val pagedCache = LruCache<String, FavoriteResourceData>(32)
    val watchLaterSortedCache = LruCache<Long, List<VideoItem>>(4)
    val watchLaterPages = LruCache<Long, Int>(4)
    val bangumiSortedCache = ConcurrentHashMap<Long, List<FollowBangumiItem>>()
    val bangumiPages = ConcurrentHashMap<Long, Int>()

    /** The profile page as last loaded, shown at once when the page opens again. */
    @Volatile
    var lastSnapshot: ProfileUiState? = null
}
