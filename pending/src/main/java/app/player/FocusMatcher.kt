/*
 * Tests a candidate View against the captured view, with kind choosing the test; the Boolean
 * result is returned as Any?.
 */
package app.player

import android.view.View
import app.util.media.isDescendantOf
import com.dalnedex.app.ui.detail.DetailScreenKt

class FocusMatcher(
    val captured: View,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val otherView = p1 as View
        return when (kind) {
            1, 4, 6, 8 -> {
                // Kinds 1, 4, 6 and 8 accept only views within the captured view's subtree.
                isDescendantOf(otherView, captured)
            }
            // Kinds 2 and 3 defer to DetailScreenKt, passing the captured view first.
            2 -> {
                DetailScreenKt.acceptsFocus(captured, otherView)
            }
            3 -> {
                DetailScreenKt.acceptsEdgeFocus(captured, otherView)
            }
            else -> {
                // Focus is in the same window but outside the captured view.
                val otherRoot = otherView.rootView
                // Every other kind, including 0, 5 and 7, ends here.
                otherRoot === captured.rootView && !isDescendantOf(otherView, captured)
            }
        }
    }
}
