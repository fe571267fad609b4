/*
 * Holds a window's four edges in pixels, built directly or from a Rect, and compares them by
 * value, so bounds with equal edges match.
 */
package app.geometry

import android.graphics.Rect

/** A window's edges in pixels; two bounds are equal when all four edges are. */
class Bounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    /**
     * Copies the Rect's edges, so later changes to the Rect do not reach these bounds.
     */
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bounds) return false
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String = "Bounds[$left,$top,$right,$bottom]"
}
