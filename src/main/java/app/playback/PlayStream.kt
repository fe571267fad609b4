package app.playback

import com.dalnedex.app.data.model.response.DashAudio
import com.dalnedex.app.data.model.response.DashVideo

/**
 * The stream chosen for one page. A progressive (durl) answer fills segmentUrls and leaves the
 * tracks empty; a DASH answer fills the tracks and the selected video and audio.
 */
data class PlayStream(
    val cid: Long = 0L,
    val durationMs: Long = 0L,
    val videoUrl: String = "",
    val audioUrl: String? = null,
    val videoUrls: List<String> = emptyList(),
    val audioUrls: List<String> = emptyList(),
    val rawVideoUrl: String? = null,
    val rawAudioUrl: String? = null,
    val segmentUrls: List<String> = emptyList(),
    val requestHeaders: Map<String, String> = emptyMap(),
    val currentQn: Int = 0,
    val acceptDescription: List<QualityOption> = emptyList(),
    val videoTracks: List<DashVideo> = emptyList(),
    val audioTracks: List<DashAudio> = emptyList(),
    val selectedVideo: DashVideo? = null,
    val selectedAudio: DashAudio? = null,
    val currentVideoCodec: String = "",
    val currentAudioCodec: String = "",
    val currentVideoCodecId: Int = 0,
    val currentAudioId: Int = 0,
    val currentAudioCodecId: Int = 0,
    val currentWidth: Int = 0,
    val currentHeight: Int = 0,
    val currentFrameRate: String = "",
    val currentVideoBandwidth: Int = 0,
    val currentAudioBandwidth: Int = 0,
    val dynamicRange: String = "SDR"
)
