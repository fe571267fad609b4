/*
 * Applies one of several fixed graphics-layer effects chosen by variant, or computes an IntOffset
 * for variant 4. Variants 0, 1 and any unlisted code scale both axes by size and fade by progress.
 * Variants 2 and 3 swap the roles, fading by size and sliding vertically by progress. The argument
 * is cast to the type its variant expects, so a mismatch throws ClassCastException.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class GraphicsLayerAnimator(
    val size: Float,
    val progress: Float,
    val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                graphicsLayer.scaleX = size
                graphicsLayer.scaleY = size
                graphicsLayer.alpha = progress
            }
            1 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                graphicsLayer.scaleX = size
                graphicsLayer.scaleY = size
                graphicsLayer.alpha = progress
            }
            2 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                // translationY is 18 at progress 0 and 0 at progress 1, clamped, so progress 0.5 gives 9.
                graphicsLayer.alpha = size
                graphicsLayer.translationY = (1f - progress).coerceIn(0f, 1f) * 18f
            }
            3 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                graphicsLayer.alpha = size
                // Same as variant 2 but starting from 12, so progress 0.25 gives 9, and progress
                // above 1 gives 0.
                graphicsLayer.translationY = (1f - progress).coerceIn(0f, 1f) * 12f
            }
            4 -> {
                // This is the only variant that returns a value: x passes 0 as both ends, while y
                // uses progress as the start and size as the fraction.
                p1 as Density
                return IntOffset(
                    lerpClamped(0f, 0f, size).roundToInt(),
                    lerpClamped(progress, 0f, size).roundToInt(),
                )
            }
            else -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                graphicsLayer.scaleX = size
                graphicsLayer.scaleY = size
                graphicsLayer.alpha = progress
            }
        }
        return Unit
    }
}
