package app.list.focus

import com.dalnedex.app.data.model.response.SearchUpItem

/**
 * Items with equal keys count as the same entry. Their contents are compared by full equality.
 */
object UpSearchDiffCallback : c8.c_2<SearchUpItem>() {
    override fun a(
        oldItem: SearchUpItem,
        newItem: SearchUpItem,
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: SearchUpItem,
        newItem: SearchUpItem,
    ): Boolean = upItemKey(oldItem) == upItemKey(newItem)
}
