/*
 * Adapts lifecycle events for three kinds of target, chosen by kind: a RefreshController that
 * refreshes on resume, a saved-state registry that allows saving only between start and stop, and
 * a navigation controller that forwards each event to its back stack. As in ClickHandler, target
 * is cast unchecked, so kind and target type must agree. Any kind other than 0 or 1 takes the
 * navigation branch.
 */
package app.home.feed2;

import java.util.ArrayList;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.internal.NavControllerImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                {
                    RefreshController controller = (RefreshController) this.target;
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Every ON_RESUME triggers refresh(false) and no other event does, so each
                        // return to the resumed state refreshes once.
                        controller.refresh(false);
                    }
                    return;
                }
            case 1:
                {
                    SavedStateRegistryImpl tracker = (SavedStateRegistryImpl) this.target;
                    if (event == Lifecycle.Event.ON_START) {
                        // isAllowingSavingState is true from ON_START until ON_STOP. Other events leave it unchanged.
                        tracker.setAllowingSavingState$savedstate_release(true);
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        tracker.setAllowingSavingState$savedstate_release(false);
                    }
                    return;
                }
            default:
                {
                    NavControllerImpl registry = (NavControllerImpl) this.target;
                    // hostLifecycleState tracks the target state on every event, even when no graph
                    // is set and no entries are updated.
                    registry.setHostLifecycleState$navigation_runtime_release(event.getTargetState());
                    if (registry.get_graph$navigation_runtime_release() != null) {
                        // The back queue is copied first, so entries added or removed while events
                        // are handled do not change which entries this loop visits or the bound it
                        // counts to.
                        ArrayList list = new ArrayList(registry.getBackQueue$navigation_runtime_release());
                        int size = list.size();
                        int i = 0;
                        // Walks a copy of the back stack by index, handing each entry the event.
                        while (i < size) {
                            Object item = list.get(i);
                            i++;
                            NavBackStackEntry entry = (NavBackStackEntry) item;
                            entry.handleLifecycleEvent(event);
                        }
                    }
                    return;
                }
        }
    }
}
