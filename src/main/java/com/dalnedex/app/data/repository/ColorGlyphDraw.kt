package com.dalnedex.app.data.repository

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws a small glyph in one colour, sized to the canvas: kind 1 is a coin (a ring round a
 * centre bar), kind 2 is danmaku (a screen outline with two comment lines).
 */
class ColorGlyphDraw(
    val color: Color,
    val kind: Int,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val side = canvas.size.minDimension
        val stroke = side * 0.1f
        val center = canvas.center
        when (kind) {
            1 -> {
                canvas.drawCircle(color, side / 2f - stroke / 2f, center, style = Stroke(width = stroke))
                canvas.drawLine(color, Offset(center.x, center.y - side * 0.22f), Offset(center.x, center.y + side * 0.22f),
                    strokeWidth = stroke)
            }
            else -> {
                val inset = stroke / 2f
                canvas.drawRoundRect(color, Offset(inset, side * 0.15f + inset),
                    Size(side - stroke, side * 0.7f - stroke), CornerRadius(side * 0.12f), style = Stroke(width = stroke))
                canvas.drawLine(color, Offset(side * 0.25f, side * 0.4f), Offset(side * 0.75f, side * 0.4f),
                    strokeWidth = stroke)
                canvas.drawLine(color, Offset(side * 0.25f, side * 0.6f), Offset(side * 0.6f, side * 0.6f),
                    strokeWidth = stroke)
            }
        }
    }
}
