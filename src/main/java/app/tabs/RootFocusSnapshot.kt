package app.tabs

/**
 * The focus flags a root view had before its first block, written back when the last block ends.
 * descendantFocusability is null for a root that is not a ViewGroup.
 */
data class RootFocusSnapshot(
    val descendantFocusability: Int?,
    val focusable: Boolean,
    val focusableInTouchMode: Boolean,
)
