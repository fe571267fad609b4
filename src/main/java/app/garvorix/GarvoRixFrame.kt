/*
 * Pairs a decoded sprite sheet with one frame's source rectangle and aspect size.
 */
package app.garvorix

import android.graphics.Bitmap
import android.graphics.Rect

data class GarvoRixFrame(
    val spriteSheet: Bitmap,
    val srcRect: Rect,
    val aspectWidth: Int,
    val aspectHeight: Int
)
