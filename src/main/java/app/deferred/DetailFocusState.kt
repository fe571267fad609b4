/*
 * Holds the Compose states that say which home feed item and tab to refocus after a detail screen
 * closes, plus a comment reply id and bvid. saveHomeVideoFocus records a scroll key and tab
 * ordinal and sets both flags to false.
 */
package app.deferred

import app.tabs.FeedTab
import androidx.compose.runtime.MutableState

class DetailFocusState(
    val homeVideoFocusRestoreKeyState: MutableState<String?>,
    val homeVideoFocusRestoreTabIndexState: MutableState<Int?>,
    val homeVideoFocusRestoreReadyState: MutableState<Boolean>,
    val homeVideoFocusRestoreLeftHomeState: MutableState<Boolean>,
    val detailCommentFocusRestoreRpidState: MutableState<Long?>,
    val detailCommentFocusRestoreBvidState: MutableState<String?>,
) {
    fun clearDetailCommentFocus() {
        detailCommentFocusRestoreRpidState.value = null
        detailCommentFocusRestoreBvidState.value = null
    }

    fun saveHomeVideoFocus(
        tab: FeedTab,
        scrollKey: String,
    ) {
        homeVideoFocusRestoreKeyState.value = scrollKey
        homeVideoFocusRestoreTabIndexState.value = tab.ordinal
        homeVideoFocusRestoreReadyState.value = false
        homeVideoFocusRestoreLeftHomeState.value = false
    }

    fun getRestoredFocusKey(isHomeRoute: Boolean): String? {
        val focusKey = homeVideoFocusRestoreKeyState.value ?: return null
        if (!isHomeRoute) return null
        // The key is returned only on the home route and only once the ready or left-home flag is
        // true, so right after saveHomeVideoFocus this returns null.
        if (!homeVideoFocusRestoreReadyState.value && !homeVideoFocusRestoreLeftHomeState.value) return null
        return focusKey
    }
}
