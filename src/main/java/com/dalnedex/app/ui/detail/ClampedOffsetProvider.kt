/*
 * Builds an IntOffset by passing each stored offset with 0 and fraction to lerpClamped and
 * rounding each result to the nearest integer; the Density argument is unused.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class ClampedOffsetProvider(
    val offsetX: Float,
    val fraction: Float,
    val offsetY: Float,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            lerpClamped(offsetX, 0f, fraction).roundToInt(),
            lerpClamped(offsetY, 0f, fraction).roundToInt(),
        )
    }
}
