package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import app.account.ui.MenuFocusController
import app.account.ui.ProfileMenu
import app.compose.requestFocusEnter

/**
 * EffectDisposable's menu registration for the profile menu's items: while the item is composed,
 * [coordinator] can focus [menu] through [requester], and a focus asked for before the item was
 * there is tried again at once. Disposal removes the action only while it is still the one put here.
 */
class MenuFocusEffect(
    private val requester: FocusRequester?,
    private val coordinator: MenuFocusController,
    private val menu: ProfileMenu,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        var unregister: (() -> Unit)? = null
        // Without a focus requester the menu gets no action, and disposal does nothing.
        if (requester != null) {
            val action: () -> Boolean = { requestFocusEnter(requester) }
            coordinator.focusActions[menu] = action
            coordinator.requestFocus(null)
            unregister = {
                if (coordinator.focusActions[menu] === action) {
                    coordinator.focusActions.remove(menu)
                }
            }
        }
        return scope.onDispose { unregister?.invoke() }
    }
}
