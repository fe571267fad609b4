package media

import androidx.media3.common.Format

/**
 * Reads a media3 [Format] for the live player's stats: its bitrate in kbps and a short codec name.
 */
object FormatLabels {
    /** The average bitrate in kbps, else the peak one; 0 when the format gives neither. */
    @JvmStatic
    fun pickBitrate(format: Format): Int {
        val bitrate = if (format.averageBitrate > 0) format.averageBitrate else format.bitrate
        return if (bitrate > 0) bitrate / 1000 else 0
    }

    /** The codec part of a MIME type or codecs string: "video/avc" gives "avc"; null gives "". */
    @JvmStatic
    fun normalizeCodec(value: String?): String = value?.trim()?.substringAfter('/').orEmpty()
}
