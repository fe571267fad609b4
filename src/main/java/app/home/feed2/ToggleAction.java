/*
 * Function1 that, when enabled, resets the ResettableCounters owner and then calls callback with
 * 0, ignoring the value it receives. A disabled instance does nothing, and every mode follows the
 * same path.
 */
package app.home.feed2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function1 {
    public final Function1 callback;
    public final boolean enabled;
    public final ResettableCounters owner;
    public final int mode;

    public ToggleAction(boolean enabled, ResettableCounters owner, Function1 callback, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                ((Integer)value).intValue();
                if(this.enabled) {
                    // The reset happens before the callback, so the callback runs after the
                    // counters have already been reset.
                    this.owner.reset();
                    this.callback.invoke(Integer.valueOf(0));
                }
                return Unit.INSTANCE;
            case 1:
                ((Integer)value).intValue();
                if(this.enabled) {
                    this.owner.reset();
                    this.callback.invoke(Integer.valueOf(0));
                }
                return Unit.INSTANCE;
            default:
                ((Integer)value).intValue();
                if(this.enabled) {
                    this.owner.reset();
                    this.callback.invoke(Integer.valueOf(0));
                }
                return Unit.INSTANCE;
        }
    }
}
