/*
 * Runnable that moves or keeps keyboard focus on a RecyclerView item once the item is laid out.
 * Mode 0 gives focus to the item if the coordinator's request for that generation still stands and
 * scrolling has stopped. Mode 1 only scrolls an item that already contains focus into view. Mode 2
 * focuses an item directly and reposts itself on the next animation frame while the item is not
 * yet available.
 */
package app.home.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.media.ViewDescendantsKt;
import focus.FocusCoordinator;

/**
 * Three behaviours chosen by mode. The first constructor sets mode 0 or 1, and in those modes
 * position holds a generation and retries is the adapter position to focus. The second constructor always
 * sets mode 2.
 */
public final class FocusRunnable implements Runnable {

    public final int mode;
    public final Object owner;
    public final View view;
    public final int position;
    public final int retries;

    /**
     * Arguments are stored as given. This constructor takes the view before position, while the
     * mode-2 constructor takes position before view.
     */
    public FocusRunnable(final FocusCoordinator owner, final RecyclerView view,
                         final int position, final int retries, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.retries = retries;
    }

    @Override
    public final void run() {
        // Arrow cases do not fall through, so each mode runs only its own branch.
        switch (mode) {
            case 0 -> {
                final FocusCoordinator coordinator = (FocusCoordinator) owner;
                final RecyclerView recyclerView = (RecyclerView) view;
                // All four conditions must hold: the same list, the same generation,
                // isScrollSettling true, and scroll state 0, which is
                // RecyclerView.SCROLL_STATE_IDLE. If any fails, nothing happens and nothing is
                // reposted.
                if (coordinator.recyclerView == recyclerView && coordinator.generation == position && coordinator.isScrollSettling() && recyclerView.getScrollState() == 0) {
                    final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(retries);
                    // A missing holder, for example when the position is not laid out, ends mode 0
                    // without a retry.
                    if (holder != null && holder.itemView != null && HomeTabsKt.isViewFocusable(holder.itemView)) {
                        final View root = recyclerView.getRootView();
                        final View focus = root != null ? root.findFocus() : null;
                        // Focus moves only when nothing is focused, the list itself is focused, or
                        // isDescendantOf(focus, recyclerView) holds. Otherwise the pending request for this
                        // generation is dropped.
                        if (focus == null || focus == recyclerView || ViewDescendantsKt.isDescendantOf(focus, recyclerView)) {
                            // This runs before requestFocus, so the item asks for focus only after
                            // the list's descendant focusability is restored.
                            coordinator.restoreDescendantFocusability(recyclerView);
                            if (holder.itemView.requestFocus()) {
                                FocusCoordinator.scrollIntoView(recyclerView, holder.itemView);
                            } else {
                                // If the item refuses focus, parkFocusOnList is called with the
                                // list instead of scrolling.
                                coordinator.parkFocusOnList(recyclerView);
                            }
                        } else {
                            coordinator.clearPendingIfMatch(recyclerView, position);
                        }
                    }
                }
            }
            case 1 -> {
                final FocusCoordinator coordinator = (FocusCoordinator) owner;
                final RecyclerView recyclerView = (RecyclerView) view;
                // Mode 1 never requests focus. It only scrolls, and only when isDescendantOf(focusView,
                // holder.itemView) holds.
                if (coordinator.isStillFocused(recyclerView, position)) {
                    final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(retries);
                    if (holder != null && holder.itemView != null && HomeTabsKt.isViewFocusable(holder.itemView)) {
                        final View rootView = recyclerView.getRootView();
                        if (rootView != null) {
                            final View focusView = rootView.findFocus();
                            if (focusView != null && ViewDescendantsKt.isDescendantOf(focusView, holder.itemView)) {
                                FocusCoordinator.scrollIntoView(recyclerView, holder.itemView);
                            }
                        }
                    }
                }
            }
            default -> {
                final RecyclerView recyclerView = (RecyclerView) owner;
                final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    final int itemCount = adapter.getItemCount();
                    // Bounds check: with 10 items, positions 0 to 9 go on, while 10 or -1 end the
                    // task.
                    if (position >= 0 && position < itemCount) {
                        final View rootView2 = recyclerView.getRootView();
                        final View focused = (rootView2 != null) ? rootView2.findFocus() : null;
                        // Continues only if the list itself is focused, or view and focus are both
                        // non-null and isDescendantOf(focused, view) holds.
                        if (focused != recyclerView && (view == null || focused == null || !ViewDescendantsKt.isDescendantOf(focused, view))) {
                            return;
                        }
                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                        final View target = (holder != null) ? holder.itemView : null;
                        if (target != null && HomeTabsKt.isViewFocusable(target)) {
                            // The task returns here whether requestFocus succeeds or not, so a
                            // refusal is not retried.
                            target.requestFocus();
                            return;
                        }
                        // Each retry posts a fresh runnable on the next animation frame with
                        // retries lowered by one. Example: retries 2 allows up to two reposts, so
                        // at most three runs in all.
                        if (retries > 0) {
                            final int next = retries - 1;
                            if (position != -1) {
                                recyclerView.postOnAnimation(new FocusRunnable(recyclerView, position, view, next));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode-2 constructor. owner is the RecyclerView itself, and view is the element that focus
     * must sit inside, unless the list itself is focused, for the task to go on.
     */
    public FocusRunnable(RecyclerView todayWatchRecyclerView, int position, View view, int retries) {
        mode = 2;
        this.owner = todayWatchRecyclerView;
        this.position = position;
        this.view = view;
        this.retries = retries;
    }
}
