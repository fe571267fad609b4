/*
 * Holds a menu together with its focus controller and generation; data-class equality compares all
 * three.
 */
package app.account.ui

data class ProfileContentFocusScope(
    val coordinator: MenuFocusController,
    val menu: ProfileMenu,
    val generation: Int
)
