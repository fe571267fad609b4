package app.home.feed2;

import java.util.ArrayList;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer whose kind chooses both the target type and how each event is handled.
 */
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
                    // Refreshes only on ON_RESUME, passing false. Every other event is ignored.
                    if (event == Lifecycle.Event.ON_RESUME) {
                        controller.refresh(false);
                    }
                    return;
                }
            case 1:
                {
                    l8.a_2 tracker = (l8.a_2) this.target;
                    if (event == Lifecycle.Event.ON_START) {
                        // h is true from ON_START until ON_STOP. Other events leave it unchanged.
                        tracker.h = true;
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        tracker.h = false;
                    }
                    return;
                }
            default:
                {
                    z7.e_2 registry = (z7.e_2) this.target;
                    // q tracks the target state on every event, even when c is null and no entries
                    // are updated.
                    registry.q = event.getTargetState();
                    if (registry.c != null) {
                        ArrayList list = ld.m_2.e1(registry.f);
                        int size = list.size();
                        int i = 0;
                        // Walks the list from e1 by index. Each entry's snapshot gets the new
                        // target state in two places before b() is called.
                        while (i < size) {
                            Object item = list.get(i);
                            i++;
                            w7.j_2 entry = (w7.j_2) item;
                            z7.c_2 snapshot = entry.w;
                            snapshot.a.s = event.getTargetState();
                            snapshot.d = event.getTargetState();
                            snapshot.b();
                        }
                    }
                    return;
                }
        }
    }
}
