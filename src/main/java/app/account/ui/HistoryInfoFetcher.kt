/*
 * Fills in missing display details for an archive-type history entry. The input comes back
 * unchanged when it is not an archive, has a blank bvid, or already has stats, author and a cover.
 * Otherwise the in-memory video caches are tried first, and only on a miss is the video detail
 * requested on the IO dispatcher under the semaphore. Either result is merged through the view
 * model's mergeViewInfo.
 */
package app.account.ui

import cache.VideoCache
import com.dalnedex.app.data.model.response.BusinessType
import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.repository.VideoRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

internal suspend fun fetchHistoryInfo(
    repository: ProfileViewModel,
    historyInput: HistoryData,
    dataSource: Semaphore,
): HistoryData {
    val history = historyInput.history ?: return historyInput
    if (BusinessType.fromValue(history.business) != BusinessType.ARCHIVE || history.bvid.isBlank()) {
        return historyInput
    }
    val currentStat = historyInput.stat
    // Counts of zero count as missing, so an entry with 0 views or 0 danmaku still triggers a
    // lookup.
    val visibleComplete = currentStat != null &&
        currentStat.view > 0 &&
        currentStat.danmaku > 0 &&
        !historyInput.author_face.isBlank() &&
        !historyInput.author_name.isBlank() &&
        (!historyInput.cover.isBlank() || !historyInput.pic.isBlank())
    if (visibleComplete) {
        return historyInput
    }

    val bvid = history.bvid.orEmpty().trim()
    val cachedViewInfo = if (bvid.isBlank()) {
        null
    } else {
        // The full video detail cache wins over the lighter view-info cache when both hold the
        // bvid.
        VideoCache.videoDetails.get(bvid)?.data
            ?: VideoCache.viewInfos.get(bvid)
    }
    if (cachedViewInfo != null) {
        return repository.mergeViewInfo(historyInput, cachedViewInfo)
    }

    // No more detail requests run at once than the semaphore has permits; failures fall back to the
    // original entry.
    return dataSource.withPermit {
        val networkViewInfo =
            runCatching {
                withContext(Dispatchers.IO) {
                    VideoRepository.getVideoDetail(bvid)
                }
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.data
        if (networkViewInfo != null) {
            repository.mergeViewInfo(historyInput, networkViewInfo)
        } else {
            historyInput
        }
    }
}
