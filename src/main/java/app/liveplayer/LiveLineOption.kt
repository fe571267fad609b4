/*
 * Holds one selectable line's key, display label and optional subtitle.
 */
package app.liveplayer

internal data class LiveLineOption(
    val key: String,
    val label: String,
    val subtitle: String?
)
