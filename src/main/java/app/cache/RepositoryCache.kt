package app.cache

import android.util.LruCache
import com.dalnedex.app.data.repository.CreatorCardStats

/**
 * Small in-memory caches of the repositories: the uploader card stats by mid.
 */
object RepositoryCache {
    val cardCache = LruCache<Long, CreatorCardStats>(64)
}
