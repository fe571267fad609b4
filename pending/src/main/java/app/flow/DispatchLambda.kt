/*
 * Packs many small callbacks into one function object. invoke switches on caseId and casts first,
 * second and third to the types that case expects, so a wrong pairing of id and values fails with
 * a ClassCastException when it is called. The cases cover composition trace building, lazy-list
 * item providers, back and tab navigation, bring-into-view geometry, a tagged counter, grid and
 * menu focus, filter and danmaku settings, request execution and slot-table state swapping. Each
 * case returns its own result, or Unit when it only has side effects, and every caseId outside 0
 * to 15 falls to the final text-copy branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.tooling.ComposeToolingApi::class)

package app.flow

import android.content.Context
import app.account.ui.MenuFocusController
import app.account.ui.Node
import app.account.ui.PendingProfileMenuFocus
import app.account.ui.SurfaceRenderer
import app.deferred.NavStateHolder
import app.feed.VideoFeedState
import app.home.feed2.FeedFocusTracker
import app.home.feed2.FocusDestination
import app.home.feed2.PendingGridFocus
import app.home.feed2.FocusController as RecyclerFocusController
import app.network2.AdFilterStore
import app.network2.DanmakuSettingsViewModel
import com.dalnedex.app.core.database.entity.BlockedUp
import app.tabs.FeedTab
import kotlin.ranges.IntRange as IndexBounds
import androidx.compose.foundation.internal.throwIllegalStateException
import com.dalnedex.app.feature.plugin.DanmakuEnhanceConfig
import com.dalnedex.app.ui.detail.ContentSourceListStateSlice
import counting.TaggedCounter
import app.home.feed2.FocusHandle
import androidx.compose.ui.geometry.Rect as Bounds
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap as KeyIndexMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.LayoutInfo
import androidx.compose.foundation.lazy.LazyListItemProviderImpl as ItemProvider
import androidx.compose.foundation.lazy.LazyItemScopeImpl as ItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent as ListContent
import androidx.compose.foundation.lazy.LazyListState as ListState
import androidx.compose.ui.layout.LayoutCoordinates as NodeCoordinator
import requests.RequestContext
import requests.RequestSpec
import requests.Route
import androidx.compose.runtime.ComposerImpl as ComposeSession
import androidx.compose.runtime.State as ComputedValue
import androidx.compose.runtime.MutableState as MutableValueHolder
import androidx.compose.runtime.MovableContentStateReference as RecordingToken
import androidx.compose.runtime.State as ValueHolder
import androidx.compose.foundation.gestures.ContentInViewNode as ContentScroller
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.gestures.BringIntoViewSpec as ScrollSpec
import androidx.compose.foundation.gestures.UpdatableAnimationState as ScrollTarget
import androidx.compose.foundation.gestures.ContentInViewNode.Request as VisibilityRequest
import androidx.compose.runtime.Anchor as GroupAnchor
import androidx.compose.runtime.SlotWriter as SlotEditor
import androidx.compose.runtime.SlotReader as SlotStore
import sync.AccessGuard
import trace.StackSnapshot
import androidx.compose.runtime.tooling.ComposeStackTraceFrame as TraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.foundation.relocation.BringIntoViewResponderNode as VisibilityResponder

/** Function object whose behaviour is selected by [caseId]; [first], [second] and [third] are the captured values. */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : () -> Any? {

    /**
     * Fixes caseId to 14, so invoke runs the slot-store swap branch with the session, changes and
     * store.
     */
    internal constructor(
        session: ComposeSession,
        changes: ChangeList,
        store: SlotStore,
        marker: RecordingToken?,
    ) : this(session, changes, store, 14)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseId) {
 0 -> {
        val layers = first as GroupAnchor?
        val view = second as SlotEditor
        val post = third as TraceContext
        // A null anchor leaves the writer where it is. Otherwise the writer advances by the gap
        // between the anchor's group index and the current group, so the live trace is built from
        // the anchored group.
        layers?.let { view.advanceBy(view.anchorIndex(it) - view.currentGroup) }
        val live = view.buildTrace(null, view.currentGroup, null)
        val top = live.lastOrNull() as TraceFrame?
        val topGIdx = top?.groupOffset

        // When both a top offset and history exist, the history's first frame moves to the end
        // with its offset replaced by topGIdx, e.g. [A, B, C] becomes [B, C, A'], where A' keeps
        // A's key and source info.
        val histMapped = post.traceFor(topGIdx)
            .let { m -> if (topGIdx != null && m.isNotEmpty()) {
                val head = m.first() as TraceFrame
                val exitDomain = m.drop(1)
                exitDomain + listOf(TraceFrame(head.groupKey, head.sourceInfo, topGIdx))
            } else m }

        // Mapped history comes before the live frames in the snapshot.
        val bounds = histMapped + live
        StackSnapshot(bounds, post.sourceFrames())
    }
 1 -> run {
        val content = first as ComputedValue<*>
        val g = second as ListState
        val s = third as ItemScope
        val rect = content.value as ListContent
        // Keys are mapped to indices only across the state's nearest range, using the content read
        // from the State at this call.
        val b = KeyIndexMap(g.nearestRange as IndexBounds, rect)
        ItemProvider(g, rect, s, b)
    }
 2 -> {
        val oldV = first as ContentSourceListStateSlice
        val newV = second as ContentSourceListStateSlice
        val cb = third as (ContentSourceListStateSlice) -> Unit
        // Compared by reference, so a new but equal slice still triggers the callback and the same
        // instance never does.
        if (oldV !== newV) cb(newV)
        Unit
    }
 3 -> {
        // Kind 3 is the home screen's back press.
        HomeBackPress(first as NavStateHolder, second as List<*>, third as Context).invoke()
        Unit
    }
 4 -> {
        (first as NavStateHolder).selectTab(second as FeedTab, third as String)
        Unit
    }
 5 -> run {
        val responder = first as VisibilityResponder
        val screenRect = responder.localRectOf(second as NodeCoordinator, third as LayoutInfo)
        // A null local rectangle yields null instead of a translated rectangle.
        if (screenRect == null) null else {
            val scroller = responder.scroller
            if (scroller.viewportSize == IntSize.Zero) {
                throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
            }
            // Flipping the sign bit of both packed coordinates negates the offset.
            screenRect.translate(
                scroller.relocationOffset(screenRect, scroller.containerSize(), 0L) xor -0x7fffffff80000000L,
            )
        }
    }
 6 -> {
        val guard = first as AccessGuard
        val cm = second as TaggedCounter
        val tagRef = third as Ref.IntRef
        // The guard check runs before the counter is read.
        guard.verify()
        val counter = cm.packedState
        val tag = tagRef.element
        // Decrements the count only while the 4-bit tag stored from bit 27 still matches.
        do {
            // compareAndSet retries when another thread changed the value. On a tag mismatch next
            // equals prev, so the same value is written back and the loop ends. E.g. if bits 27 to
            // 30 hold 2 and tagRef is 2, prev drops by one; if tagRef is 3, it is kept.
            val prev = counter.get()
            val next = if (((prev ushr 27) and 0xF) == tag) prev - 1 else prev
        } while (!counter.compareAndSet(prev, next))
        Unit
    }
 7 -> {
        val tracker = first as FeedFocusTracker
        val rc = second as RecyclerFocusController
        val onFocus = third as (FocusDestination) -> Boolean
        // Tracker and anchor are cleared before focus moves, and the branch returns onFocus's
        // Boolean.
        tracker.reset()
        rc.clearAnchor()
        onFocus.invoke(FocusDestination.BackToTopBar)
    }
 8 -> run {
        val controller = first as RecyclerFocusController
        val scrollToTopState = second as MutableValueHolder<*>
        val atGridTailState = third as MutableValueHolder<*>
        val scrollToTop = scrollToTopState.value as (() -> Unit)?
        val atGridTail = atGridTailState.value as Boolean
        // Acts only when the grid is at its tail and a scroll-to-top action exists. Otherwise it
        // returns false and leaves the controller untouched.
        if (atGridTail && scrollToTop != null) {
            controller.scrollToTopPending = true
            controller.focusedKey = null
            controller.focusedRow = -1
            controller.focusedColumn = -1
            controller.focusedItemIndex = -1
            controller.clearRestoredFocus()
            controller.restoreOnReturn = true
            controller.resetScrollOffset = true
            // Queues focus for index 0 with no resolved target and asks for the restored anchor to
            // be reset.
            controller.pendingFocus = PendingGridFocus(0, resolved = null, resetRestoredAnchor = true)
            controller.cancelFocusJobs()
            controller.notifyChanged()
            // The scroll runs only after every controller field is set and listeners are notified.
            scrollToTop()
            true
        } else false
    }
 9 -> {
        val focus = first as MenuFocusController
        val opt = second as Node
        val options = third as List<Node>
        // The old list is captured before menuItems is overwritten, so the selection is resolved
        // against both the old and new lists.
        val prevItems = focus.menuItems
        focus.menuItems = options
        val selected = SurfaceRenderer.resolveSelection(opt, prevItems, options)
        focus.currentMenu = selected
        focus.focusMenu(selected)
        val pendingFocus = focus.currentPendingFocus()
        // A pending focus whose menu is gone is replaced by one for the selected menu. The counter
        // increments first, e.g. 4 becomes 5 and the new request carries 5.
        if (pendingFocus != null && !options.contains(pendingFocus.menu)) {
            val requestId = ++focus.requestCounter
            val pending = PendingProfileMenuFocus(menu = selected, requestId = requestId)
            focus.pendingFocus.value = pending
        }
        Unit
    }
 10 -> {
        val scope = first as CoroutineScope
        val adFilterStore = second as AdFilterStore
        val onError = third as BlockedUp
        // Removal runs asynchronously in scope, so this branch returns Unit before it completes.
        scope.launch { adFilterStore.remove(onError) }
        Unit
    }
 11 -> {
        val holder = first as DanmakuSettingsViewModel
        val config = holder.config
        val lastFocused = second as MutableValueHolder<String?>
        val draft = third as MutableValueHolder<String>
        // The last focused field name picks which config field takes the draft text. Null or any
        // other name changes nothing.
        when (lastFocused.value) {
            "blocked_keywords" -> holder.updateConfig(
                (config.value as DanmakuEnhanceConfig).copy(blockedKeywords = draft.value),
            )
            "blocked_users" -> holder.updateConfig(
                (config.value as DanmakuEnhanceConfig).copy(blockedUsers = draft.value),
            )
            "highlight_keywords" -> holder.updateConfig(
                (config.value as DanmakuEnhanceConfig).copy(highlightKeywords = draft.value),
            )
            else -> Unit
        }
        // Both holders are cleared on every path, including when no field matched.
        lastFocused.value = null
        draft.value = ""
        Unit
    }
 12 -> {
        val context = first as RequestContext
        val spec = second as RequestSpec
        val route = third as Route
        // A null client throws NullPointerException here. The branch returns whatever execute
        // returns.
        val client = context.client!!
        val parameters = spec.parameters()
        client.execute(route.target.path, parameters)
    }
 13 -> with(first as ContentScroller) {
        val lastPosition = second as ScrollTarget
        val localPosition = third as ScrollSpec
        // Resumes queued requests from the tail while each one's bounds are null or fully visible.
        // It stops at the first request still out of view, so earlier requests stay queued.
        while (true) {
            val pending = requestQueue.requests
            var size = pending.size
            if (size == 0) break
            if (size == 0) throw NoSuchElementException("MutableVector is empty.")
            size--
            val lastRequest = pending.content[size] as VisibilityRequest
            val rootRect = lastRequest.currentBounds.invoke() as Bounds?
            val visible = if (rootRect == null) true else isFullyVisible(rootRect)
            if (!visible) break
            val requests = requestQueue.requests
            (requests.removeAt(requests.size - 1) as VisibilityRequest).continuation.resumeWith(Result.success(Unit))
        }
        // The parent flag is cleared only when parent bounds exist and are fully visible.
        if (pendingParentRequest) {
            val parentRect = parentBounds.invoke() as Bounds?
            if (parentRect != null && isFullyVisible(parentRect)) pendingParentRequest = false
        }
        // The animation target is updated on every call, even when nothing was resumed.
        lastPosition.value = computeTarget(localPosition, 0L)
        Unit
    }
 14 -> {
        // Each field is saved before it is replaced and restored in its own finally, in reverse
        // order. The session and tracker therefore end as they began, whatever the body throws.
        val session = first as ComposeSession
        val changes = second as ChangeList
        val store = third as SlotStore
        val tracker = session.changeTracker
        val previousChanges = tracker.changeList
        try {
            tracker.changeList = changes
            val previousStore = session.slotStore
            val previousOffsets = session.groupOffsets
            val previousScopes = session.pendingScopes
            // Offsets and pending scopes stay null while the swapped store is active.
            session.groupOffsets = null
            session.pendingScopes = null
            try {
                session.slotStore = store
                val previousRecording = tracker.recording
                try {
                    tracker.recording = false
                    // Always fails; the finally blocks below restore the previous state.
                    throw NullPointerException()
                } finally {
                    tracker.recording = previousRecording
                }
            } finally {
                session.slotStore = previousStore
                session.groupOffsets = previousOffsets
                session.pendingScopes = previousScopes
            }
        } finally {
            tracker.changeList = previousChanges
        }
    }
 15 -> {
        val targets = first as List<*>
        val feedState = second as MutableValueHolder<*>
        val fallback = third as FocusHandle
        // The first target is tried first. The fallback handle is used only when there are no
        // targets and the feed has videos, and runCatching turns any exception from moveFocus into
        // false. E.g. with no targets and an empty feed, the branch returns false without any
        // focus call.
        if (targets.isNotEmpty()) {
            runCatching { (targets.first() as FocusHandle).moveFocus(7) }.getOrDefault(false)
        } else if ((feedState.value as VideoFeedState).videos.isNotEmpty()) {
            runCatching { fallback.moveFocus(7) }.getOrDefault(false)
        } else false
    }
 else -> {
        // Reached for any caseId other than 0 to 15. It copies the source string into text and
        // sets shown through ChangeList.setFlag, and a source value that is not a String, null
        // included, fails the cast.
        val source = first as ValueHolder<*>
        val text = second as MutableValueHolder<String>
        val shown = third as MutableValueHolder<Boolean>
        text.value = source.value as String
        ChangeList.setFlag(shown, true)
        Unit
    }
    }
}
