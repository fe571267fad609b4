/*
 * Zero-argument action that, when enabled and given a FocusNavigator, resolves its pending focus.
 * It returns Unit either way, and every mode takes the same path.
 */
package app.home.feed2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final FocusNavigator callback;
    /**
     * Fixed at construction, so a disabled instance never does anything when invoked.
     */
    public final boolean enabled;
    public final int mode;

    public DismissAction(int mode, FocusNavigator callback, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if(this.enabled) {
                    FocusNavigator callback = this.callback;
                    if(callback != null) {
                        callback.resolvePending();
                    }
                }
                return Unit.INSTANCE;
            default:
                if(this.enabled) {
                    FocusNavigator callback = this.callback;
                    if(callback != null) {
                        callback.resolvePending();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
