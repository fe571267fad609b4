/*
 * Keeps up to 80 play-URL responses in an LRU cache keyed by video, part and requested quality,
 * and serves each for ten minutes after it was stored. Reads and writes lock on the object, so the
 * expiry check and the removal of a stale entry happen together.
 */
package playurl.cache

import android.util.LruCache
import com.dalnedex.app.data.model.response.PlayUrlData

object PlayUrlCache {

    val cache: LruCache<String, CachedPlayUrl>
    init {
        val maxCacheSize = 80
        cache = LruCache(maxCacheSize)
    }

    /**
     * A null quality maps to auto, so ("abc", 5, null) gives "abc:5:q=auto:a=default"; the audio
     * part is fixed.
     */
    fun buildKey(bvid: String, cid: Long, quality: Int?): String {
        val qualityKey = if (quality != null) {
            quality.toString(10)
        } else {
            "auto"
        }
        return "$bvid:$cid:q=${qualityKey}:a=default"
    }

    fun get(bvid: String, cid: Long, quality: Int?): PlayUrlData? {
        synchronized(this) {
            val key = buildKey(bvid, cid, quality)
            val cached = cache.get(key)
            if (cached == null) {
                // Diagnostic messages are only built, never written out
                " Cache miss: bvid=$bvid, cid=$cid, reqQ=$quality, lang=default"
                return null
            }
            val nowMs = System.currentTimeMillis()
            // Expiry is strict: an entry is still served 600000 ms after creation, and one
            // millisecond later it is removed and null is returned.
            if (nowMs > (cached.timestamp + 600000L)) {
                "⏰ Cache expired: bvid=$bvid, cid=$cid, reqQ=$quality, lang=default"
                cache.remove(key)
                return null
            }
            val remainingSeconds = ((cached.timestamp + 600000L) - System.currentTimeMillis()) / 1000L
            val requestedKey = cached.requestedQuality ?: "auto"
            val actualQuality = cached.quality
            " Cache hit: bvid=$bvid, cid=$cid, reqQ=$requestedKey, actualQ=$actualQuality, lang=default, expires in ${remainingSeconds}s"
            val data = cached.data
            return data
        }
    }

    fun put(bvid: String, cid: Long, data: PlayUrlData, quality: Int?) {
        synchronized(this) {
            // The key uses the requested quality while the entry also records data.quality, so a
            // later get with the same request hits even if the server returned another quality.
            val key = buildKey(bvid, cid, quality)
            val cached = CachedPlayUrl(bvid, cid, data, data.quality, quality)
            cache.put(key, cached)
            val actualQuality = data.quality
            " Cached: bvid=$bvid, cid=$cid, reqQ=$quality, actualQ=$actualQuality, lang=default"
        }
    }
}
