package app.network2

import com.dalnedex.app.data.model.response.VideoItem

/**
 * A plugin that filters feed lists; PluginManager.filterFeed keeps an item only if every enabled
 * FeedFilter keeps it.
 */
interface FeedFilter {
    fun shouldKeep(item: VideoItem): Boolean
}
