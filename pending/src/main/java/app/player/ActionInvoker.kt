/*
 * Turns one untyped callback into a Function1 whose behaviour is chosen by kind. Each branch casts
 * the argument to the type that kind expects, does any side work, and then forwards to delegate.
 * If the argument has the wrong type for the kind, the cast throws ClassCastException. The result
 * is either Unit or whatever delegate returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.view.KeyEvent
import app.audio.PlayerViewHelper
import androidx.compose.runtime.snapshots.SnapshotIdSet as CreateParams
import androidx.compose.runtime.snapshots.Snapshot as OpenHandle
import n2.TreeNode
import androidx.compose.ui.focus.FocusState as FocusState2
import u.GestureNode
import androidx.media3.ui.PlayerView

class ActionInvoker(
    val kind: Int,
    val delegate: (Any?) -> Any?
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val view = p as PlayerView
                // The view is prepared before delegate sees it, and Unit is returned whatever
                // delegate gives back.
                PlayerViewHelper.prepare(view)
                delegate(view)
                return Unit
            }
            1 -> {
                val keyEvent = p as KeyEvent
                // Key code 4 is KEYCODE_BACK; Back is never offered to delegate and is reported as
                // not consumed.
                return if (keyEvent.keyCode == 4) false else delegate(keyEvent) as Boolean
            }
            2 -> {
                val state = p as FocusState2
                if (state.isFocused) {
                    delegate(true)
                }
                return Unit
            }
            3 -> {
                // delegate builds a snapshot from the given id set, and that snapshot's id is then
                // added to the global open set.
                val flow = delegate(p as CreateParams) as OpenHandle
                // Register the new handle's id while holding the registry lock.
                synchronized(androidx.compose.runtime.snapshots.lock) {
                    val settings = androidx.compose.runtime.snapshots.openSnapshots
                    // SnapshotIdSet.set returns a new set instead of changing the old one, so the
                    // read and the write-back must both happen under the lock or a concurrent
                    // update could be lost.
                    androidx.compose.runtime.snapshots.openSnapshots = settings.set(flow.snapshotId)
                }
                return flow
            }
            4 -> {
                val nodeType = p as Long
                return delegate(nodeType)
            }
            else -> {
                // Every kind other than 0 to 4 ends up here; a TreeNode that is not a GestureNode
                // throws instead of reaching delegate.
                val node = p as TreeNode
                if (node is GestureNode) {
                    return delegate(node.gestureState) as Boolean
                } else {
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
            }
        }
    }
}
