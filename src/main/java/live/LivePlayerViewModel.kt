package live

import androidx.lifecycle.ViewModel
import app.audio.Trace2
import app.liveplayer.ItemOrderComparator
import app.liveplayer.LivePlaybackRuntimeState
import app.liveplayer.LiveQualityOption
import app.liveplayer.LiveStreamCandidate
import app.liveplayer.LiveStreamLoadResult
import app.liveplayer.resolvePlayUrl
import com.dalnedex.app.core.store.SourcePreference
import com.dalnedex.app.data.model.response.LivePlayUrlData
import java.net.URI

/**
 * The live room's stream state: the candidates from the play-url answer, the chosen one and the
 * line/quality switch. The player itself is not wired here; [streamUrl] and [streamReferer] hold
 * what was last handed to it.
 */
class LivePlayerViewModel : ViewModel() {
    internal var runtimeState = LivePlaybackRuntimeState()

    var streamUrl: String = ""
    var streamReferer: String = ""
    var selectedLineLabel: String = ""

    /**
     * Loads the room's play-url at [quality] and picks the candidate on [lineKey]; with [force] an
     * unknown line falls back to the preferred candidate.
     */
    internal suspend fun loadStream(roomId: Long, quality: Int, lineKey: String, force: Boolean): Result<LiveStreamLoadResult> {
        if (runtimeState.roomId != roomId) {
            runtimeState = runtimeState.copy(roomId = roomId)
        }
        return resolvePlayUrl(this, roomId, quality, lineKey, force).map { it as LiveStreamLoadResult }
    }

    /**
     * Makes [result] the playing stream.
     */
    internal fun applyStream(result: LiveStreamLoadResult, label: String) {
        runtimeState = runtimeState.copy(streamCandidates = result.candidates)
        selectedLineLabel = label
        val room = runtimeState.realRoomId.takeIf { it > 0L } ?: runtimeState.roomId
        Trace2.playStream(this, result.streamUrl, "https://live.bilibili.com/$room")
    }

    /**
     * Turns the play-url answer into candidates, ordered by [candidateScore], and picks the one on
     * [requestedLineKey] (the best one when the key is blank, or unknown with the fallback on).
     */
    internal fun parsePlayUrl(roomPage: LivePlayUrlData, requestedLineKey: String, usePreferredLineFallback: Boolean): LiveStreamLoadResult {
        val candidates = roomPage.durl.sortedBy { it.order }.filter { it.url.isNotBlank() }.mapIndexed { index, durl ->
            val line = index + 1
            val host = runCatching { URI(durl.url).host }.getOrNull().orEmpty()
            val format = durl.url.substringBefore('?').substringAfterLast('.', "flv").lowercase()
            LiveStreamCandidate(
                key = "line$line-$format-avc-${roomPage.currentQn}",
                lineKey = "line$line",
                lineBaseLabel = "线路 $line",
                lineSubtitle = host.ifEmpty { null },
                protocolName = "http_stream",
                protocolLabel = "HTTP",
                formatName = format,
                formatLabel = format.uppercase(),
                codecName = "avc",
                codecLabel = "AVC",
                currentQn = roomPage.currentQn,
                host = host,
                hostLabel = host,
                url = durl.url
            )
        }
        if (candidates.isEmpty()) {
            throw IllegalStateException("无法获取直播流")
        }
        val ordered = candidates.sortedWith(ItemOrderComparator(this, usePreferredLineFallback, SourcePreference.BILIVIDEO) as Comparator<LiveStreamCandidate>)
        val selected = ordered.firstOrNull { it.lineKey == requestedLineKey }
            ?: if (requestedLineKey.isBlank() || usePreferredLineFallback) ordered.first() else throw IllegalStateException("直播线路不可用")
        val qualityOptions = roomPage.qualityDescription.map { LiveQualityOption(it.qn, it.desc) }
        val lineOptions = ArrayList<String>()
        for (candidate in candidates) {
            if (candidate.lineKey !in lineOptions) {
                lineOptions.add(candidate.lineKey)
            }
        }
        return LiveStreamLoadResult(
            streamUrl = selected.url,
            qualityOptions = qualityOptions,
            selectedQuality = roomPage.currentQn,
            selectedQualityLabel = qualityOptions.firstOrNull { it.qn == roomPage.currentQn }?.label ?: roomPage.currentQn.toString(),
            lineOptions = lineOptions,
            selectedLineKey = selected.lineKey,
            selectedLineLabel = selected.lineBaseLabel,
            selectedCandidate = selected,
            candidates = ordered
        )
    }

    companion object {
        /**
         * Higher plays first: FLV over other formats, AVC over other codecs and, with [preferSource],
         * a host of the preferred CDN. Equal scores keep the answer's order.
         */
        @JvmStatic
        @JvmName("candidateScore")
        internal fun candidateScore(viewModel: LivePlayerViewModel, candidate: LiveStreamCandidate, preferSource: Boolean, source: SourcePreference): Int {
            var score = 0
            if (candidate.formatName == "flv") score += 4
            if (candidate.codecName == "avc") score += 2
            if (preferSource && candidate.host.contains(source.name.lowercase())) score += 1
            return score
        }
    }
}
