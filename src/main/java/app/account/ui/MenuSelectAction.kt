package app.account.ui

/**
 * ActionLambda kind 8: the profile menu's select callback. The entry is selected in [controller]
 * before [onSelect] sees it.
 */
class MenuSelectAction(
    private val controller: MenuFocusController,
    private val onSelect: (ProfileMenu) -> Unit,
) : (ProfileMenu) -> Unit {
    override fun invoke(menu: ProfileMenu) {
        controller.select(menu)
        onSelect(menu)
    }
}
