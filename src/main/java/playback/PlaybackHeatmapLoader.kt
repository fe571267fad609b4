/*
 * Fetches heatmap values for one video and scales them into progress points. It publishes the
 * points only if this request is still the active one.
 */
package playback

import com.dalnedex.app.data.model.response.PbpHeatmapResponse
import com.dalnedex.app.data.repository.AccountRepository

suspend fun loadPlaybackHeatmap(
    cid: Long,
    aid: Long,
    bvid: String,
    repository: PlayerViewModel,
    durationMs: Long,
) {
    val response: PbpHeatmapResponse? = AccountRepository.getPbpHeatmap(
        cid = cid,
        aid = aid,
        bvid = bvid,
    ).getOrNull()
    val data = response?.events?.default.orEmpty()
    val stepSec = response?.stepSec ?: 0.0
    // Points are built only when the duration is positive, the step is finite and positive, and
    // data exists; otherwise the list is empty.
    val points = if (durationMs > 0L && stepSec.isFinite() && stepSec > 0.0 && data.isNotEmpty()) {
        val safeValues = data.map { if (it.isFinite()) it else 0.0 }
        val maxValue = safeValues.maxOrNull() ?: 0.0
        if (maxValue > 0.0) {
            // For example, step 2s, index 3 and duration 60000ms give x 0.1; value 5 with max 10
            // gives height 0.5.
            safeValues.mapIndexed { index, value ->
                val startMs = index * stepSec * 1000.0
                ProgressHeatmapPoint(
                    (startMs / durationMs).toFloat().coerceIn(0f, 1f),
                    (value / maxValue).toFloat().coerceIn(0f, 1f),
                )
            }
        } else {
            emptyList()
        }
    } else {
        emptyList()
    }
    // Only publish the heatmap if this request is still the current one.
    if (repository.isActiveRequest(bvid, cid)) {
        repository.emitter.invoke { it.copy(heatmap = points) }
    }
}
