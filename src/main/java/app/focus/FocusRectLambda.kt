/*
 * Callback that, for kind 0, moves focus into the Android view hosted by the owner's layout node
 * when Compose focus enters it. It takes the rect of the currently active Compose focus node,
 * shifts it into the embedded view's coordinates, and asks that view to take focus in the
 * requested direction. If the view refuses, the focus change is cancelled. Any other kind only
 * fetches the embedded view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.focus

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.findActiveFocusNode
import androidx.compose.ui.focus.focusRect
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.requireView
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode

// The interop view that the node's layout node hosts.
@OptIn(InternalComposeUiApi::class)
private fun getEmbeddedView(node: Modifier.Node): View =
    checkNotNull(node.node.requireLayoutNode().getInteropView()) { "Could not fetch interop view" }

internal class FocusRectLambda(private val owner: FocusGroupPropertiesNode, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        val owner = owner
        when (kind) {
            0 -> {
                // A target that is not a FocusEnterExitScope throws ClassCastException here.
                val scope = target as FocusEnterExitScope
                val capLayer = getEmbeddedView(owner)
                // If the embedded view already has focus, nothing moves and the focus change is
                // not cancelled.
                if (capLayer.isFocused || capLayer.hasFocus()) return
                val focusOwner = owner.requireOwner().focusOwner
                val rootFrame = owner.requireView()

                val focusRoot = scope
                val direction = focusRoot.requestedFocusDirection.toAndroidFocusDirection()

                val hostLocation = IntArray(2)
                rootFrame.getLocationOnScreen(hostLocation)
                val layer = IntArray(2)
                capLayer.getLocationOnScreen(layer)
                // This cast throws ClassCastException if the focus owner is another
                // implementation.
                val rootFocusNode = (focusOwner as FocusOwnerImpl).rootFocusNode
                val activeNode = rootFocusNode.findActiveFocusNode()
                // With no active focus node the rect stays null, and focus is requested without a
                // previous-focus hint.
                val focusRect = if (activeNode != null) activeNode.focusRect() else null

                // Translate the focused rect from the host view's coordinates into the embedded view's
                val i = hostLocation[0] - layer[0]
                // Example: host on screen at (100, 200) and embedded view at (130, 260) give
                // offsets -30 and -60, so a focused left edge of 150 becomes 120.
                val i2 = hostLocation[1] - layer[1]
                // Float bounds are truncated by toInt before the offset is added.
                val rectF = if (focusRect != null) Rect(
                    (focusRect.left.toInt() + i),
                    (focusRect.top.toInt() + i2),
                    (focusRect.right.toInt() + i),
                    (focusRect.bottom.toInt() + i2)
                ) else null

                val boolean = capLayer.requestInteropFocus(direction, rectF)

                // The focus change is cancelled only when the call returns false.
                if (!boolean) {
                    focusRoot.cancelFocusChange()
                }
            }
            else -> {
                // The result is discarded; the call only throws IllegalStateException when no
                // interop view is hosted.
                getEmbeddedView(owner)
            }
        }
    }
}
