/*
 * Drops a VideoItem whose bvid is in a BvidFilters set: mode 0 checks primaryBvids, any other mode
 * checks secondaryBvids, and true means keep.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

class BvidFilterPredicate(
    @JvmField val feed: BvidFilters,
    @JvmField val mode: Int,
) : (VideoItem) -> Boolean {
    override fun invoke(item: VideoItem): Boolean {
        val contains = when (mode) {
            0 -> feed.primaryBvids.contains(item.bvid)
            else -> feed.secondaryBvids.contains(item.bvid)
        }
        return !contains
    }
}
