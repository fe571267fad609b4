/*
 * Loads one page of the home Recommend feed on the IO dispatcher. The feed type setting picks the
 * mobile feed, which pages by the idx of its last item held in mobileIdx, or the web feed, which
 * pages by freshIdx. Either way only items whose goto is "av" and that have a bvid are kept,
 * mapped to VideoItem. Exceptions become a failure, while cancellation is rethrown.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.LoginMode
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.RecommendResponse
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The home Recommend feed, from the web feed or the mobile feed as setting settings_feed_api_type
 * chooses (WEB by default).
 */
object HomeFeedRepository {
    private val feedApiTypeKey = AppPreferenceStore.KEY_FEED_API_TYPE

    /** The mobile feed pages by the idx of the last item loaded. */
    @Volatile
    private var mobileIdx = 0L

    suspend fun loadItems(page: Int, pageSize: Int): Result<List<VideoItem>> =
        withContext(Dispatchers.IO) {
            try {
                val api = ApiClient.get()
                val items = if (feedApiType() == LoginMode.MOBILE) {
                    // Page 1 starts the mobile feed over; later pages continue from the last idx.
                    if (page <= 1) mobileIdx = 0L
                    // pull is true only for page 1 (or below), matching the reset of mobileIdx
                    // above.
                    val feed = api.getMobileFeed(idx = mobileIdx, pull = page <= 1).data?.items.orEmpty()
                    // The idx comes from the last raw item before the "av" filter, so skipped
                    // items still move the cursor; an empty page leaves mobileIdx unchanged.
                    feed.lastOrNull()?.let { mobileIdx = it.idx }
                    feed.filter { it.goto == "av" }.map { it.toVideoItem() }
                } else {
                    api.getRecommendFeed(freshIdx = page, pageSize = pageSize).data?.item.orEmpty()
                        .filter { it.goto == "av" }.map { it.toVideoItem() }
                }
                Result.success(items.filter { it.bvid.isNotEmpty() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    private suspend fun feedApiType(): LoginMode {
        // Without an app context the setting cannot be read, so the web feed is used.
        val context = ApiClient.appContext ?: return LoginMode.WEB
        val value = SettingsDataStore.get(context).data.first()[feedApiTypeKey]
        return LoginMode.fromValue(value)
    }

    /**
     * A missing owner gives mid 0 and empty name and face; id and aid both take the item's id.
     */
    private fun RecommendResponse.Item.toVideoItem(): VideoItem =
        VideoItem(
            id = id,
            bvid = bvid,
            aid = id,
            cid = cid,
            title = title,
            pic = pic,
            owner = Owner(mid = owner?.mid ?: 0L, name = owner?.name.orEmpty(), face = owner?.face.orEmpty()),
            stat = Stat(stat?.view ?: 0, stat?.danmaku ?: 0),
            duration = duration,
            pubdate = pubdate
        )
}
