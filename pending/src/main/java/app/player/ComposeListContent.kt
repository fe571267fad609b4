/*
 * Acts as either a list-building lambda or a key handler, chosen by kind. Kind 0 adds one
 * lazy-list item per element of the payload list. Kind 1 maps remote keys to the skip and dismiss
 * actions of a NoticeHost. Any other kind fills a list with a fixed sequence of rows. Both payload
 * and flag mean different things per kind, so the casts in each branch must match how the instance
 * was built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.view.KeyEvent
import app.account.ui.FocusStateTracker
import app.account.ui.SurfaceRenderer
import androidx.compose.foundation.lazy.LazyListIntervalContent as IntervalScope
import androidx.compose.foundation.lazy.LazyListScope as ListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import he.ContentLambda
import playback.PlayerViewModel as NoticeHost

class ComposeListContent(
    val flag: Boolean,
    val payload: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Shortcut for the item-list case: kind 0 with the items as payload.
     */
    constructor(items: List<*>, flag: Boolean) : this(flag, items, 0)

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val items = payload as List<*>
                val scope = p as ListScope
                (scope as IntervalScope).items(
                    items.size,
                    null,
                    IndexedListLambda(items, 1),
                    ComposableLambdaImpl(802480018, true, TagChipLambda(items, flag))
                )
            }
            1 -> {
                val host = payload as NoticeHost
                val event = p as KeyEvent
                // Both references are bound to host and name its skipSponsor and
                // dismissSponsorNotice methods; they are created again on every key event.
                val skipSponsor = PlayerActionRef(
                    0,
                    host,
                    NoticeHost::class.java,
                    "skipSponsor",
                    "skipSponsor()V",
                    0,
                    8
                )
                val dismissSponsorNotice = PlayerActionRef(
                    0,
                    host,
                    NoticeHost::class.java,
                    "dismissSponsorNotice",
                    "dismissSponsorNotice()V",
                    0,
                    9
                )
                val action = event.action
                val keyCode = event.keyCode
                // Only key-down events (action 0 is ACTION_DOWN) are acted on, and only while flag
                // is true, so one press triggers at most one action; anything else returns false.
                if (!flag || action != 0) return false
                // Back (4) and Escape (111) dismiss the notice, and D-pad center (23), Enter (66)
                // and numpad Enter (160) skip. For example, Enter on key-down with flag true calls
                // skipSponsor and returns true, while any other key returns false.
                return when (keyCode) {
                    4 -> {
                        dismissSponsorNotice.invoke()
                        true
                    }
                    23, 66 -> {
                        skipSponsor.invoke()
                        true
                    }
                    111 -> {
                        dismissSponsorNotice.invoke()
                        true
                    }
                    160 -> {
                        skipSponsor.invoke()
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val stateTracker = payload as FocusStateTracker
                val scope = p as ListScope
                // Rows are added in this order with null keys, so each row's position is its
                // identity. The first row depends on flag and the third on stateTracker; the rest
                // are prebuilt content taken from SurfaceRenderer.
                scope.item(null, null, ComposableLambdaImpl(881739765, true, PlayerUiState(3, flag)))
                scope.item(null, null, SurfaceRenderer.b)
                scope.item(null, null, ComposableLambdaImpl(-1755073235, true, ContentLambda(6, stateTracker)))
                scope.item(null, null, SurfaceRenderer.c)
                scope.item(null, null, SurfaceRenderer.d)
                scope.item(null, null, SurfaceRenderer.e)
                scope.item(null, null, SurfaceRenderer.f)
                scope.item(null, null, SurfaceRenderer.g)
                scope.item(null, null, SurfaceRenderer.h_2)
                scope.item(null, null, SurfaceRenderer.i)
                scope.item(null, null, SurfaceRenderer.j)
                scope.item(null, null, SurfaceRenderer.k)
                scope.item(null, null, SurfaceRenderer.l)
                scope.item(null, null, SurfaceRenderer.m)
                scope.item(null, null, SurfaceRenderer.n)
                scope.item(null, null, SurfaceRenderer.o)
                scope.item(null, null, SurfaceRenderer.p)
                scope.item(null, null, SurfaceRenderer.q)
                scope.item(null, null, SurfaceRenderer.r)
                scope.item(null, null, SurfaceRenderer.s)
                scope.item(null, null, SurfaceRenderer.t)
                scope.item(null, null, SurfaceRenderer.u_3)
                scope.item(null, null, SurfaceRenderer.v)
                scope.item(null, null, SurfaceRenderer.w)
                scope.item(null, null, SurfaceRenderer.x)
                scope.item(null, null, SurfaceRenderer.y)
            }
        }
        // Both list-building branches end here with Unit; only the key handler returns a Boolean.
        return Unit
    }
}
