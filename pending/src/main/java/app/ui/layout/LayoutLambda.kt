package app.ui.layout

import app.collection.SnapshotTracker
import app.composition.StateHolder
import animation.Orientation
import app.measure.LayoutDirectionHolder
import app.measure.PlaceScope
import app.measure.Placeable
import app.runtime.DerivedState
import app.snapshot.DerivedStateValue
import app.editor.ui.MenuRenderer
import app.text.TextLayoutHolder
import app.editor.ui.TextLayoutInput
import app.unit.LayoutDirection

/**
 * opcode chooses the branch, and ref, state and values must have the types that branch casts to.
 * offset is a layout direction in branch 0, a start offset in branch 1 and a count baseline in the
 * last branch.
 */
class LayoutLambda(
    val ref: Any?,
    val state: Any?,
    val values: Any?,
    val offset: Int,
    val opcode: Int,
) : Function1<Any?, Any?> {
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
                // rowNumber and index always advance together. positions must hold at least
                // placeables.size entries.
                while (rowNumber < size) {
                    val placeable = placeables[rowNumber]
                    val next = index + 1
                    val data = placeable
                        .parentData as? RowColumnParentData
                    // A child's own crossAxisAlignment overrides the row's default alignment.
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
                                .alignment
                                .align(
                                    size = placeable.height,
                                    layoutDirection = offset,
                                )
                        }

                    placeScope.place(
                        placeable = placeable,
                        x = positions[index],
                        y = align,
                    )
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
                val menu = textLayoutInput.menu
                val layoutHolder = textLayoutInput.layoutProvider.invoke() as TextLayoutHolder?
                val items = MenuRenderer.compute(
                    placeScope,
                    textLayoutInput.width,
                    textLayoutInput.padding,
                    layoutHolder?.value,
                    layoutDirection.layoutDirection == LayoutDirection.Rtl,
                    placeable.width,
                )
                menu.arrange(
                    Orientation.Horizontal,
                    items,
                    offset,
                    placeable.width,
                )
                placeScope.placeRelative(
                    placeable = placeable,
                    x = Math.round(-menu.scroll.value()),
                    y = 0,
                )
                return Unit
            }

            else -> {
                val derivedState = ref as DerivedState
                val stateHolder = state as StateHolder
                val snapshotTracker = values as SnapshotTracker
                // A calculation that reads its own derived state would recurse, so it fails at
                // once.
                if (p1 === derivedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (p1 is DerivedStateValue) {
                    // The recorded depth is the smallest seen so far. For example, count 5 and
                    // offset 2 give 3, but a stored count of 1 stays 1. An untracked state records
                    // the full length.
                    val length = stateHolder.count - offset
                    val index = snapshotTracker.indexOf(p1)
                    snapshotTracker.update(
                        length.coerceAtMost(if (index >= 0) snapshotTracker.counts[index] else Int.MAX_VALUE),
                        p1,
                    )
                }
                return Unit
            }
        }
    }

    /**
     * This constructor always creates branch 0, the row placement.
     */
    constructor(ref: Array<Placeable>, state: RowLayout, offset: Int, values: IntArray
    ) : this(
        ref = ref,
        state = state,
        values = values,
        offset = offset,
        opcode = 0,
    )
}
