/*
 * Refreshes the given index of the live tab view model, passing true as the second argument. The
 * coroutine scope argument is ignored.
 */
package app.home.feed2

import kotlinx.coroutines.CoroutineScope

internal class RefreshSuspendLambda(val refresher: LiveTabViewModel, val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refresher.refresh(index, true)
    }
}
