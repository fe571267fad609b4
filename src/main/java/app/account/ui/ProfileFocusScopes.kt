package app.account.ui

/** Which profile content scope the menu's focus belongs to now. */
object ProfileFocusScopes {
    /** True while [scope]'s menu is the active one and no later menu change has happened since it was made. */
    @JvmStatic
    fun isMenuCurrent(scope: ProfileContentFocusScope): Boolean =
        scope.coordinator.activeMenu == scope.menu && scope.coordinator.focusVersion == scope.generation
}
