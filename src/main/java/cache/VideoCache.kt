package cache

import android.util.LruCache
import app.cache.RepositoryCache
import com.dalnedex.app.data.model.response.VideoDetailResponse
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * Video details already read, by bvid: the detail answers the detail loader keeps, and view infos
 * filled in for lists.
 */
object VideoCache {
    val videoDetails: LruCache<String, VideoDetailResponse>
        get() = RepositoryCache.detailCache

    val viewInfos = LruCache<String, ViewInfo>(64)
}
