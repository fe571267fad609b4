/*
 * Implements one single-argument callback whose captured ref, state, values and offset are read
 * differently depending on opcode. Opcode 0 places the children of a row: each child's x comes
 * from a precomputed array and its y from its alignment. Opcode 1 places a horizontally scrolled
 * text layout so that the cursor stays in view. Any other opcode observes reads during a derived
 * state calculation and records, for each state object, the smallest offset-adjusted count seen.
 * The fields are fixed at construction, so every call on one instance runs the same branch, and a
 * captured value of the wrong type makes its cast throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.layout

import androidx.collection.MutableObjectIntMap as SnapshotTracker
import androidx.compose.runtime.internal.IntRef as StateHolder
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.layout.MeasureScope as LayoutDirectionHolder
import androidx.compose.ui.layout.Placeable.PlacementScope as PlaceScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.DerivedSnapshotState as DerivedState
import androidx.compose.runtime.snapshots.StateObject as DerivedStateValue
import androidx.compose.foundation.text.getCursorRectInScroller
import androidx.compose.foundation.text.TextLayoutResultProxy as TextLayoutHolder
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier as TextLayoutInput
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.foundation.layout.RowMeasurePolicy as RowLayout

class LayoutLambda(
    val ref: Any?,
    val state: Any?,
    val values: Any?,
    val offset: Int,
    val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * Every branch returns Unit. p1 is the placement scope for opcodes 0 and 1, and the object
     * being read for the observer branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val placeables = ref as Array<Placeable>
                val rowLayout = state as RowLayout
                val positions = values as IntArray
                val placeScope = p1 as PlaceScope
                val size = placeables.size
                var rowNumber = 0
                var index = 0
                // rowNumber and index always advance together, so placeable i is placed at
                // positions[i]. For example, three placeables with positions [0, 40, 90] land at x
                // = 0, 40 and 90; an empty array places nothing.
                while (rowNumber < size) {
                    val placeable = placeables[rowNumber]
                    val next = index + 1
                    val data = placeable
                        .parentData as? RowColumnParentData
                    // A child's own cross-axis alignment from its parent data wins. Only children
                    // without RowColumnParentData, or with a null crossAxisAlignment, fall back to
                    // the row's vertical alignment.
                    val begin = data?.crossAxisAlignment
                    val align =
                        if (begin != null) {
                            begin
                                .alignment
                                .align(
                                    size = placeable.height,
                                    layoutDirection = offset,
                                )
                        } else {
                            rowLayout
                                .verticalAlignment
                                .align(
                                    size = placeable.height,
                                    space = offset,
                                )
                        }

                    with(placeScope) {
                        placeable.place(
                            x = positions[index],
                            y = align,
                        )
                    }
                    rowNumber++
                    index = next
                }
                return Unit
            }

            1 -> {
                val textLayoutInput = ref as TextLayoutInput
                val layoutDirection = state as LayoutDirectionHolder
                val placeable = values as Placeable
                val placeScope = p1 as PlaceScope
                val menu = textLayoutInput.scrollerPosition
                val layoutHolder = textLayoutInput.textLayoutResultProvider.invoke() as TextLayoutHolder?
                val items = placeScope.getCursorRectInScroller(
                    textLayoutInput.cursorOffset,
                    textLayoutInput.transformedText,
                    layoutHolder?.value,
                    layoutDirection.layoutDirection == LayoutDirection.Rtl,
                    placeable.width,
                )
                // The scroller is given the cursor rectangle, the captured offset and the content
                // width before its offset is read for placement, so placement uses the cursor
                // rectangle computed in this same pass.
                menu.update(
                    Orientation.Horizontal,
                    items,
                    offset,
                    placeable.width,
                )
                with(placeScope) {
                    // Shifts the content left by the scroll offset rounded to the nearest pixel:
                    // an offset of 12.6 places it at x = -13. placeRelative mirrors the position
                    // in right-to-left layouts.
                    placeable.placeRelative(
                        x = Math.round(-menu.offset),
                        y = 0,
                    )
                }
                return Unit
            }

            else -> {
                val derivedState = ref as DerivedState<*>
                val stateHolder = state as StateHolder
                val snapshotTracker = values as SnapshotTracker<Any>
                // A read of the derived state inside its own calculation would recurse, so it
                // fails at once.
                if (p1 === derivedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                // For any other state object, stores the smaller of stateHolder.element - offset
                // and the value already recorded for it. For example, element 5 and offset 2 give
                // 3, which replaces a missing entry (treated as Int.MAX_VALUE) but not an existing
                // 1. Reads of values that are not state objects are ignored.
                if (p1 is DerivedStateValue) {
                    val length = stateHolder.element - offset
                    val index = snapshotTracker.findKeyIndex(p1)
                    snapshotTracker.set(
                        p1,
                        length.coerceAtMost(if (index >= 0) snapshotTracker.values[index] else Int.MAX_VALUE),
                    )
                }
                return Unit
            }
        }
    }

    /**
     * Always builds an opcode 0 instance. offset comes before values here, unlike in the primary
     * constructor.
     */
    internal constructor(ref: Array<Placeable>, state: RowLayout, offset: Int, values: IntArray
    ) : this(
        ref = ref,
        state = state,
        values = values,
        offset = offset,
        opcode = 0,
    )
}
