/*
 * Immutable selectable entry that can be shown as disabled with an optional reason.
 */
package playback

data class PlayerOption(
    val key: String,
    val label: String,
    val subtitle: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val disabledReason: String?,
)
