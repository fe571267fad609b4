package app.home.feed2

/**
 * The content-tabs region of LIVE (kind 0), POPULAR (kind 1) or TODAY_WATCH (kind 2): focusing it
 * runs the tab's focus restorer, which says whether focus moved.
 */
internal class TabFocusCallback(
    private val kind: Int,
    private val restoreFocus: () -> Boolean
) : FocusHandle {
    override fun tryRequestFocus(): Boolean = restoreFocus()
}
