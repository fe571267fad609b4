package com.dalnedex.app.ui.detail

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Press handler: marks the press as started, waits for the release and hands the result on.
 */
class DelayedVoteStateReset(
    val isEnabled: Boolean,
    val visibleState: MutableState<Boolean>,
    val pendingState: MutableState<Boolean>,
    val onDone: () -> Unit,
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        if (!isEnabled) return
        // Set before waiting, so the state holds for the whole press.
        visibleState.value = false
        pendingState.value = true
        // False when the press is cancelled rather than released.
        val released = scope.tryAwaitRelease()
        handleTripleRelease(released, onDone, visibleState, pendingState, isEnabled)
    }
}
