/*
 * Fetches one 30-item range page from BangumiEpisodeRepository, throwing on failure.
 */
package app.account.ui

import com.dalnedex.app.data.repository.BangumiEpisodeRepository

class FeedPageLoader {
    suspend fun load(page: Int) = BangumiEpisodeRepository.fetchRangeData(1, page, 30).getOrThrow()
}
