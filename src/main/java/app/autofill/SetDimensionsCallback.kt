package app.autofill

import android.view.ViewStructure

class SetDimensionsCallback(
    @JvmField val structure: ViewStructure,
) : (Int, Int, Int, Int) -> Unit {

    // Scroll offsets are zero; width and height come from the bounds.
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        // Edges become sizes, so left 10 and right 50 give width 40.
        val width = right - left
        val height = bottom - top
        structure.setDimens(left, top, 0, 0, width, height)
    }
}
