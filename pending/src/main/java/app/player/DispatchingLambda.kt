/*
 * Runs one of five unrelated callbacks chosen by `kind`, with `offset`, `first` and `second` as
 * captured state and the invoke argument as the receiver. Kind 0 registers lazy list items, kinds
 * 1 and 3 place a Placeable shifted by a scroll amount, and kind 2 forwards an index to sinks and
 * clamps a counter. Any other kind prunes entries from a keyed slot table whose id differs from
 * `offset`. Each branch casts `first`, `second` and the input to fixed types, so a mismatched
 * caller fails with ClassCastException, and every path returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListIntervalContent as IntervalScope
import androidx.compose.foundation.lazy.LazyListScope as LazyScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.foundation.text.VerticalScrollLayoutModifier as MenuLayoutState
import androidx.compose.foundation.text.getCursorRectInScroller
import app.home.feed2.ResettableCounters
import androidx.compose.ui.layout.Placeable.PlacementScope as PlaceScope
import androidx.compose.ui.layout.Placeable
import app.model.KeyedSlots
import app.motion.AnimationState
import app.publisher.removeValue
import app.publisher.removeValueFromAll
import app.scope.IndexSink
import app.scope.ScopeEntry
import app.scope.ScopeKey
import app.scope.ScopeNode
import app.scope.ScopeUpdate
import app.scroll.ScrollHost
import app.util.CommonHelpers

/**
 * The meaning of `offset` depends on the branch: an item offset, a container size, an index base,
 * a shift limit or an id to keep.
 */
class DispatchingLambda(val offset: Int, val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Any value outside 0 to 3 falls through to the table-pruning branch.
        when (kind) {
            0 -> {
                val categories = first as List<*>
                val videos = second as List<*>
                val scope = input as LazyScope
                val keySelector = ItemKeyFunction(0, 0.toByte())
                val size = categories.size
                // Keys and content types are derived per index from the categories list.
                val keys = SwitchFunction(keySelector, 1, categories)
                val contentTypes = ContentTypeFunction(categories, 2)
                val content = ItemContentFunction(categories, offset, videos)
                // The item content captures `offset` and the videos list and is wrapped as a
                // composable lambda for `items`.
                val itemContent = ComposableLambdaImpl(2039820996, true, content)
                (scope as IntervalScope).items(size, keys, contentTypes, itemContent)
            }
            1 -> {
                val menuLayout = first as MenuLayoutState
                val placeable = second as Placeable
                val scope = input as PlaceScope
                val index = menuLayout.cursorOffset
                val mainAxisSize = menuLayout.scrollerPosition
                val style = menuLayout.transformedText
                val measureState = menuLayout.textLayoutResultProvider
                val holder = measureState.invoke()
                val cursorRect = scope.getCursorRectInScroller(index, style, holder?.value, false, placeable.width)
                // The scroller position is updated from the cursor rectangle so the cursor stays
                // inside a viewport of `offset` against the child's full height.
                mainAxisSize.update(Orientation.Vertical, cursorRect, offset, placeable.height)
                // Placing at the negated, rounded scroll offset moves content up as the position
                // grows; an offset of 12.6 places the child at y = -13.
                with(scope) { placeable.placeRelative(0, Math.round(-mainAxisSize.offset)) }
            }
            2 -> {
                val counters = first as ResettableCounters
                val indexUpdate = second as IndexSink
                val marker = input as AnimationState
                // Only the low 32 bits of the packed value are used as the index, both for the
                // sink and for the target below.
                indexUpdate.accept((marker.packed and 0xFFFFFFFFL).toInt())
                val index = (marker.packed and 0xFFFFFFFFL).toInt()
                val target = offset + index
                // The counter is clamped to [0, max(target, 0)]; with offset 2, index 3 and a
                // counter of 9 the target is 5 and 5 is written.
                val count = CommonHelpers.clamp(counters.secondaryCounter.readInt(), 0, if (target < 0) 0 else target)
                counters.primaryCounter.accept(count)
            }
            3 -> {
                val pagerLayout = first as ScrollHost
                val pager = second as Placeable
                val scope = input as PlaceScope
                var position = pagerLayout.scrollPosition.source.readInt()
                if (position < 0) {
                    position = 0
                }
                val limit = offset
                // The position is clamped to [0, offset] before negating; a position of 250 with
                // offset 100 gives a shift of -100.
                val shift = -(if (position > limit) limit else position)
                val reversed = pagerLayout.reversed
                // A reversed host shifts along y; otherwise the shift goes along x.
                val x = if (reversed) 0 else shift
                val y = if (!reversed) 0 else shift
                // The placing flag is raised only for the duration of the placement call.
                scope.placing = true
                PlaceScope.placeReversed(scope, pager, x, y)
                scope.placing = false
            }
            else -> {
                val jobProgress = first as ScopeUpdate
                val playerState = second as KeyedSlots
                val videoRef = input as ScopeNode
                // Work is done only when the update's depth equals `offset` and it refers to this
                // same table.
                if (jobProgress.depth != offset) {
                    return Unit
                }

                if (playerState != jobProgress.table || videoRef !is ScopeEntry) {
                    return Unit
                }

                // Walk the occupied slots of the table, eight control bytes per group.
                val control = playerState.control
                // An empty or one-word control array makes this negative, so no slot is scanned.
                val lastGroup = control.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = control[group]
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // Groups before the last scan all 8 slots; at the last group this
                            // evaluates to 7, and the loop then stops.
                            val spliterator = 8 - ((group - lastGroup).inv() ushr 31)
                            var slot = 0
                            while (slot < spliterator) {
                                // A low control byte below 128 marks an occupied slot.
                                if (word and 0xFFL < 128L) {
                                    // Group 2, slot 3 maps to entry 19.
                                    val cacheIndex = (group shl 3) + slot
                                    val key = playerState.keys[cacheIndex]
                                    val entryKey = playerState.ids[cacheIndex]
                                    val callback2 = entryKey != offset
                                    if (callback2) {
                                        val scopeEntry = videoRef
                                        val nodes = scopeEntry.switchFn
                                        // The key is dropped from the node's values; a ScopeKey
                                        // with no remaining node entry is also removed from the
                                        // by-key map and reported to the fallback.
                                        removeValue(nodes, key, jobProgress)
                                        if (key is ScopeKey) {
                                            if (!nodes.contains(key)) {
                                                removeValueFromAll(scopeEntry.byKey, key)
                                            }
                                            jobProgress.fallback?.notifyKeyChanged(key)
                                        }
                                    }
                                    if (callback2) {
                                        // Removal comes after the key and id have been read, so
                                        // the slot is cleared only once its entry has been
                                        // processed.
                                        playerState.removeAt(cacheIndex)
                                    }
                                }
                                // The next control byte moves into the low position for the
                                // following slot.
                                word = word shr 8
                                slot++
                            }
                            if (spliterator != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        } else {
                            group++
                        }
                    }
                }
                return Unit
            }
        }
        return Unit
    }

    /**
     * Builds the kind 1 callback from a scroll layout and its measured child.
     */
    constructor(menuLayout: MenuLayoutState, placeable: Placeable, offset: Int) : this(offset, 1, menuLayout, placeable) {
    }
}
