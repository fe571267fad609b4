/*
 * Moves focus to a visible grid cell, preferring the column that focus was last in. It does
 * nothing unless the coordinator still tracks this same recycler and its generation equals target.
 * It then searches the visible range for an item in the remembered column and asks the coordinator
 * to focus that item, or a clamped fallback position.
 */
package app.home.feed2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import focus.FocusCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ScrollToVisibleAction implements Function0<Unit> {
    public final FocusCoordinator owner;
    public final RecyclerView recycler;
    public final int target;
    public final int position;
    public final int count;
    public final int itemCount;

    public ScrollToVisibleAction(FocusCoordinator owner, RecyclerView recycler, int target, int position, int count, int itemCount) {
        this.owner = owner;
        this.recycler = recycler;
        this.target = target;
        this.position = position;
        this.count = count;
        this.itemCount = itemCount;
    }

    @Override
    public final Unit invoke() {
        FocusCoordinator owner = this.owner;
        RecyclerView recycler = this.recycler;
        if(owner.recyclerView == recycler) {
        }
        else {
            return Unit.INSTANCE;
        }

        // Any change to the coordinator's generation since this action was built, for example
        // target 3 against generation 4, makes the action a no-op.
        if(owner.generation == this.target) {
        }
        else {
            return Unit.INSTANCE;
        }

        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        GridLayoutManager gridlayoutmanager = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager)layoutManager) : null;
        // Only grid layouts are handled; any other layout manager, or none, ends the action.
        if(gridlayoutmanager == null) {
            return Unit.INSTANCE;
        }

        Integer numb = Integer.valueOf(gridlayoutmanager.findFirstVisibleItemPosition());
        // -1 is RecyclerView's no-position value, so no visible item ends the action without
        // moving focus.
        numb = ((int)numb.intValue() == -1 ? null : numb);
        if(numb != null) {
            int firstpos = numb.intValue();
            Integer numb1 = Integer.valueOf(gridlayoutmanager.findLastVisibleItemPosition());
            numb1 = ((int)numb1.intValue() == -1 ? null : numb1);
            // If only the last position is unknown, the range shrinks to the first visible item
            // alone.
            int lastpos = firstpos;
            if(numb1 != null) {
                lastpos = numb1.intValue();
            }

            int coercedColumn = owner.lastColumn;
            int spanCount = this.count;
            if(coercedColumn >= 0 && coercedColumn < spanCount) {
            }
            else {
                // A remembered column outside 0 to count-1 falls back to the column of position;
                // for example, position 7 with 3 columns gives column 1. count must be above zero
                // here.
                coercedColumn = this.position % spanCount;
            }

            // Walk the visible range bottom-up for an item in the remembered column.
            Integer match = null;
            int itemCount = this.itemCount;
            for(int index = lastpos; index >= firstpos; index--) {
                // Example: with 6 to 11 visible, 3 columns and column 1, index 11 gives 2 and
                // index 10 gives 1, so 10 is chosen.
                if(index >= 0 && index < itemCount && index % spanCount == coercedColumn) {
                    match = index;
                    break;
                }
            }

            int targetPosition;
            if(match != null) {
                targetPosition = match.intValue();
            }
            else {
                // Without a match, the last visible position is clamped into 0 to itemCount-1.
                // itemCount must be at least 1 here, since coerceIn rejects a maximum below its
                // minimum.
                targetPosition = RangesKt.coerceIn(lastpos, 0, itemCount - 1);
            }

            owner.focusPosition(recycler, targetPosition, this.target, null, null, 30);
        }
        return Unit.INSTANCE;
    }
}
