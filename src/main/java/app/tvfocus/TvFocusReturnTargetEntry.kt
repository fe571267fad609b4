/*
 * Wraps one ReturnTarget; equality and hashing follow that target.
 */
package app.tvfocus

import targets.ReturnTarget

public data class TvFocusReturnTargetEntry(
    val target: ReturnTarget,
)
