/*
 * Immutable data for an auto-next prompt: an id, a title and a subtitle.
 */
package playback

data class PlayerAutoNextPrompt(
    val id: Long,
    val title: String,
    val subtitle: String
)
