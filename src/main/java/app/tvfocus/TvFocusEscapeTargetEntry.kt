/*
 * One escape target with its key, priority and registration order.
 */
package app.tvfocus

import actions.EscapeTargets

public data class TvFocusEscapeTargetEntry(
    val key: String,
    val priority: Int,
    val order: Long,
    val target: EscapeTargets,
)
