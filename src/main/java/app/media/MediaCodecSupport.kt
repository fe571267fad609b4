package app.media

import android.content.Context
import android.hardware.display.DisplayManager
import android.media.MediaCodecList
import android.view.Display

/**
 * What the device can decode and show, read from MediaCodecList and the default display.
 */
object MediaCodecSupport {
    /** True when a decoder for [mimeType] ("video/hevc", "video/av01") is present. */
    @JvmStatic
    fun isDecoderSupported(mimeType: String): Boolean =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
        }

    /** True when the display shows HDR10, HLG or HDR10+ and an HEVC decoder is present. */
    @JvmStatic
    fun isHdrSupported(context: Context?): Boolean {
        val types = hdrTypes(context)
        return (Display.HdrCapabilities.HDR_TYPE_HDR10 in types ||
            Display.HdrCapabilities.HDR_TYPE_HLG in types ||
            Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS in types) &&
            isDecoderSupported("video/hevc")
    }

    /** True when the display shows Dolby Vision and a Dolby Vision decoder is present. */
    @JvmStatic
    fun isDolbyVisionSupported(context: Context?): Boolean =
        Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION in hdrTypes(context) &&
            isDecoderSupported("video/dolby-vision")

    private fun hdrTypes(context: Context?): IntArray {
        val displayManager = context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager? ?: return IntArray(0)
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY) ?: return IntArray(0)
        return display.hdrCapabilities?.supportedHdrTypes ?: IntArray(0)
    }
}
