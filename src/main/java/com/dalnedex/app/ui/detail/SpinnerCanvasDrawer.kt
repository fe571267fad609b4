/*
 * Draws one spinner frame around the canvas centre. Three orbit dots move from fixed start points
 * toward a spot 6dp above the centre as fraction grows. While alpha is positive, it also draws a
 * burst of 18 dots and a stack of halo, ring and discs, each painted over the previous one. The
 * orbit start points are converted with the stored density, and every other size with the canvas
 * density.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

class SpinnerCanvasDrawer(
    val density: Density,
    val alpha: Float,
    val amount: Float,
    val scale: Float,
    val ringColor: Color,
    val dotColor: Color,
    val radius: Float,
    val fraction: Float,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val center = Offset(canvas.size.width / 2f, canvas.size.height / 2f)
        val orbitPositions = listOf(
            Offset(center.x - with(density) { 102.dp.toPx() }, center.y + with(density) { 72.dp.toPx() }),
            Offset(center.x, center.y - with(density) { 90.dp.toPx() }),
            Offset(center.x + with(density) { 102.dp.toPx() }, center.y + with(density) { 72.dp.toPx() }),
        )
        // Orbit dots move toward a point just above the center as the fraction grows
        for (orbitPos in orbitPositions) {
            val target = center.copy(y = center.y - with(canvas) { 6.dp.toPx() })
            val dotRadius = with(canvas) { 6.dp.toPx() }
            // Orbit dot alpha comes from the radius field rather than from alpha, so these dots
            // are still drawn when alpha is 0.
            canvas.drawCircle(
                dotColor.copy(alpha = radius * 0.72f),
                dotRadius,
                Offset(
                    lerpClamped(orbitPos.x, target.x, fraction),
                    lerpClamped(orbitPos.y, target.y, fraction),
                ),
            )
        }
        if (alpha > 0f) {
            val glowWidth = with(canvas) { 48.dp.toPx() }
            // Example: scale 0.5 and amount 1 give 0.5, so burst dots get alpha 0.45; scale 1 or
            // amount 0 hides them.
            val dotSize = ((1f - scale) * amount).coerceIn(0f, 1f)
            // 18 burst dots, one every 20 degrees
            for (i in 0 until 18) {
                val angle = i * 20f * 0.017453292f
                // Burst distance does not depend on i: amount 0 puts every dot 1.15 glow widths
                // out, and amount 1 puts them 2.05 out.
                val pulse = (amount * 0.9f + 1.15f) * glowWidth
                val burstRadius = if (i % 3 == 0) {
                    with(canvas) { 4.dp.toPx() }
                } else {
                    with(canvas) { 2.8.dp.toPx() }
                }
                canvas.drawCircle(
                    ringColor.copy(alpha = dotSize * 0.9f),
                    burstRadius,
                    Offset(cos(angle) * pulse + center.x, sin(angle) * pulse + center.y),
                )
            }
            // The halo shrinks from 1.55 glow widths at scale 0 to 1.43 at scale 1, and lies under
            // the ring and discs drawn after it.
            canvas.drawCircle(dotColor.copy(alpha = 0.18f * alpha), (1.55f - scale * 0.12f) * glowWidth, center)
            val ringAlpha = 0.95f * alpha
            canvas.drawCircle(
                dotColor.copy(alpha = ringAlpha),
                glowWidth,
                center,
                style = Stroke(width = with(canvas) { 3.5.dp.toPx() }),
            )
            canvas.drawCircle(dotColor.copy(alpha = alpha * 0.88f), 0.78f * glowWidth, center)
            canvas.drawCircle(ringColor.copy(alpha = ringAlpha), glowWidth * 0.48f, center)
        }
    }
}
