package app.player

import app.account.ui.MenuNameAccessor

/**
 * ListKeyLambda kind 15: the profile menu's item key, the entry's name. The index must lie within
 * [items].
 */
class ProfileMenuKey(val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = MenuNameAccessor.get(items[index])
}
