/*
 * Pairs window bounds with a density and converts between them and an Android Rect. Equality needs
 * the exact class, equal bounds and exactly equal density. hashCode combines the same two values,
 * so it stays consistent with equals.
 */
package app.platform

import android.graphics.Rect
import app.geometry.Bounds

class WindowMetrics(
    val bounds: Bounds,
    val density: Float,
) {
    constructor(rect: Rect, density: Float) : this(Bounds(rect), density)

    fun toRect(): Rect = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowMetrics
        if (bounds != other.bounds) return false
        return density == other.density
    }

    override fun hashCode(): Int = bounds.hashCode() * 31 + density.hashCode()

    override fun toString(): String = "WindowMetrics(_bounds=$bounds, density=$density)"
}
