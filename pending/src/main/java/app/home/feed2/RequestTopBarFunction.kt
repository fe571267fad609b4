package app.home.feed2

import app.tabs.FeedTab as AppTopLevelTab

internal class RequestTopBarFunction(
    private val onRequestTopBar: () -> Unit,
    private val headerStates: HomeTabCollapsingHeaderStates,
    private val tab: AppTopLevelTab,
    private val focusCoordinator: HomeFocusCoordinator,
) : (HomeFocusScene) -> Boolean {
    /**
     * Always returns true. Here the header is expanded before the focus moves into the scene.
     */
    override fun invoke(scene: HomeFocusScene): Boolean {
        onRequestTopBar()
        headerStates.stateFor(tab).expand()
        focusCoordinator.enterScene(scene)
        return true
    }
}
