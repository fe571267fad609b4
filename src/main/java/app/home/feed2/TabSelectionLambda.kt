/*
 * Handles tab focus. Mode 0 asks focusOnFuture.tabSource to take focus and returns false when
 * there is no tabSource. Other modes return true and queue GridRequest only when the current tab
 * is a key in HomeTabConfigs.tabConfigs.
 */
package app.home.feed2

class TabSelectionLambda(
    @JvmField val focusOnFuture: FocusNavigator,
    @JvmField val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> return focusOnFuture.tabSource?.tryRequestFocus() ?: false
            else -> {
                val focusableTabs = HomeTabConfigs.tabConfigs as Map<*, *>
                val tab = focusOnFuture.getCurrentTab()
                if (!focusableTabs.containsKey(tab)) return false
                if (focusableTabs.containsKey(focusOnFuture.getCurrentTab())) {
                    focusOnFuture.setPending(GridRequest)
                }
                return true
            }
        }
    }
}
