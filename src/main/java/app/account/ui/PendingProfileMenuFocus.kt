/*
 * Couples a profile menu with a generation number; equality compares both.
 */
package app.account.ui

data class PendingProfileMenuFocus(val menu: ProfileMenu, val generation: Int)
