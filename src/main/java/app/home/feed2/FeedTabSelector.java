/*
 * Selects a position in the DYNAMIC tab when enabled. It resets the counters, stores the index in
 * counter, calls onSelect with 0, and sets the tab's region: DynamicLiveUsers in mode 0 and
 * DynamicFollowUpdates otherwise. It returns Unit whether or not it acted.
 */
package app.home.feed2;

import app.tabs.FeedTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableIntState;

public final class FeedTabSelector implements Function1 {
    public final int mode;
    public final boolean enabled;
    public final ResettableCounters resetter;
    public final Function1 onSelect;
    public final FocusNavigator actions;
    public final MutableIntState counter;

    public FeedTabSelector(boolean enabled, ResettableCounters resetter, Function1 onSelect, FocusNavigator actions, MutableIntState counter, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.resetter = resetter;
        this.onSelect = onSelect;
        this.actions = actions;
        this.counter = counter;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // Unboxing here means a null value throws NullPointerException before the enabled check
        // runs.
        int index = (Integer) value;
        switch (mode) {
            case 0:
                if (this.enabled) {
                    this.resetter.reset();
                    this.counter.setIntValue(index);
                    // onSelect always receives the constant 0, not the selected index; the index
                    // only reaches counter.
                    this.onSelect.invoke(0);
                    this.actions.setRegion(FeedTab.DYNAMIC, Region2.DynamicLiveUsers);
                }
                return Unit.INSTANCE;
            default:
                if (this.enabled) {
                    this.resetter.reset();
                    this.counter.setIntValue(index);
                    this.onSelect.invoke(0);
                    this.actions.setRegion(FeedTab.DYNAMIC, Region2.DynamicFollowUpdates);
                }
                return Unit.INSTANCE;
        }
    }
}
