/*
 * Groups the home tab, detail-return focus and back-press states that the callbacks share.
 * selectTab saves a tab's focus key and drops comment focus.
 */
package app.deferred

import app.tabs.FeedTab

class NavStateHolder(
    val homeNavState: HomeTabState,
    val detailReturnState: DetailFocusState,
    val backPressExitState: BackPressState,
) {
    fun isHomeRoute(routeRoot: String?): Boolean {
        return routeRoot == "home"
    }

    fun selectTab(
        tab: FeedTab,
        focusKey: String,
    ) {
        detailReturnState.saveHomeVideoFocus(tab, focusKey)
        detailReturnState.clearDetailCommentFocus()
    }
}
