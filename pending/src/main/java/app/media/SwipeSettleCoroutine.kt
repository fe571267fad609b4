/*
 * Runs one swipe settle: when the start and target values differ, it resets the coordinator and
 * primes the animatable at the start value with the given velocity. It then applies progress, runs
 * a frame loop only while the clock runs, and waits for settling before finishing.
 */
package app.media

import app.compose.core.FrameLoopBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeSettleCoroutine(
    val initialValue: Any?,
    val targetValue: Any?,
    val state: DetailFocusCoordinator,
    val animatable: SwipeAnimatable,
    val velocity: Float
) {
    suspend fun run(scope: CoroutineScope) {
        if (initialValue != targetValue) {
            DetailFocusCoordinator.reset(state)
        } else {
            state.pending = null
            if (state.current.value == initialValue) {
                // The values are equal and already current, so there is nothing to settle.
                return
            }
        }
        if (initialValue != targetValue) {
            animatable.snapTo(initialValue)
            animatable.resetFrameTime(0L)
            state.settled.value = initialValue
            animatable.setVelocity(velocity)
        }
        state.applyProgress(velocity)
        if (state.clock.isRunning()) {
            scope.launch(block = FrameLoopBlock(state, null, 13))
        } else {
            state.frameTime = Long.MIN_VALUE
        }
        DetailFocusCoordinator.awaitSettle(state)
        state.finish()
    }
}
