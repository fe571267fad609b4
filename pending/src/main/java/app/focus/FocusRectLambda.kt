package app.focus

import android.graphics.Rect
import n2.k_2
import o2.x
import s1.a_2
import s1.d_2
import s1.g_2
import s1.i_2
import s1.p_2

internal class FocusRectLambda(private val owner: FocusCoordinator, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        val owner = owner
        when (kind) {
            0 -> {
                val scope = target as g_2
                val capLayer = getEmbeddedView(owner)
                // If the embedded view already has focus, nothing moves and focusRoot.b stays as
                // it was.
                if (capLayer.isFocused || capLayer.hasFocus()) return
                val nodeOwner = k_2.w(owner)
                val focusState = nodeOwner as x
                val focusOwner = focusState.focusOwner
                val rootFrame = k_2.x(owner)

                val focusRoot = scope as a_2
                val direction = i_2.c(focusRoot.a)

                val hostLocation = IntArray(2)
                rootFrame.getLocationOnScreen(hostLocation)
                val layer = IntArray(2)
                capLayer.getLocationOnScreen(layer)
                val rootFocusNode = (focusOwner as p_2).c
                val activeNode = d_2.f(rootFocusNode)
                val focusRect = if (activeNode != null) d_2.j(activeNode) else null

                // Translate the focused rect from the host view's coordinates into the embedded view's
                val i = hostLocation[0] - layer[0]
                // Offsets from host to embedded coordinates, e.g. host at y=100 and embedded view
                // at y=40 give 60, so a rect top of 10 becomes 70.
                val i2 = hostLocation[1] - layer[1]
                // rectF is null when no node is active.
                val rectF = if (focusRect != null) Rect(
                    (focusRect.a.toInt() + i),
                    (focusRect.b.toInt() + i2),
                    (focusRect.c.toInt() + i),
                    (focusRect.d.toInt() + i2)
                ) else null

                val boolean = i_2.b(capLayer, direction, rectF)

                // focusRoot.b is set only when the call returns false.
                if (!boolean) {
                    focusRoot.b = true
                }
            }
            else -> {
                // Any other kind only calls getEmbeddedView and discards the result.
                getEmbeddedView(owner)
            }
        }
    }
}
