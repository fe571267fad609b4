/*
 * Draws a progress ring into a DrawScope. A faint full circle is drawn as the track, then an
 * accent arc runs clockwise from twelve o'clock for the completed fraction. The instance is itself
 * the draw lambda, so it can be passed wherever a (DrawScope) -> Unit is expected. Progress is
 * fixed when the instance is built.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 进度描边绘制逻辑。
 *
 * 它专门负责“轨道 + 已完成进度”两段圆弧的绘制，不掺杂控制层状态。
 */
internal class CircularProgressDrawer(
    private val progress: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = with(scope) { 2.dp.toPx() }
        // A stroke is centred on its path, so subtracting one stroke width keeps half a stroke
        // inside each edge. For example, a 48 px canvas at density 3 has a 6 px stroke, a 42 px
        // diameter and a 3 px offset.
        val diameter = scope.size.minDimension - strokeWidth
        val left = (scope.size.width - diameter) / 2f
        val top = (scope.size.height - diameter) / 2f

        scope.drawArc(
            color = DetailAccentColor.copy(alpha = 0.22f),
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = androidx.compose.ui.geometry.Offset(left, top),
            size = androidx.compose.ui.geometry.Size(diameter, diameter),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
        // This arc is drawn after the track so it sits on top. Progress is clamped, so 0.25 sweeps
        // 90° and values below 0 or above 1 never sweep backwards or past a full turn.
        scope.drawArc(
            color = DetailAccentColor,
            startAngle = -90f,
            sweepAngle = progress.coerceIn(0f, 1f) * 360f,
            useCenter = false,
            topLeft = androidx.compose.ui.geometry.Offset(left, top),
            size = androidx.compose.ui.geometry.Size(diameter, diameter),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )
    }
}
