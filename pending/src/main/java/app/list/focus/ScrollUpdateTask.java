/*
 * Runnable that pushes one round of scroll-related focus updates: it refreshes pending focus on
 * the coordinator, notifies the controller, reports the list's current vertical scroll offset to
 * the callback held in a MutableState, and, when the initial-focus flag is set, asks the stored
 * navigator to resolve its pending request. The three MutableState holders are read when run
 * executes, not when the task is built, so each run sees their latest values.
 */
package app.list.focus;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;

import app.home.feed2.FocusNavigator;
import focus.FocusCoordinator;

public final class ScrollUpdateTask implements Runnable {
    public final FocusRecyclerView $adapter;
    public final MutableState $hasInitialFocus$delegate;
    public final FocusCoordinator $state;
    public final MutableState $pendingScrollToTopRequest$delegate;
    public final MutableState $onScrollStateChanged$delegate;
    public final SearchFocusController $updater;
    public final int mode;

    public ScrollUpdateTask(FocusCoordinator state, SearchFocusController updater,
                            FocusRecyclerView adapter,
                            MutableState onScrollStateChanged,
                            MutableState hasInitialFocus, MutableState pendingScrollToTopRequest,
                            int mode) {
        this.mode = mode;
        $state = state;
        $updater = updater;
        $adapter = adapter;
        $onScrollStateChanged$delegate = onScrollStateChanged;
        $hasInitialFocus$delegate = hasInitialFocus;
        $pendingScrollToTopRequest$delegate = pendingScrollToTopRequest;
    }

    @Override
    public void run() {
        // Both modes perform the same update.
        if (mode != 0) {
            // The coordinator and controller are updated before the offset is reported, so the
            // callback always runs after both.
            $state.refreshPendingFocus();
            $updater.onScrollUpdated();
            ((Function1) $onScrollStateChanged$delegate.getValue()).invoke($adapter.computeVerticalScrollOffset());
            // A null value in this state would fail on unboxing with NullPointerException, while a
            // null navigator is simply skipped.
            if ((Boolean) $hasInitialFocus$delegate.getValue()) {
                FocusNavigator navigator = (FocusNavigator) $pendingScrollToTopRequest$delegate.getValue();
                if (navigator != null) {
                    navigator.resolvePending();
                }
            }
        } else {
            $state.refreshPendingFocus();
            $updater.onScrollUpdated();
            ((Function1) $onScrollStateChanged$delegate.getValue()).invoke($adapter.computeVerticalScrollOffset());
            if ((Boolean) $hasInitialFocus$delegate.getValue()) {
                FocusNavigator navigator = (FocusNavigator) $pendingScrollToTopRequest$delegate.getValue();
                if (navigator != null) {
                    navigator.resolvePending();
                }
            }
        }
    }
}
