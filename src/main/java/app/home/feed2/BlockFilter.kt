/*
 * Tests a video against blocked bvid and aid sets, reading both under lock so that code holding
 * the same lock can change them safely.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

class BlockFilter {
    val lock = Any()
    val blockedBvids = linkedSetOf<String>()
    val blockedAids = linkedSetOf<Long>()

    fun isBlocked(video: VideoItem): Boolean {
        // The bvid is trimmed before lookup, so a blank bvid never matches and only a positive aid
        // is checked.
        val normalizedBvid = video.bvid.trim()
        return synchronized(lock) {
            (normalizedBvid.isNotEmpty() && blockedBvids.contains(normalizedBvid)) ||
                (video.aid > 0L && blockedAids.contains(video.aid))
        }
    }
}
