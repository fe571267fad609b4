/*
 * Holds one Glow for each interaction state of a selectable surface, including the focused and
 * pressed variants of the selected state. It gives the class value equality by hand.
 */
package ui.selection

import androidx.tv.material3.Glow

class SelectableSurfaceGlow(
    val glow: Glow,
    val focusedGlow: Glow,
    val pressedGlow: Glow,
    val selectedGlow: Glow,
    val focusedSelectedGlow: Glow,
    val pressedSelectedGlow: Glow,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A matching runtime class is required, so an instance of a subclass never equals an
        // instance of the base class.
        if (other == null || javaClass != other.javaClass) return false

        other as SelectableSurfaceGlow

        if (glow != other.glow) return false
        if (focusedGlow != other.focusedGlow) return false
        if (pressedGlow != other.pressedGlow) return false
        if (selectedGlow != other.selectedGlow) return false
        if (focusedSelectedGlow != other.focusedSelectedGlow) return false
        if (pressedSelectedGlow != other.pressedSelectedGlow) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields in the same order that equals compares, using the
        // multiplier 31. Equal objects therefore always get equal hash codes.
        var result = glow.hashCode()
        result = 31 * result + focusedGlow.hashCode()
        result = 31 * result + pressedGlow.hashCode()
        result = 31 * result + selectedGlow.hashCode()
        result = 31 * result + focusedSelectedGlow.hashCode()
        result = 31 * result + pressedSelectedGlow.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectableSurfaceGlow(glow=$glow, focusedGlow=$focusedGlow,pressedGlow=$pressedGlow, selectedGlow=$selectedGlow" +
            ",focusedSelectedGlow=$focusedSelectedGlow, pressedSelectedGlow=$pressedSelectedGlow)"
    }
}
