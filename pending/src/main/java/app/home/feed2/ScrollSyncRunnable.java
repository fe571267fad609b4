/*
 * Runs one scroll-and-focus sync step as a Runnable. It scrolls the recycler to a stored position,
 * refreshes the coordinator's pending focus and tells the focus controller a layout happened. It
 * then hands the recycler's vertical scroll offset and a listener taken from valueProvider to the
 * change tracker. When flagA holds true, it also resolves pending focus on the FocusNavigator held
 * in callbackRef, if one is set. The MutableState fields are read when run executes, not when the
 * object is built, and both constructors store the same fields, differing only in the mode they
 * set.
 */
package app.home.feed2;

import androidx.compose.runtime.MutableState;
import focus.FocusCoordinator;
import kotlin.jvm.functions.Function1;

public final class ScrollSyncRunnable implements Runnable {
    public final MutableState valueProvider;
    public final TodayWatchRecyclerView recycler;
    public final FocusController adapter;
    public final FocusCoordinator owner;
    public final MutableState flagA;
    public final int position;
    public final IntChangeTracker scrollTracker;
    public final MutableState callbackRef;
    /**
     * The first constructor sets 1 and the second sets 0; run takes case 0 for 0 and the default
     * branch otherwise, and both branches run the same steps.
     */
    public final int mode;

    public ScrollSyncRunnable(TodayWatchRecyclerView recycler, int position, FocusCoordinator owner, FocusController adapter, IntChangeTracker scrollTracker, VideoCardAdapter cardAdapter, ViewHolderRef holderRef, MutableState valueProvider, MutableState flagA, MutableState callbackRef) {
        this.mode = 1;
        this.recycler = recycler;
        this.position = position;
        this.owner = owner;
        this.adapter = adapter;
        this.scrollTracker = scrollTracker;
        this.valueProvider = valueProvider;
        this.flagA = flagA;
        this.callbackRef = callbackRef;
    }

    public ScrollSyncRunnable(TodayWatchRecyclerView recycler, int position, FocusCoordinator owner, FocusController adapter, IntChangeTracker scrollTracker, boolean firstFlag, boolean secondFlag, VideoCardAdapter cardAdapter, MutableState valueProvider, MutableState flagA, MutableState callbackRef) {
        this.mode = 0;
        this.recycler = recycler;
        this.position = position;
        this.owner = owner;
        this.adapter = adapter;
        this.scrollTracker = scrollTracker;
        this.valueProvider = valueProvider;
        this.flagA = flagA;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The scroll is requested before the offset is read below, so the offset is taken
                // after this scroll request rather than before it.
                VideoGridKt.scrollToItem(this.recycler, this.position);
                FocusCoordinator focuscoordinator = this.owner;
                focuscoordinator.refreshPendingFocus();
                this.adapter.onLayout();
                int offset = this.recycler.computeVerticalScrollOffset();
                // The listener is read from state at run time, so a listener swapped in after
                // construction is the one handed to the tracker.
                Function1 listener1 = (Function1)this.valueProvider.getValue();
                this.scrollTracker.updateIfChanged(offset, listener1);
                // flagA must hold a non-null Boolean; a null value fails when it is unboxed for
                // this test.
                if((Boolean)this.flagA.getValue()) {
                    FocusNavigator focusnavigator = (FocusNavigator)this.callbackRef.getValue();
                    // A missing navigator ends run early; since nothing follows this check, the
                    // return only skips resolvePending.
                    if(focusnavigator == null) {
                        return;
                    }

                    focusnavigator.resolvePending();
                }
                break;
            default:
                VideoGridKt.scrollToItem(this.recycler, this.position);
                FocusCoordinator focuscoordinator1 = this.owner;
                focuscoordinator1.refreshPendingFocus();
                this.adapter.onLayout();
                int offset1 = this.recycler.computeVerticalScrollOffset();
                Function1 listener = (Function1)this.valueProvider.getValue();
                this.scrollTracker.updateIfChanged(offset1, listener);
                if((Boolean)this.flagA.getValue()) {
                    FocusNavigator focusnavigator1 = (FocusNavigator)this.callbackRef.getValue();
                    if(focusnavigator1 == null) {
                        return;
                    }

                    focusnavigator1.resolvePending();
                }
        }
    }
}
