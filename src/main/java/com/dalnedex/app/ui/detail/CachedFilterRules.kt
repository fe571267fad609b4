/*
 * Forwards each scroll-distance request to the wrapped delegate, or returns 0 so the container
 * does not scroll; isEnabled is called again on every request.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import kotlin.math.abs

/**
 * Skips bring-into-view scrolling while enabled and the container size is more than 2px off the expected one.
 */
@OptIn(ExperimentalFoundationApi::class)
class CachedFilterRules(
    val delegate: BringIntoViewSpec,
    val threshold: Float,
    val isEnabled: () -> Boolean,
) : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        // When focusAxis is 2, both checks below are skipped and the call always goes to the
        // delegate.
        if (focusAxis == 2) {
            return delegate.calculateScrollDistance(offset, size, containerSize)
        }
        if (!isEnabled()) {
            return delegate.calculateScrollDistance(offset, size, containerSize)
        }
        // With threshold 500, container sizes 498 through 502 go to the delegate, while 503
        // returns 0.
        if (abs(containerSize - threshold) <= 2f) {
            return delegate.calculateScrollDistance(offset, size, containerSize)
        }
        return 0f
    }
}
