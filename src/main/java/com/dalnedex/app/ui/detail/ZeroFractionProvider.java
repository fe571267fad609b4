/*
 * Supplies a BringIntoViewSpec whose distance ignores offset, size and container size. Containers
 * that use it therefore do not scroll to reveal a child.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

// Always reports a zero distance.
public final class ZeroFractionProvider implements BringIntoViewSpec {
    @Override
    public final float calculateScrollDistance(float offset, float size, float containerSize) {
        return 0.0f;
    }
}
