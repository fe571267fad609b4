/*
 * Runs a settle pass inside a child coroutine scope, so launch returns only after any frame loop
 * it launched finishes.
 */
package app.media

import kotlinx.coroutines.coroutineScope

class SwipeSettleLauncher(
    val initialValue: Any?,
    val targetValue: Any?,
    val state: DetailFocusCoordinator,
    val animatable: SwipeAnimatable,
    val velocity: Float
) {
    suspend fun launch() {
        coroutineScope { SwipeSettleCoroutine(initialValue, targetValue, state, animatable, velocity).run(this) }
    }
}
