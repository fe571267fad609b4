/*
 * Immutable quality entry with a numeric id, optionally unsupported with a reason.
 */
package playback

data class QualityOption(
    val id: Int,
    val label: String,
    val isSupported: Boolean,
    val unsupportedReason: String?,
)
