package app.context

import com.dalnedex.app.core.database.entity.SearchHistory
import com.dalnedex.app.data.model.response.HotItem

/**
 * The key of a search list's row, from its index and item: kind 12 keys a history row by its
 * keyword, kind 13 a hot row by its position and keyword (a hot word may also be in the history,
 * and both lists share one grid, so the keys carry the list's name).
 */
class ContextFoldOp(val kind: Int, unused: Byte) : (Int, Any?) -> Any? {
    override fun invoke(index: Int, item: Any?): Any? = when (kind) {
        12 -> "history_" + (item as SearchHistory).keyword
        else -> "hot_" + index + "_" + (item as HotItem).keyword
    }
}
