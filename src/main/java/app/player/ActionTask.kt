package app.player

import app.list.focus.SearchViewModel
import com.dalnedex.app.core.database.entity.SearchHistory
import com.dalnedex.app.data.model.response.HotItem

/**
 * A click action whose kind picks what it does with target and arg: kind 9 searches a history
 * row's keyword, kind 10 a hot word's keyword, both on the search view model.
 */
class ActionTask(val target: Any?, val kind: Int, val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> (target as SearchViewModel).searchKeyword((arg as SearchHistory).keyword)
            10 -> (target as SearchViewModel).searchKeyword((arg as HotItem).keyword)
        }
    }
}
