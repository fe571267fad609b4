package app.player

import app.account.ui.MenuFocusController
import app.account.ui.ProfileMenu
import app.list.focus.SearchViewModel
import com.dalnedex.app.core.database.entity.SearchHistory
import com.dalnedex.app.data.model.response.HotItem

/**
 * A click action whose kind picks what it does with target and arg: kinds 7 and 8 are the profile
 * menu's focus and select, kind 9 searches a history row's keyword, kind 10 a hot word's keyword,
 * both on the search view model.
 */
class ActionTask(val target: Any?, val kind: Int, val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 7 notes a focused profile menu entry as the controller's selected one, so focus
            // comes back to it; kind 8 passes the entry to the menu's select callback.
            7 -> (target as MenuFocusController).selectedMenu = arg as ProfileMenu
            8 -> (target as (Any?) -> Any?).invoke(arg)
            9 -> (target as SearchViewModel).searchKeyword((arg as SearchHistory).keyword)
            10 -> (target as SearchViewModel).searchKeyword((arg as HotItem).keyword)
        }
    }
}
