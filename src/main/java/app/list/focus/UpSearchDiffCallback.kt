/*
 * Diffs UP results: items match by key and are unchanged only when equal.
 */
package app.list.focus

import androidx.recyclerview.widget.DiffUtil
import com.dalnedex.app.data.model.response.SearchUpItem

object UpSearchDiffCallback : DiffUtil.ItemCallback<SearchUpItem>() {
    override fun areContentsTheSame(
        oldItem: SearchUpItem,
        newItem: SearchUpItem,
    ): Boolean = oldItem == newItem

    /**
     * An item with the same key but different fields is rebound in place rather than removed and
     * reinserted.
     */
    override fun areItemsTheSame(
        oldItem: SearchUpItem,
        newItem: SearchUpItem,
    ): Boolean = upItemKey(oldItem) == upItemKey(newItem)
}
