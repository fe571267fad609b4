/*
 * Holds one cached play-URL response together with the quality actually returned, the quality that
 * was asked for, and its creation time. Equality, hashing and toString cover every field including
 * the timestamp, so two entries built from the same data at different milliseconds are not equal.
 */
package playurl.cache

import com.dalnedex.app.data.model.response.PlayUrlData

class CachedPlayUrl(
    val bvid: String,
    val cid: Long,
    val data: PlayUrlData,
    val quality: Int,
    val requestedQuality: Int?,
) {
    /**
     * This is set once when the entry is built, and PlayUrlCache measures its ten-minute lifetime
     * from here.
     */
    val timestamp: Long = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedPlayUrl) return false
        return bvid == other.bvid && cid == other.cid && data == other.data && quality == other.quality &&
            requestedQuality == other.requestedQuality && timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = bvid.hashCode()
        result = result * 31 + cid.hashCode()
        result = result * 31 + data.hashCode()
        result = result * 31 + quality.hashCode()
        result = result * 31 + (requestedQuality?.hashCode() ?: 0)
        // The always-null audio language slot adds 0, hence 31 * 31
        result = result * 961 + timestamp.hashCode()
        return result
    }

    override fun toString(): String =
        "CachedPlayUrl(bvid=$bvid, cid=$cid, data=$data, quality=$quality, requestedQuality=$requestedQuality, requestedAudioLang=null, timestamp=$timestamp)"
}
