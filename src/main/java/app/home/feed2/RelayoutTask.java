/*
 * Runnable that re-issues a focus move with 12 retries. It does so only while the coordinator
 * still tracks the same RecyclerView and both its generation and its pending request id equal this
 * task's generation.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

import focus.FocusCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RelayoutTask implements Runnable {
    public final FocusCoordinator owner;
    public final RecyclerView view;
    public final int generation;
    public final int position;
    public final Integer anchor;
    public final Function0<Unit> action;

    public RelayoutTask(FocusCoordinator owner, RecyclerView view, int generation, int position,
                         Integer anchor, Function0<Unit> action) {
        this.owner = owner;
        this.view = view;
        this.generation = generation;
        this.position = position;
        this.anchor = anchor;
        this.action = action;
    }

    @Override
    public final void run() {
        // Example: a task posted for generation 5 does nothing once the coordinator's generation
        // has moved to 6.
        if (owner.recyclerView == view && owner.generation == generation && owner.pendingRequestId == generation) {
            owner.focusPosition(view, position, generation, anchor, action, 12);
        }
    }
}
