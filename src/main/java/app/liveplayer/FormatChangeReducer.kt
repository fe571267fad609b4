/*
 * Folds a new media Format into PlaybackStats: mode 0 treats it as audio and any other mode as
 * video. A field from the format replaces the current value only when it is usable, meaning
 * positive numbers or a non-blank codec; otherwise the old value stays. The matching status string
 * is always set.
 */
package app.liveplayer

import androidx.media3.common.Format
import media.FormatLabels

internal class FormatChangeReducer(
    private val mode: Int,
    private val format: Format,
) : (PlaybackStats) -> PlaybackStats {
    override fun invoke(value: PlaybackStats): PlaybackStats {
        val current = value
        if (mode == 0) {
            val pickedAudioBitrate = FormatLabels.pickBitrate(format)
            val audioBitrate = if (pickedAudioBitrate > 0) pickedAudioBitrate else current.sampleRate
            // The codec comes from the sample MIME type first, then from the codecs string if that
            // normalizes to blank.
            var audioCodec = FormatLabels.normalizeCodec(format.sampleMimeType)
            if (audioCodec.isBlank()) {
                audioCodec = FormatLabels.normalizeCodec(format.codecs)
            }
            return current.copy(
                sampleRate = audioBitrate,
                audioCodec = if (audioCodec.isBlank()) current.audioCodec else audioCodec,
                audioStatus = "audio format changed"
            )
        }
        val width = format.width.takeIf { it > 0 } ?: current.width
        val height = format.height.takeIf { it > 0 } ?: current.height
        // Frame rate is a float, so any non-positive rate keeps the old value.
        val fps = format.frameRate.takeIf { it > 0f } ?: current.frameRate
        val videoBitrate = FormatLabels.pickBitrate(format).takeIf { it > 0 } ?: current.videoBitrateKbps
        var videoCodec = FormatLabels.normalizeCodec(format.sampleMimeType)
        if (videoCodec.isBlank()) {
            videoCodec = FormatLabels.normalizeCodec(format.codecs)
        }
        return current.copy(
            width = width,
            height = height,
            frameRate = fps,
            videoBitrateKbps = videoBitrate,
            videoCodec = if (videoCodec.isBlank()) current.videoCodec else videoCodec,
            videoStatus = "video format changed"
        )
    }
}
