package app.playback

import com.dalnedex.app.core.store.SourcePreference
import com.dalnedex.app.data.model.response.DashAudio
import com.dalnedex.app.data.model.response.DashVideo
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.PlayUrlData
import com.dalnedex.app.data.repository.BangumiEpisodeRepository
import com.dalnedex.app.data.repository.VideoRepository
import app.util.CommonHelpers
import ending.computeResumePosition

/**
 * Turns a play-url answer into the stream the player opens, and finds where playback resumes.
 */
class PlaybackUrlResolver {

    /**
     * With useDashFormat and DASH tracks present, the highest quality up to preferredQuality is
     * taken (any quality when allowHighQuality), its highest-bandwidth track, and the
     * highest-bandwidth audio. Otherwise the durl segments play in order. Null when neither gives
     * a URL.
     */
    fun buildPlaybackSource(
        playData: PlayUrlData,
        cid: Long,
        durationMs: Long,
        preferredQuality: Int,
        sourcePreference: SourcePreference,
        useDashFormat: Boolean,
        allowHighQuality: Boolean,
        allowTrialPlayback: Boolean,
        forceRefresh: Boolean,
        referer: String = "https://www.bilibili.com",
    ): PlayStream? {
        val headers = mapOf("Referer" to referer)
        val options = playData.acceptQuality.mapIndexed { index, qn ->
            QualityOption(qn, playData.acceptDescription.getOrNull(index) ?: qn.toString())
        }
        val duration = if (durationMs > 0L) durationMs else playData.timelength
        val dash = playData.dash
        if (useDashFormat && dash != null && dash.video.isNotEmpty()) {
            val allowed = dash.video.filter {
                candidateVideoUrls(it, sourcePreference).isNotEmpty() &&
                    (allowHighQuality || it.id <= preferredQuality)
            }.ifEmpty { dash.video.filter { candidateVideoUrls(it, sourcePreference).isNotEmpty() } }
            val bestQn = allowed.maxOfOrNull { it.id }
            val video = allowed.filter { it.id == bestQn }.maxByOrNull { it.bandwidth }
            if (video != null) {
                val audios = dash.audio.orEmpty().filter { candidateAudioUrls(it, sourcePreference).isNotEmpty() }
                val audio = audios.maxByOrNull { it.bandwidth }
                val videoUrls = candidateVideoUrls(video, sourcePreference)
                val audioUrls = audio?.let { candidateAudioUrls(it, sourcePreference) }.orEmpty()
                return PlayStream(
                    cid = cid,
                    durationMs = duration,
                    videoUrl = videoUrls.first(),
                    audioUrl = audioUrls.firstOrNull(),
                    videoUrls = videoUrls,
                    audioUrls = audioUrls,
                    rawVideoUrl = videoUrls.first(),
                    rawAudioUrl = audioUrls.firstOrNull(),
                    requestHeaders = headers,
                    currentQn = video.id,
                    acceptDescription = options,
                    videoTracks = dash.video,
                    audioTracks = dash.audio.orEmpty(),
                    selectedVideo = video,
                    selectedAudio = audio,
                    currentVideoCodec = codecLabel(video.codecs, video.codecid),
                    currentAudioCodec = codecLabel(audio?.codecs, audio?.codecid),
                    currentVideoCodecId = videoCodecId(video),
                    currentAudioId = audio?.id ?: 0,
                    currentAudioCodecId = audio?.codecid ?: 0,
                    currentWidth = video.width,
                    currentHeight = video.height,
                    currentFrameRate = video.frameRate,
                    currentVideoBandwidth = video.bandwidth,
                    currentAudioBandwidth = audio?.bandwidth ?: 0,
                    dynamicRange = dynamicRange(video.id)
                )
            }
        }
        val segments = playData.durl.orEmpty().sortedBy { it.order }
        val segmentUrls = segments.map { it.url }.filter { it.isNotBlank() }
        if (segmentUrls.isEmpty()) return null
        val firstUrls = preferHosts(listOf(segments.first().url) + segments.first().backupUrl.orEmpty(), sourcePreference)
        return PlayStream(
            cid = cid,
            durationMs = duration,
            videoUrl = segmentUrls.first(),
            videoUrls = firstUrls,
            rawVideoUrl = segmentUrls.first(),
            segmentUrls = segmentUrls,
            requestHeaders = headers,
            currentQn = playData.quality,
            acceptDescription = options,
            currentVideoCodecId = playData.videoCodecid,
            currentVideoCodec = codecLabel(null, playData.videoCodecid)
        )
    }

    /**
     * The server's saved progress (last_play_cid / last_play_time, in seconds) resumes its page: the
     * current page always, another page only when no cid was asked for and that page is in the list.
     * Progress under 5 s or within the last 10 s of its page gives none (computeResumePosition).
     */
    fun resolveResumePosition(
        bvid: String,
        initialCid: Long,
        currentCid: Long,
        pages: List<Page>,
        playData: PlayUrlData,
        quality: Int,
    ): ResumePosition? {
        val lastCid = playData.lastPlayCid ?: 0L
        val lastTime = computeResumePosition(playData.lastPlayTime,
            if (lastCid > 0L && lastCid != currentCid) CommonHelpers.findPageDurationMs(lastCid, pages) else playData.timelength)
        if (lastTime <= 0) return null
        return when {
            lastCid == currentCid || lastCid <= 0L -> ResumePosition(currentCid, lastTime.toLong())
            initialCid <= 0L && pages.any { it.cid == lastCid } -> ResumePosition(lastCid, lastTime.toLong())
            else -> null
        }
    }

    /**
     * Fetches the page's play url at [qn] and builds its stream, or null when the fetch fails or
     * gives no URL. The request asks for every format (fnval 4048); the codec flags are the
     * caller's to pick tracks by.
     */
    suspend fun loadPlayStream(
        bvid: String,
        cid: Long,
        qn: Int,
        sourcePreference: SourcePreference,
        supportHevc: Boolean,
        supportAv1: Boolean,
        supportHdr: Boolean,
        supportDolbyVision: Boolean,
    ): PlayStream? {
        // A bangumi episode or season ("ep<id>" / "ss<id>", as the player keeps it) has its play url
        // on the PGC path, where the page's cid names the episode.
        val playData = if (bvid.startsWith("ep") || bvid.startsWith("ss")) {
            val id = bvid.substring(2).toLongOrNull() ?: 0L
            BangumiEpisodeRepository.fetchPlayInfo(if (bvid.startsWith("ep")) id else 0L, qn, cid, bvid, if (bvid.startsWith("ss")) id else null)
                .getOrNull()?.let { CommonHelpers.toPlayUrlData(it, null, null) } ?: return null
        } else VideoRepository.getPlayUrlData(bvid, cid, qn).getOrNull() ?: return null
        return buildPlaybackSource(
            playData = playData,
            cid = cid,
            durationMs = 0L,
            preferredQuality = qn,
            sourcePreference = sourcePreference,
            useDashFormat = true,
            allowHighQuality = false,
            allowTrialPlayback = false,
            forceRefresh = true,
        )
    }

    /** The URLs a stream opens, in the order given, and the headers sent with them. */
    data class ResolvedUrls(
        val videoUrls: List<String>,
        val audioUrls: List<String>,
        val requestHeaders: Map<String, String>,
    )

    companion object {
        /** Keeps the URLs as given and pairs them with the site's Referer. */
        @JvmStatic
        fun resolve(videoUrls: List<String>, audioUrls: List<String>, referer: String = "https://www.bilibili.com"): ResolvedUrls =
            ResolvedUrls(videoUrls, audioUrls, mapOf("Referer" to referer))

        /** The candidate [url] came from: [url] itself when listed, else the first candidate. */
        @JvmStatic
        fun matchSourceUrl(url: String?, candidates: List<String>): String? =
            if (url == null) null else candidates.firstOrNull { it == url } ?: candidates.firstOrNull()

        /** The base URL and its backups, bilivideo hosts first for SourcePreference.BILIVIDEO. */
        @JvmStatic
        fun candidateVideoUrls(video: DashVideo, preference: SourcePreference): List<String> =
            preferHosts(listOf(video.baseUrl) + video.backupUrl.orEmpty(), preference)

        @JvmStatic
        fun candidateAudioUrls(audio: DashAudio, preference: SourcePreference): List<String> =
            preferHosts(listOf(audio.baseUrl) + audio.backupUrl.orEmpty(), preference)

        @JvmStatic
        fun videoCodecId(video: DashVideo): Int = video.codecid

        /** codecid 7 is AVC, 12 HEVC, 13 AV1; otherwise the codecs string names it. */
        @JvmStatic
        fun codecLabel(codecs: String?, codecid: Int?): String {
            val text = codecs.orEmpty().lowercase()
            return when {
                codecid == 7 || text.startsWith("avc") -> "AVC"
                codecid == 12 || text.startsWith("hev") || text.startsWith("hvc") -> "HEVC"
                codecid == 13 || text.startsWith("av01") -> "AV1"
                text.startsWith("mp4a") -> "AAC"
                text.startsWith("ec-3") -> "E-AC-3"
                text.startsWith("flac") -> "FLAC"
                else -> codecs.orEmpty()
            }
        }

        /** Quality 126 is Dolby Vision and 125 HDR; the rest are SDR. */
        @JvmStatic
        fun dynamicRange(qn: Int): String = when (qn) {
            126 -> "DolbyVision"
            125 -> "HDR"
            else -> "SDR"
        }

        private fun preferHosts(urls: List<String>, preference: SourcePreference): List<String> {
            val usable = urls.filter { it.isNotBlank() }.distinct()
            return when (preference) {
                SourcePreference.BILIVIDEO -> usable.sortedBy { !it.substringAfter("://").substringBefore('/').contains("bilivideo") }
            }
        }
    }
}
