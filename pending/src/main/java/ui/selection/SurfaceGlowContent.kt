/*
 * Stores a fixed set of glow-surface arguments so they can be passed around as one object. Calling
 * it as a composable forwards every stored value unchanged to ImageSizes, so ImageSizes decides
 * how the content and both glow slots are drawn.
 */
package ui.selection

import androidx.compose.runtime.Composable
import images.ImageSizes
import androidx.compose.ui.Modifier as p_2

class SurfaceGlowContent(
    private val radius: Int,
    private val shape: p_2,
    private val startColor: Long,
    private val endColor: Long,
    private val content: @Composable () -> Unit,
    private val outerGlow: @Composable () -> Unit,
    private val innerGlow: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ImageSizes(
            radius = radius,
            shape = shape,
            startColor = startColor,
            endColor = endColor,
            content = content,
            outerGlow = outerGlow,
            innerGlow = innerGlow,
        )
    }
}
