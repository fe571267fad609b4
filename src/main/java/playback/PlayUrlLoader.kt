/*
 * Loads a play stream for one aid/bvid/cid and quality, then re-picks decodable video and audio
 * tracks for DASH payloads before passing the result to the owning PlayerViewModel. Codec support
 * is probed first. The owner's phase is set to LoadingPlayInfo, and the request is re-checked
 * after the load and before delivery, so a superseded request leaves the owner untouched. A null
 * repository result sets the Failed phase.
 */
package playback

import app.media.MediaCodecSupport
import app.network.ApiClient
import app.playback.PlayStream
import app.playback.PlaybackUrlResolver
import com.dalnedex.app.core.store.SourcePreference
import java.util.Locale

internal class PlayUrlLoader(
    private val owner: PlayerViewModel,
    private val aid: Long,
    private val bvid: String,
    private val cid: Long,
    private val qualityId: Int
) {
    suspend fun load() {
        val context = ApiClient.appContext
        val supportHdr = MediaCodecSupport.isHdrSupported(context)
        val supportDolbyVision = MediaCodecSupport.isDolbyVisionSupported(context)
        val supportHevc = MediaCodecSupport.isDecoderSupported("video/hevc")
        val supportAv1 = MediaCodecSupport.isDecoderSupported("video/av01")
        // Captured before the network call so the previous codec and audio choice can be kept
        // across the reload.
        val preservedSelection = owner.idProvider()
        val preferredSource = SourcePreference.BILIVIDEO
        if (!owner.matchesRequest(aid, bvid, cid)) return
        owner.config(PlayurlPhase.LoadingPlayInfo)

        val base = owner.repository.loadPlayStream(
            bvid = bvid,
            cid = cid,
            qn = qualityId,
            sourcePreference = preferredSource,
            supportHevc = supportHevc,
            supportAv1 = supportAv1,
            supportHdr = supportHdr,
            supportDolbyVision = supportDolbyVision
        )
        // Checked again because the owner's request may have changed while loadPlayStream was
        // suspended; a stale result is dropped without setting a Failed phase.
        if (!owner.matchesRequest(aid, bvid, cid)) return
        if (base == null) {
            owner.config(PlayurlPhase.Failed)
            return
        }

        val baseCodecId = base.currentVideoCodecId
        val currentQn = base.currentQn
        val targetCodecId = preservedSelection?.currentVideoCodecId ?: baseCodecId
        val targetAudioId = preservedSelection?.currentAudioId ?: base.currentAudioId
        val videoTracks = base.videoTracks

        // Re-pick DASH tracks only when the payload carries no progressive segments
        val selected: PlayStream? = run {
            // A null from this block means the repository's stream is used as is.
            if (!base.segmentUrls.isEmpty() || videoTracks.isEmpty()) return@run null
            var candidates = videoTracks.filter {
                PlaybackUrlResolver.candidateVideoUrls(it, preferredSource).isNotEmpty()
            }
            if (candidates.isEmpty()) return@run null

            // Narrows to tracks at the stream's current qn when any exist; otherwise every
            // URL-bearing track stays a candidate.
            val sameQuality = candidates.filter { it.id == currentQn }
                .ifEmpty { candidates.filter { it.id == currentQn } }
            if (sameQuality.isNotEmpty()) candidates = sameQuality

            // Keeps tracks whose codec the device reports it can decode, with the id checks tested
            // before the codec text, so an id 126 track needs Dolby Vision support even if its
            // codecs say avc. For example, with HEVC unsupported an "hev1" track is dropped. If
            // nothing survives, AVC tracks are kept, and if there are none of those either, the
            // candidates are left unchanged.
            val decodable = candidates.filter { video ->
                val text = video.codecs.lowercase(Locale.ROOT)
                when {
                    video.id == 126 || "dvh1" in text || "dvhe" in text -> supportDolbyVision
                    video.id == 125 -> supportHdr
                    "avc" in text -> true
                    "hev" in text || "hvc" in text -> supportHevc
                    "av01" in text -> supportAv1
                    else -> true
                }
            }.ifEmpty { candidates.filter { it.codecs.contains("avc", ignoreCase = true) } }
            if (decodable.isNotEmpty()) candidates = decodable

            // Prefers the preserved codec, then the repository's codec, then the first candidate.
            val targetVideo = candidates.firstOrNull { PlaybackUrlResolver.videoCodecId(it) == targetCodecId }
                ?: candidates.firstOrNull { PlaybackUrlResolver.videoCodecId(it) == baseCodecId }
                ?: candidates.firstOrNull()
                ?: return@run null

            val audios = base.audioTracks.filter {
                PlaybackUrlResolver.candidateAudioUrls(it, preferredSource).isNotEmpty()
            }
            // A positive preserved audio id is matched first; otherwise, or when nothing matches,
            // the highest-bandwidth track wins. With no usable audio, targetAudio is null and the
            // audio URL list is empty.
            val targetAudio = if (audios.isEmpty()) {
                null
            } else {
                (if (targetAudioId > 0) audios.firstOrNull { it.id == targetAudioId } else null)
                    ?: audios.maxByOrNull { it.bandwidth }
            }

            val targetVideoUrls = PlaybackUrlResolver.candidateVideoUrls(targetVideo, preferredSource)
            val targetAudioUrls = targetAudio?.let { PlaybackUrlResolver.candidateAudioUrls(it, preferredSource) }.orEmpty()
            val resolved = PlaybackUrlResolver.resolve(targetVideoUrls, targetAudioUrls)
            // Without a resolved video URL the DASH re-pick is abandoned and base is used instead.
            if (resolved.videoUrls.isEmpty()) return@run null

            base.copy(
                videoUrl = resolved.videoUrls.first(),
                audioUrl = resolved.audioUrls.firstOrNull(),
                videoUrls = resolved.videoUrls,
                audioUrls = resolved.audioUrls,
                rawVideoUrl = targetVideoUrls.firstOrNull(),
                rawAudioUrl = PlaybackUrlResolver.matchSourceUrl(resolved.audioUrls.firstOrNull(), targetAudioUrls),
                requestHeaders = resolved.requestHeaders,
                currentQn = targetVideo.id,
                currentVideoCodec = PlaybackUrlResolver.codecLabel(targetVideo.codecs, targetVideo.codecid),
                currentAudioCodec = PlaybackUrlResolver.codecLabel(targetAudio?.codecs, targetAudio?.codecid),
                currentVideoCodecId = PlaybackUrlResolver.videoCodecId(targetVideo),
                currentAudioId = targetAudio?.id ?: 0,
                currentAudioCodecId = targetAudio?.codecid ?: 0,
                currentWidth = targetVideo.width,
                currentHeight = targetVideo.height,
                currentFrameRate = targetVideo.frameRate,
                currentVideoBandwidth = targetVideo.bandwidth,
                currentAudioBandwidth = targetAudio?.bandwidth ?: 0,
                dynamicRange = PlaybackUrlResolver.dynamicRange(targetVideo.id),
                selectedVideo = targetVideo,
                selectedAudio = targetAudio
            )
        }
        val stream = selected ?: base
        val finalQn = stream.currentQn
        if (owner.matchesRequest(aid, bvid, cid)) {
            // Falls back to the numeric qn when acceptDescription has no entry for it; for
            // example, qn 80 with no matching entry yields the label 80.
            val label = stream.acceptDescription.firstOrNull { it.qn == finalQn }?.description ?: finalQn
            owner.onStreamReady(stream, "画质：$label")
        }
    }
}
