package app.feed

import app.home.feed2.BlockFilter
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.HomeFeedRepository
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import paging.LoadResult
import paging.Page
import paging.Pager
import plugin.PluginManager

/**
 * Two holders share this shape. Built with a scope it is the home preview timer: [scope] runs the
 * delayed preview [job], [cache] is the bvid it waits on, [pending] the last focused bvid and
 * [lastTime] when focus last moved. Built with a [BlockFilter] and the feed repository it is the
 * Recommend feed: [owner] is the filter and [cache] the [Pager] of loaded pages.
 */
class VideoFeedState private constructor(
    val scope: Any?,
    val owner: Any?,
    private val repository: HomeFeedRepository?,
) {
    var job: Any? = null
    var cache: Any? = null
    var lastTime: Any? = null
    var pending: Any? = null

    constructor(scope: CoroutineScope) : this(scope, null, null)

    constructor(owner: BlockFilter, repository: HomeFeedRepository) : this(null, owner, repository) {
        cache = Pager<List<VideoItem>, VideoItem>(1)
    }

    /** The feed's visible videos, in load order. */
    val videos: List<VideoItem>
        get() = (cache as Pager<*, *>).items.toList() as List<VideoItem>

    /** Loads the next page and appends what survives the filters. */
    suspend fun loadVideos(): LoadResult<VideoItem> =
        (cache as Pager<List<VideoItem>, VideoItem>).append(::fetchPage, ::toPage)

    /** Loads the first page again and replaces the list with it. */
    suspend fun refreshVideos(): LoadResult<VideoItem> =
        (cache as Pager<List<VideoItem>, VideoItem>).refresh(::fetchPage, ::toPage)

    /** Drops the videos the filters now refuse from the loaded list. */
    suspend fun replaceItems() {
        val items = (cache as Pager<List<VideoItem>, VideoItem>).items
        val kept = visible(items, emptySet())
        items.clear()
        items.addAll(kept)
    }

    private suspend fun fetchPage(key: Int?): List<VideoItem>? {
        val context = ApiClient.appContext
        val pageSize = if (context == null) {
            20
        } else {
            (SettingsDataStore.get(context).data.first()[AppPreferenceStore.KEY_HOME_REFRESH_COUNT] ?: 20).coerceIn(10, 40)
        }
        return repository!!.loadItems(key ?: 1, pageSize).getOrThrow()
    }

    /**
     * A page is visible after the feed plugins and the dismissed set have filtered it and the
     * videos already loaded are taken out. An empty page ends the feed.
     */
    private fun toPage(key: Int?, fetched: List<VideoItem>): Page<List<VideoItem>, VideoItem> {
        val page = key ?: 1
        val loaded = if (page <= 1) emptySet() else (cache as Pager<*, *>).items.map { (it as VideoItem).bvid }.toSet()
        return Page(listOf(fetched), visible(fetched, loaded), page + 1, fetched.isEmpty())
    }

    private fun visible(items: List<VideoItem>, loaded: Set<String>): List<VideoItem> {
        val filter = owner as BlockFilter
        val seen = HashSet(loaded)
        return PluginManager.filterFeed(items).filter { !filter.isBlocked(it) && seen.add(it.bvid) }
    }
}
