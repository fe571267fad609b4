package app.account.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * ActionLambda kind 9: acts on the profile menu entry chosen, by making it [selectedMenu].
 */
class MenuChoiceAction(
    private val viewModel: ProfileViewModel,
    private val selectedMenu: MutableState<ProfileMenu>,
) : (ProfileMenu) -> Unit {
    override fun invoke(menu: ProfileMenu) {
        // Logout launches sign-out and selects HISTORY rather than LOGOUT itself.
        if (menu == ProfileMenu.LOGOUT) {
            viewModel.viewModelScope.launch { SignOutCoroutine(viewModel).signOut() }
            selectedMenu.value = ProfileMenu.HISTORY
        } else if (menu == ProfileMenu.HISTORY) {
            // As HistoryTabAction kind 1: HISTORY is selected and its list reloaded.
            HistoryTabAction(viewModel, selectedMenu, 1).invoke()
        } else {
            selectedMenu.value = menu
        }
    }
}
