/*
 * Builds one lambda body whose role depends on mode and whose generic slots (extra, owner,
 * secondary, anchor) hold different objects per mode. The two secondary constructors fill those
 * slots, and invoke casts them back, so each mode's branch depends on the matching constructor. In
 * modes 0 and 1 the effect always returns a ReleasableHandle, whether or not a region was
 * registered. Mode 2 always brackets the list between a header and a footer.
 */
package app.home.feed2

import android.view.View
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dalnedex.app.ui.detail.FooterContent
import common.ContentTypeLambda
import common.KeyedItemLambda
import common.ToggleContent
import app.tabs.FeedTab
import app.tabs.ReleasableHandle
import widget.EmptyContentSingletons
import app.account.ui.FocusStateTracker
import app.home.feed2.FocusRequestHolder as DynamicRefreshCallback
import app.home.feed2.Region2 as DynamicSection
import widget.ItemKeyFactory

/**
 * Modes 0 and 1 register the dynamic tab listeners inside a DisposableEffect;
 * mode 2 builds the lazy column content.
 */
class TabContentBuilder private constructor(
    @JvmField val mode: Int,
    @JvmField val items: List<*>,
    @JvmField val isLive: Boolean,
    @JvmField val extra: Any?,
    @JvmField val owner: Any?,
    @JvmField val secondary: Any?,
    @JvmField val anchor: Any?,
    @JvmField val action: () -> Any?,
) : (Any?) -> Any? {
    /**
     * This constructor fixes mode 2 and stores videoId in extra, onSelect in owner, onFocus in
     * secondary and tracker in anchor. Those are the slots the mode-2 branch reads.
     */
    constructor(
        items: List<*>,
        isLive: Boolean,
        videoId: Long?,
        onSelect: (Any?) -> Any?,
        onFocus: (Any?) -> Any?,
        tracker: FocusStateTracker,
        action: () -> Any?,
    ) : this(2, items, isLive, videoId, onSelect, onFocus, tracker, action)

    /**
     * Here the caller picks the mode, and liveItems, navigator, state and view go to extra, owner,
     * secondary and anchor. The mode must be 0 or 1, because the mode-2 branch casts these slots
     * to other types.
     */
    constructor(
        isLive: Boolean,
        items: List<*>,
        navigator: FocusNavigator,
        action: () -> Any?,
        liveItems: List<*>,
        state: androidx.compose.runtime.MutableIntState,
        view: View,
        mode: Int,
    ) : this(mode, items, isLive, liveItems, navigator, state, view, action)

    override fun invoke(receiver: Any?): Any? {
        when (mode) {
            0 -> {
                val navigator = owner as FocusNavigator
                val liveItems = extra as List<*>
                val state = secondary as androidx.compose.runtime.MutableIntState
                val view = anchor as View
                receiver as androidx.compose.runtime.DisposableEffectScope
                val isLive = isLive
                // No region is registered when the tab is not live or items is empty. The handle
                // is then null, but a ReleasableHandle is still returned.
                val handle = if (isLive && !items.isEmpty()) {
                    // The callback gets the same action, liveItems, state and view, plus 0 here;
                    // mode 1 passes 1 and a different section.
                    navigator.registerRegion(
                        FeedTab.DYNAMIC,
                        DynamicSection.DynamicLiveUsers,
                        DynamicRefreshCallback(action, isLive, liveItems, state, view, 0),
                    )
                } else {
                    null
                }
                // The second ReleasableHandle argument differs per mode: 1 here and 2 in mode 1.
                return ReleasableHandle(handle, 1)
            }
            1 -> {
                val navigator = owner as FocusNavigator
                val liveItems = extra as List<*>
                val state = secondary as androidx.compose.runtime.MutableIntState
                val view = anchor as View
                receiver as androidx.compose.runtime.DisposableEffectScope
                val isLive = isLive
                val handle = if (isLive && !items.isEmpty()) {
                    navigator.registerRegion(
                        FeedTab.DYNAMIC,
                        DynamicSection.DynamicFollowUpdates,
                        DynamicRefreshCallback(action, isLive, liveItems, state, view, 1),
                    )
                } else {
                    null
                }
                return ReleasableHandle(handle, 2)
            }
            else -> {
                val videoId = extra as Long?
                val onSelect = owner as (Any?) -> Any?
                val onFocus = secondary as (Any?) -> Any?
                val tracker = anchor as FocusStateTracker
                val scope = receiver as androidx.compose.foundation.lazy.LazyListScope
                // The header is always emitted first, even when the list is empty.
                val header = ToggleContent(4, isLive)
                scope.item(null, null, composableLambdaInstance(2004830137, true, header))
                val list = items
                // An empty list gets one placeholder item in place of the grid entries.
                if (list.isEmpty()) {
                    scope.item(null, null, EmptyContentSingletons.empty)
                } else {
                    val keyFactory = ItemKeyFactory(0)
                    val size = list.size
                    // The keys, content types and item content all read the same list, so their
                    // indices match the size passed to items.
                    val itemKey = KeyedItemLambda(keyFactory, 17, list)
                    val contentType = ContentTypeLambda(list, 11)
                    val itemContent = VideoGridItemContent(list, list, videoId, onSelect, onFocus, tracker)
                    (scope as androidx.compose.foundation.lazy.LazyListIntervalContent).items(size, itemKey, contentType, composableLambdaInstance(802480018, true, itemContent))
                }
                // The footer is added after either branch, so it appears for empty and non-empty
                // lists alike. It receives the action, the list and the tracker.
                val footer = FooterContent(action, list, tracker, 2)
                scope.item(null, null, composableLambdaInstance(893114210, true, footer))
                return Unit
            }
        }
    }
}
