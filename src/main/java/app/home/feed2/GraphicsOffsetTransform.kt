/*
 * Compose graphics-layer block that sets horizontal translation and alpha from its flags.
 */
package app.home.feed2

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsOffsetTransform(private val animate: Boolean, private val offset: Int, private val toStart: Boolean, private val width: Int, private val fullScreen: Boolean) : (GraphicsLayerScope) -> Unit {
    override fun invoke(it: GraphicsLayerScope) {
        // With animate and toStart, x is -width; with animate and fullScreen, x is 0; otherwise it
        // is -offset.
        val x = if (animate) {
            if (toStart) {
                -width.toFloat()
            } else if (fullScreen) {
                0f
            } else {
                -offset.toFloat()
            }
        } else {
            -offset.toFloat()
        }

        val alpha = if (animate) {
            if (toStart) {
                // Example: width 300 and offset 600 give alpha 0.5, and width ≥ offset gives 0;
                // offset 0 or less gives 1.
                if (offset > 0) {
                    (1f - width.toFloat() / offset).coerceIn(0f, 1f)
                } else {
                    1f
                }
            } else {
                if (fullScreen) {
                    1f
                } else {
                    0f
                }
            }
        } else {
            // Without animate the layer is fully transparent.
            0f
        }

        // Applies the computed offset, then the computed alpha, to the layer.
        it.translationX = x
        it.alpha = alpha
    }
}
