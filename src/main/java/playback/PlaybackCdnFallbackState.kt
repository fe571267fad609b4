/*
 * Immutable snapshot of the selected video and audio URLs, an optional fallback pair and a flag
 * for whether the fallback was consumed.
 */
package playback

data class PlaybackCdnFallbackState(
    val selectedVideoUrl: String = "",
    val selectedAudioUrl: String? = null,
    val fallbackVideoUrl: String? = null,
    val fallbackAudioUrl: String? = null,
    val regionLabel: String? = null,
    val fallbackConsumed: Boolean = false,
) {
    /**
     * Returns true only when the fallback is unconsumed, its video URL is non-blank, and the
     * fallback pair differs from the selected pair.
     */
    fun requireBlank(): Boolean {
        if (fallbackConsumed || (fallbackVideoUrl ?: return false).isBlank()) {
            return false
        }
        return selectedVideoUrl != fallbackVideoUrl || selectedAudioUrl != fallbackAudioUrl
    }

    companion object {
        val Default = PlaybackCdnFallbackState()
    }
}
