/*
 * Draws a progress bar with a rounded track along the bottom edge, a filled part spanning fraction
 * of the width, and segment blocks coloured by category. When heatmap stops exist, the height is
 * split: a track of height corner at the bottom, and a waveform area above it with a 2dp gap in
 * between. The stops are resampled into evenly spaced buckets and smoothed into a gradient fill
 * and a stroked outline. With no stops, the track fills the whole height and no waveform is drawn.
 */
package app.player

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import playback.ProgressHeatmapPoint

class SegmentBarRenderer(
    val stops: List<ProgressHeatmapPoint>,
    val dark: Boolean,
    val fraction: Float,
    val segments: List<PlaybackSegment>,
) : (DrawScope) -> Unit {
    override fun invoke(onDraw: DrawScope) {
        with(onDraw) {
            // With stops, a 30px-high bar at density 2 gets corner = min(14, 30) = 14px; without
            // stops, corner is the full 30px.
            val corner = if (stops.isEmpty()) size.height else kotlin.math.min(7.dp.toPx(), size.height)
            // This is where the track starts; in the example it is 30 - 14 = 16px.
            val waveformHeight = if (stops.isEmpty()) 0f else (size.height - corner).coerceAtLeast(0f)
            val waveformTop = if (stops.isEmpty()) 0f else {
                // The gap is 4px capped at waveformHeight, so waveformTop = 16 - 4 = 12px. That is
                // the waveform's baseline, and peaks rise toward y = 0.
                val gap = 2.dp.toPx().coerceAtMost(waveformHeight)
                (waveformHeight - gap).coerceAtLeast(0f)
            }
            // Skips the waveform when a short bar leaves no space above the gap, or when the width
            // is zero.
            if (stops.isNotEmpty() && waveformTop > 0f && size.width > 0f) {
                // One bucket per 7dp, clamped to 48..180. A 700px width at 14px per bucket gives
                // 50; a 200px width gives 14, which is raised to 48.
                val bucketCount = (size.width / 7.dp.toPx()).toInt().coerceIn(48, 180)
                var stopIndex = 0
                // Resample the heatmap into evenly spaced buckets, interpolating between neighbouring points.
                val samples = buildList {
                    repeat(bucketCount) { index ->
                        val fraction = if (bucketCount <= 1) 0f else index.toFloat() / (bucketCount - 1).toFloat()
                        // stopIndex only moves forward as fraction grows, so the stops must be
                        // sorted by fraction. Sample points before the first stop use the first
                        // stop, because localFraction clamps to 0.
                        while (stopIndex < stops.lastIndex && stops[stopIndex + 1].fraction < fraction) {
                            stopIndex++
                        }
                        val start = stops[stopIndex]
                        val end = stops.getOrNull(stopIndex + 1) ?: start
                        // A zero or negative span, from duplicate fractions or the last stop
                        // pairing with itself, falls back to 1 to avoid dividing by zero.
                        val span = (end.fraction - start.fraction).takeIf { it > 0f } ?: 1f
                        val localFraction = ((fraction - start.fraction) / span).coerceIn(0f, 1f)
                        // Linear blend between the two stops. For start (0.2, 0.4), end (0.4, 0.8)
                        // and fraction 0.3, localFraction is 0.5 and density is 0.6.
                        val density = (start.intensity + (end.intensity - start.intensity) * localFraction).coerceIn(0f, 1f)
                        // y = waveformTop × (1 − density). Density 1 touches y = 0 and density 0
                        // stays on the baseline.
                        add(Offset(onDraw.size.width * fraction, waveformTop - waveformTop * density))
                    }
                }
                val waveformFillPath = Path()
                val waveformPath = Path()
                // Closed area under the smoothed curve, filled with the gradient.
                waveformFillPath.moveTo(0f, waveformTop)
                // The fill starts on the baseline at the left edge. The first sample has x = 0, so
                // this edge is vertical.
                waveformFillPath.lineTo(samples.first().x, samples.first().y)
                for (index in 1 until samples.size) {
                    val previous = samples[index - 1]
                    val current = samples[index]
                    // The previous sample is the control point and the curve ends at the midpoint.
                    // The curve therefore passes through midpoints, and the line after the loop
                    // reaches the last sample itself.
                    waveformFillPath.quadraticBezierTo(
                        previous.x,
                        previous.y,
                        (previous.x + current.x) / 2f,
                        (previous.y + current.y) / 2f,
                    )
                }
                val lastSample = samples.last()
                waveformFillPath.lineTo(lastSample.x, lastSample.y)
                // The last bucket has fraction 1, so its x is the full width. This line drops
                // straight down to the baseline before the path closes.
                waveformFillPath.lineTo(size.width, waveformTop)
                waveformFillPath.close()
                // Open outline of the same curve, drawn as a stroke.
                waveformPath.moveTo(samples.first().x, samples.first().y)
                for (index in 1 until samples.size) {
                    val previous = samples[index - 1]
                    val current = samples[index]
                    waveformPath.quadraticBezierTo(
                        previous.x,
                        previous.y,
                        (previous.x + current.x) / 2f,
                        (previous.y + current.y) / 2f,
                    )
                }
                val finalSample = samples.last()
                waveformPath.lineTo(finalSample.x, finalSample.y)
                // The gradient runs from the top of the canvas to the baseline and fades to
                // transparent there.
                val fillBrush = Brush.verticalGradient(
                    listOf(
                        if (dark) Color(0xFFFB7299).copy(alpha = 0.36f) else Color.White.copy(alpha = 0.36f),
                        if (dark) Color(0xFFFB7299).copy(alpha = 0.08f) else Color(0xFFBFE9FF).copy(alpha = 0.11f),
                        Color.Transparent,
                    ),
                    startY = 0f,
                    endY = waveformTop,
                )
                val strokeColor = if (dark) Color(0xFFFB7299).copy(alpha = 0.62f) else Color.White.copy(alpha = 0.62f)
                // The fill is drawn before the stroke so the outline sits on top of it.
                drawPath(waveformFillPath, fillBrush)
                val strokeWidth = 1.2.dp.toPx()
                drawPath(
                    waveformPath,
                    strokeColor,
                    style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
            // A radius of half the track height gives the ends a pill shape.
            val backbone = corner / 2f
            val backboneRadius = CornerRadius(backbone, backbone)
            val backbonePath = (if (dark) Color.Black else Color.White).copy(
                alpha = if (dark) 0.12f else 0.16f,
            )
            val unloadedColor = if (dark) Color(0xFFFB7299) else Color.White.copy(alpha = 0.92f)
            // Full-width track background.
            drawRoundRect(
                color = backbonePath,
                topLeft = Offset(0f, waveformHeight),
                size = Size(size.width, corner),
                cornerRadius = backboneRadius,
            )
            if (dark) {
                drawRoundRect(
                    color = Color.Black.copy(alpha = 0.05f),
                    topLeft = Offset(0f, waveformHeight),
                    size = Size(size.width, corner),
                    cornerRadius = backboneRadius,
                    style = Stroke(0.5.dp.toPx()),
                )
            }
            // fraction is clamped, so a value of 1.3 fills exactly the full width and a negative
            // value fills nothing.
            drawRoundRect(
                color = unloadedColor,
                topLeft = Offset(0f, waveformHeight),
                size = Size(size.width * fraction.coerceIn(0f, 1f), corner),
                cornerRadius = backboneRadius,
            )
            // Segments are drawn last, so they cover both the track and the filled part.
            segments.forEach { segment ->
                val start = (size.width * segment.start).coerceIn(0f, size.width)
                // The end never falls below start, so a reversed segment collapses to zero width
                // before the 2px minimum applies.
                val end = (size.width * segment.end).coerceIn(start, size.width)
                val segmentWidth = (end - start).coerceAtLeast(2f)
                val topEdge = waveformHeight
                // Any category not listed falls back to green.
                val color = when (segment.category) {
                    "sponsor" -> Color(0xFFFB7299).copy(alpha = 0.88f)
                    "selfpromo" -> Color(0xFFA78BFA).copy(alpha = 0.84f)
                    "interaction" -> Color(0xFFFBBF24).copy(alpha = 0.84f)
                    "intro", "outro" -> Color(0xFF38BDF8).copy(alpha = 0.82f)
                    else -> Color(0xFF34D399).copy(alpha = 0.82f)
                }
                drawRoundRect(
                    color = color,
                    topLeft = Offset(start, topEdge),
                    size = Size(segmentWidth, corner),
                    cornerRadius = backboneRadius,
                )
            }
        }
    }
}
