package app.player

import android.view.KeyEvent
import app.account.ui.FocusStateTracker
import app.account.ui.SurfaceRenderer
import app.compose.core.IntervalScope
import app.compose.core.ListScope
import h1.ComposableLambda
import he.ContentLambda
import playback.PlayerViewModel as NoticeHost

/**
 * kind 0 adds one item per list element, kind 1 handles keys for the sponsor notice, and any other
 * kind adds a fixed run of rows.
 */
class ComposeListContent(
    val flag: Boolean,
    val payload: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * This builds the kind 0 list variant.
     */
    constructor(items: List<*>, flag: Boolean) : this(flag, items, 0)

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val items = payload as List<*>
                val scope = p as ListScope
                (scope as IntervalScope).addItems(
                    items.size,
                    null,
                    IndexedListLambda(items, 1),
                    ComposableLambda(TagChipLambda(items, flag), true, 802480018)
                )
            }
            1 -> {
                val host = payload as NoticeHost
                val event = p as KeyEvent
                // Both references are built on every event but only invoked for keys that match.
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
                // Only ACTION_DOWN (0) is acted on, and only while flag is set. Key-up events, and
                // every key while flag is false, return false so they are not consumed.
                if (!flag || action != 0) return false
                return when (keyCode) {
                    // Back (4) and Escape (111) dismiss the notice. DPAD center (23), Enter (66)
                    // and numpad Enter (160) skip. Both paths consume the key.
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
                // Rows are added in exactly this order, and the stateTracker row is third.
                // Reordering these calls changes which entry sits where.
                ListScope.addItem(scope, null, ComposableLambda(PlayerUiState(3, flag), true, 881739765), 3)
                ListScope.addItem(scope, null, SurfaceRenderer.b, 3)
                ListScope.addItem(scope, null, ComposableLambda(ContentLambda(6, stateTracker), true, -1755073235), 3)
                ListScope.addItem(scope, null, SurfaceRenderer.c, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.d, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.e, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.f, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.g, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.h_2, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.i, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.j, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.k, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.l, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.m, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.n, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.o, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.p, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.q, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.r, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.s, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.t, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.u_3, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.v, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.w, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.x, 3)
                ListScope.addItem(scope, null, SurfaceRenderer.y, 3)
            }
        }
        return Unit
    }
}
