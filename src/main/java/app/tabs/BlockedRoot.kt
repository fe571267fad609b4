/*
 * Holds a root's saved focus settings and how many blocks hold it.
 */
package app.tabs

data class BlockedRoot(
    val snapshot: RootFocusSnapshot,
    var depth: Int = 1,
)
