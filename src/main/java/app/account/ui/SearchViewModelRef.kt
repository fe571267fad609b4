package app.account.ui

import app.list.focus.SearchViewModel
import com.dalnedex.app.data.model.response.SearchType

/**
 * ViewModelActionRef's references to the search view model: indexes 5 and 6 are onQueryChange,
 * every index above 6 is setSearchType.
 */
class SearchViewModelRef(
    @JvmField val actionIndex: Int,
    private val receiver: SearchViewModel,
) : (Any?) -> Unit {
    override fun invoke(args: Any?) {
        when (actionIndex) {
            5, 6 -> receiver.updateQuery(args as String)
            // Every index above 6 lands here and expects a SearchType.
            else -> receiver.setSearchType(args as SearchType)
        }
    }
}
