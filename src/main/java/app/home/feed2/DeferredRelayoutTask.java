/*
 * Runnable that retries a focus move on a RecyclerView one step later. It hands its stored fields
 * back to FocusCoordinator.focusPosition with the retry count lowered by one.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

import focus.FocusCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredRelayoutTask implements Runnable {
    public final FocusCoordinator layout;
    public final RecyclerView recycler;
    public final int position;
    public final int generation;
    public final Integer anchor;
    public final Function0<Unit> action;
    public final int retries;

    public DeferredRelayoutTask(FocusCoordinator layout, RecyclerView recycler,
                                 int position, int generation, Integer anchor,
                                 Function0<Unit> action, int retries) {
        this.layout = layout;
        this.recycler = recycler;
        this.position = position;
        this.generation = generation;
        this.anchor = anchor;
        this.action = action;
        this.retries = retries;
    }

    @Override
    public final void run() {
        // If isStillFocused(recycler, position) is false, the task ends without calling
        // focusPosition, so no further retry is scheduled from here.
        if (!layout.isStillFocused(recycler, position)) return;
        // Example: a task built with retries 3 calls focusPosition with 2.
        layout.focusPosition(recycler, generation, position, anchor, action, retries - 1);
    }
}
