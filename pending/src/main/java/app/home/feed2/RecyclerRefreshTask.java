/*
 * Retries a pending focus request on a RecyclerView; it is posted as a Runnable and re-checks the
 * state when it runs. It calls FocusController.focusItem again, with limit reduced by one, only
 * while the controller still holds this view and position is still its current request. When state
 * is true it also requires focus to be absent, on the list itself, or inside the list. If no retry
 * is made and state is true, the controller's pendingRequest is cleared.
 */
package app.home.feed2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.util.media.AppUtils;
import kotlin.jvm.functions.Function0;

public final class RecyclerRefreshTask implements Runnable {
    public final FocusController controller;
    public final RecyclerView view;
    public final int position;
    public final boolean state;
    public final int targetIndex;
    public final String page;
    public final Function0 callback;
    public final int limit;

    public RecyclerRefreshTask(
        FocusController controller,
        RecyclerView view,
        int position,
        boolean state,
        int targetIndex,
        String page,
        Function0 callback,
        int limit
    ) {
        this.controller = controller;
        this.view = view;
        this.position = position;
        this.state = state;
        this.targetIndex = targetIndex;
        this.page = page;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public final void run() {
        FocusController controller = this.controller;
        RecyclerView recyclerView = controller.recyclerView;
        RecyclerView view = this.view;
        boolean state = this.state;
        // This is an identity check. If the controller was attached to another RecyclerView after
        // this task was posted, no retry happens.
        if (recyclerView == view) {
            int position = this.position;
            View rootView;
            View focused;
            // 需要检查焦点时，仅在焦点为空或仍位于列表内时继续重试
            if (controller.isCurrentRequest(position) && (!state || (rootView = view.getRootView()) == null
                    || (focused = rootView.findFocus()) == null
                    || focused == view || AppUtils.isDescendantOf(focused, view))) {
                // Each hop spends one attempt; for example, a limit of 3 passes 2 onward. This
                // task does not test the count itself.
                int remaining = this.limit - 1;
                controller.focusItem(view, this.targetIndex, this.page, this.callback, position, remaining, state);
                return;
            }
        }

        // Reached when the view changed, the request is stale, or focus left the list. With state
        // false, pendingRequest is left as it is.
        if (state) {
            controller.pendingRequest = null;
        }
    }
}
