package app.tabs;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusOwnerImpl;

import app.compose.ComposeCalls;
import kotlin.jvm.functions.Function0;

/**
 * On run, moves focus on target Up (5) for mode 0 and Down (6) for any other mode, passing true both times.
 */
public final class ConditionalDispatchRunnable implements Runnable {
    public final int mode;
    public final Function0 condition;
    public final FocusManager target;

    public ConditionalDispatchRunnable(Function0 function0, FocusManager nodeLink, int mode) {
        this.mode = mode;
        this.condition = function0;
        this.target = nodeLink;
    }

    @Override
    public final void run() {
        // target must be a FocusOwnerImpl at run time, or the cast throws.
        switch (mode) {
            case 0: {
                Function0 function0 = this.condition;
                // Dispatches unless the condition exists and reports true.
                if (function0 == null ? true : !((Boolean) function0.invoke()).booleanValue()) {
                    ComposeCalls.moveFocus((FocusOwnerImpl) this.target, 5, true);
                    return;
                }
                return;
            }
            default: {
                Function0 function0 = this.condition;
                if (function0 == null ? true : !((Boolean) function0.invoke()).booleanValue()) {
                    ComposeCalls.moveFocus((FocusOwnerImpl) this.target, 6, true);
                    return;
                }
                return;
            }
        }
    }
}
