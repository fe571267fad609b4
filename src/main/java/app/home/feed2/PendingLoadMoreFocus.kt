/*
 * Holds an anchor position, column, optional pixel offset and a previous item count.
 */
package app.home.feed2

data class PendingLoadMoreFocus(
    val anchorPosition: Int,
    val anchorColumn: Int,
    val oldItemCount: Int,
    val anchorOffsetPx: Int?,
)
