/*
 * Holds a profile-menu focus request until a registered focus action succeeds. focus picks the
 * selected menu, or HISTORY when it is not in menuItems. It records that menu as pendingFocus with
 * a generation number and tries requestFocus at once. requestFocus runs the action in focusActions
 * for the pending menu. It clears pendingFocus only when that action returns true, so later calls
 * can retry. select tracks the active menu separately and bumps focusVersion on each change.
 */
package app.account.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.lazy.LazyListState
import app.home.feed2.FocusResult

class MenuFocusController(
    val menuListState: LazyListState,
    val menuFocusRequesters: Map<*, *>,
) {
    /**
     * Generation counter that grows by one per new pending target; for example, after two targets
     * a retry carrying id 1 gets Pending while id 2 proceeds.
     */
    private var pendingFocusRequestCount = 0
    val focusActions = LinkedHashMap<ProfileMenu, () -> Boolean>()

    var menuItems: List<ProfileMenu> = emptyList()
    var selectedMenu: ProfileMenu = ProfileMenu.HISTORY

    var pendingFocus by mutableStateOf<PendingProfileMenuFocus?>(null)
        private set
    var focusVersion by mutableIntStateOf(0)
        private set
    var activeMenu by mutableStateOf(selectedMenu)
        private set

    fun focus(): FocusResult {
        val nextFocus = selectedMenu
        val candidates = menuItems
        val menu = resolveMenu(nextFocus, candidates, candidates)
        val currentFocus = pendingFocus
        // A new request generation is only started when the target menu changes.
        if (currentFocus?.menu != menu) {
            pendingFocusRequestCount++
            pendingFocus = PendingProfileMenuFocus(menu, pendingFocusRequestCount)
        }
        return requestFocus(null)
    }

    fun requestFocus(requestId: Int?): FocusResult {
        val pendingMenuFocus = pendingFocus ?: return FocusResult.Unavailable
        // A null id skips the generation check, which is how focus retries immediately.
        if (requestId != null && pendingMenuFocus.generation != requestId) {
            return FocusResult.Pending
        }
        val focusAction = focusActions[pendingMenuFocus.menu] ?: return FocusResult.Pending
        // A missing action or one that returns false leaves pendingFocus in place for a later
        // retry.
        if (!focusAction()) {
            return FocusResult.Pending
        }
        pendingFocus = null
        return FocusResult.Focused
    }

    fun select(menu: ProfileMenu) {
        if (activeMenu == menu) return
        activeMenu = menu
        focusVersion++
    }

    /**
     * The menu itself while [menuItems] holds it; otherwise HISTORY, as VideoSelectionCoroutine falls
     * back when the selection left the list.
     */
    private fun resolveMenu(menu: ProfileMenu, menuItems: List<ProfileMenu>, candidates: List<ProfileMenu>): ProfileMenu =
        if (menu in menuItems && menu in candidates) menu else ProfileMenu.HISTORY
}
