/*
 * Serializable width, height and rotation, with a derived check for whether the frame displays
 * taller than it is wide.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Dimension(
    val width: Int = 0,
    val height: Int = 0,
    val rotate: Int = 0
) {
    val isVertical: Boolean
        get() {
            if (width <= 0 || height <= 0) return false
            // Folds any rotation into 0..359, so -90 becomes 270 and a 1920x1080 frame then counts
            // as vertical.
            val normalized = ((rotate % 360) + 360) % 360
            val effectiveWidth = if (normalized == 90 || normalized == 270) height else width
            val effectiveHeight = if (normalized == 90 || normalized == 270) width else height
            return effectiveHeight > effectiveWidth
        }
}
