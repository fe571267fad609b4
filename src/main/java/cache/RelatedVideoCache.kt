package cache

import android.util.LruCache
import com.dalnedex.app.data.model.response.ViewInfo

/**
 * In-memory related videos, keyed by the trimmed bvid.
 */
object RelatedVideoCache {
    val cache = LruCache<String, List<ViewInfo>>(32)
}
