/*
 * Handles a request to move to the top bar. It notifies the caller, resets this tab's header
 * state, sets the focus scene, and always reports the request as handled.
 */
package app.home.feed2

import app.tabs.FeedTab

internal class RequestTopBarFunction(
    private val onRequestTopBar: () -> Unit,
    private val headerStates: TabStateStore,
    private val tab: FeedTab,
    private val focusCoordinator: FocusNavigator,
) : (Scene) -> Boolean {
    override fun invoke(scene: Scene): Boolean {
        onRequestTopBar()
        headerStates.stateFor(tab).reset()
        focusCoordinator.setScene(scene)
        return true
    }
}
