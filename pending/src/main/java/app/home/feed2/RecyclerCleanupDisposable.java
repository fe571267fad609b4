/*
 * Tears down the focus and prefetch wiring for a RecyclerView when a composition effect is
 * disposed. dispose resets the controller's isFocusAllowed to a new j_2 built with 10, cancels any
 * queued prefetch task, detaches the coordinator and releases an attached list. It always clears
 * the attachment slot last.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;
import androidx.compose.runtime.DisposableEffectResult;
import app.deferred.j_2;

public final class RecyclerCleanupDisposable implements DisposableEffectResult {

    public final FocusController state;
    public final RecyclerPrefetcher holder;
    public final FocusCoordinator layout;
    public final ViewHolderRef attachment;
    public final RecycledViewPool layoutListener;

    public RecyclerCleanupDisposable(FocusController state, RecyclerPrefetcher holder, FocusCoordinator layout, ViewHolderRef attachment, RecycledViewPool layoutListener) {
        this.state = state;
        this.holder = holder;
        this.layout = layout;
        this.attachment = attachment;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void dispose() {
        state.isFocusAllowed = new j_2(10);
        final RecyclerPrefetcher holder = this.holder;
        final PrefetchTask pendingTask = holder.pendingTask;
        if (pendingTask != null) {
            // The queued task is taken off the host's queue before the field is nulled, so it does
            // not run after disposal.
            holder.host.removeCallbacks(pendingTask);
        }
        holder.pendingTask = null;
        layout.detach();
        final RecyclerView attachedRecycler = this.attachment.scroll;
        if (attachedRecycler != null) {
            // Focusability is restored only if the controller still points at this same list, so a
            // different list is left untouched.
            if (state.recyclerView == attachedRecycler) {
                state.restoreDescendantFocusability(attachedRecycler);
                state.recyclerView = null;
            }
            if (this.layoutListener != null) {
                // Layout is unfrozen before the swap. swapAdapter with true recycles the existing
                // item views, and requestLayout then asks for a layout pass with no adapter.
                attachedRecycler.setLayoutFrozen(false);
                attachedRecycler.swapAdapter(null, true);
                attachedRecycler.requestLayout();
            }
        }
        this.attachment.scroll = null;
    }
}
