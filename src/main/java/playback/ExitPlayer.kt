/*
 * Immutable value that carries a single reason string, compared by value.
 */
package playback

data class ExitPlayer(
    val reason: String,
)
