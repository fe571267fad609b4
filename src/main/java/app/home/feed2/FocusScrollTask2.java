/*
 * Runnable with two jobs for a FocusCoordinator and its RecyclerView. Mode 0 waits until the
 * coordinator's scroll settle time has passed, then replays the pending position for its request
 * id, and clears the request if that fails. Mode 1 picks a grid item to focus after key navigation
 * and hands it to focusPosition under a new generation. It prefers the last selected item, then
 * the item one row away, then a visible item in the remembered column, then the first visible
 * item.
 */
package app.home.feed2;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.media.ViewDescendantsKt;
import focus.FocusCoordinator;
import kotlin.ranges.RangesKt;

public final class FocusScrollTask2 implements Runnable {

    public final int mode;
    public final FocusCoordinator layout;
    public final RecyclerView recycler;
    public final int generation;

    /**
     * Mode-0 constructor. Its argument order is (layout, generation, recycler), while the mode-1
     * constructor takes (layout, recycler, n).
     */
    public FocusScrollTask2(FocusCoordinator layout, final int generation, final RecyclerView recycler) {
        this.mode = 0;
        this.layout = layout;
        this.generation = generation;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // If the coordinator's pending request id no longer equals this task's generation,
                // the task ends without rescheduling.
                if (layout.pendingRequestId != generation) {
                    return;
                }
                final long now = SystemClock.uptimeMillis();
                final long delayMs = layout.scrollSettleTime - now;
                // Example: a settle time of 1500 and now at 1420 give 80, so the task reposts
                // itself for 80 ms and checks again. At 1500 or later it goes on.
                if (delayMs > 0L) {
                    final RecyclerView recyclerView = recycler;
                    recyclerView.postDelayed(new FocusScrollTask2(layout, generation, recyclerView), (delayMs < 1L) ? 1L : delayMs);
                    return;
                }
                final int pendingPosition = layout.pendingPosition;
                // handleRepeatedScroll is skipped when no position is pending (-1), and that case
                // counts as not handled.
                final boolean handled = pendingPosition != -1 && layout.handleRepeatedScroll(recycler, pendingPosition, generation, null, null);
                if (!handled) {
                    layout.clearPendingIfMatch(recycler, generation);
                }
            }
            default -> {
                // In mode 1 the generation field holds the value compared with keyNavCount. A
                // different count or a different list ends the task.
                if (layout.recyclerView != recycler || layout.keyNavCount != generation) {
                    return;
                }
                if (!((Boolean) layout.hooks.isEnabled().invoke()).booleanValue()) {
                    return;
                }
                // While a pending focus or a nonzero pending request id exists, this pass does
                // nothing.
                if (layout.pendingFocus != null || layout.pendingRequestId != 0) {
                    return;
                }
                final RecyclerView.Adapter<?> adapter = recycler.getAdapter();
                if (adapter == null) {
                    return;
                }
                final RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                final GridLayoutManager gridLayoutManager = (layoutManager instanceof GridLayoutManager) ? ((GridLayoutManager) layoutManager) : null;
                final Integer spanCount = (gridLayoutManager != null) ? gridLayoutManager.getSpanCount() : null;
                // Only a GridLayoutManager supplies a span count here, so any other layout manager
                // ends the task.
                if (spanCount == null) {
                    return;
                }
                final int spanCount2 = spanCount;
                final int itemCount = adapter.getItemCount();
                if (spanCount2 <= 0 || itemCount <= 0) {
                    return;
                }
                final View rootView = recycler.getRootView();
                final View focused = (rootView != null) ? rootView.findFocus() : null;
                // A focusable view inside the list already holds focus, so pending state is cleared
                // instead of moving focus.
                if (focused != null && focused != recycler && ViewDescendantsKt.isDescendantOf(focused, recycler) && HomeTabsKt.isViewFocusable(focused)) {
                    layout.clearPending();
                    return;
                }
                // A -1 from the first or last visible position falls back: first becomes 0, and last becomes first.
                final int first = gridLayoutManager.findFirstVisibleItemPosition();
                final Integer firstBoxed = (first == -1) ? null : Integer.valueOf(first);
                final int firstVisible = (firstBoxed == null) ? 0 : firstBoxed;
                final int last = gridLayoutManager.findLastVisibleItemPosition();
                final Integer lastBoxed = (last == -1) ? null : Integer.valueOf(last);
                final int lastVisible = (lastBoxed == null) ? firstVisible : lastBoxed;
                int targetColumn = layout.lastColumn;
                // Example: span 4, lastColumn -1 and lastSelected 9 give column 9 % 4 = 1. With no
                // selection in range, the column is 0.
                if (targetColumn < 0 || targetColumn >= spanCount2) {
                    final int lastSelected = layout.lastSelectedPosition;
                    final Integer selectedBoxed = (lastSelected >= 0 && lastSelected < itemCount) ? Integer.valueOf(lastSelected) : null;
                    targetColumn = 0;
                    if (selectedBoxed != null) {
                        targetColumn = selectedBoxed % spanCount2;
                    }
                }
                final int lastSelected = layout.lastSelectedPosition;
                final Integer selectedInRange = (lastSelected >= 0 && lastSelected < itemCount) ? Integer.valueOf(lastSelected) : null;
                Integer selectedVisible = null;
                // The last selected item wins only if it is both in range and currently visible.
                if (selectedInRange != null && FocusCoordinator.isPositionVisible(recycler, selectedInRange)) {
                    selectedVisible = selectedInRange;
                }
                // FOCUS_UP moves one row up, any other direction one row down
                final int columnStartDelta = (layout.keyScrollAmount == View.FOCUS_UP) ? -spanCount2 : spanCount2;
                final int jumpedPosition = lastSelected + columnStartDelta;
                // The jump is considered only when the last selection is in range. Example: span
                // 4, selection 9 and a direction other than FOCUS_UP give 13, if 13 is below
                // itemCount and visible.
                final Integer jumpedInRange = (selectedInRange != null && jumpedPosition >= 0 && jumpedPosition < itemCount) ? Integer.valueOf(jumpedPosition) : null;
                Integer columnHit = null;
                if (jumpedInRange != null && FocusCoordinator.isPositionVisible(recycler, jumpedInRange)) {
                    columnHit = jumpedInRange;
                }
                final int stride = -1;
                Integer columnFallback = null;
                // Walks positions downward from the last visible to the first, so the highest
                // visible position in the target column is picked. Example: visible 8 to 19, span
                // 4 and column 1 give 17.
                for (int pos = lastVisible; pos >= firstVisible; pos += stride) {
                    if (pos >= 0 && pos < itemCount && pos % spanCount2 == targetColumn) {
                        columnFallback = pos;
                        break;
                    }
                }
                // itemCount is at least 1 here, so the range 0 to itemCount - 1 is never empty and
                // coerceIn gets a valid range.
                final int visibleFallback = RangesKt.coerceIn(firstVisible, 0, itemCount - 1);
                int finalPosition;
                if (selectedVisible != null) {
                    finalPosition = ((Number) selectedVisible).intValue();
                } else if (columnHit != null) {
                    finalPosition = ((Number) columnHit).intValue();
                } else if (columnFallback != null) {
                    finalPosition = ((Number) columnFallback).intValue();
                } else {
                    finalPosition = visibleFallback;
                }
                // The coordinator's generation is bumped before focusPosition, so queued tasks
                // that compare against the old generation fail their checks.
                final int nextGeneration = ++layout.generation;
                // Starts the request with 30 retries and an ActionAdapter built with mode 2 as its
                // action.
                layout.focusPosition(recycler, finalPosition, nextGeneration, null, new ActionAdapter(layout, 2), 30);
            }
        }
    }

    public FocusScrollTask2(FocusCoordinator layout, RecyclerView recycler, int n) {
        this.mode = 1;
        this.layout = layout;
        this.recycler = recycler;
        this.generation = n;
    }
}
