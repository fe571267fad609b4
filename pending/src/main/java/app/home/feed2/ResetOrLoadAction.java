/*
 * Runs one of two focus actions on a FocusController, chosen by mode: mode 0 drops the pending
 * focus request unless pendingFocusOnceKey is set, and any other mode returns whatever
 * focusTarget().b() returns instead of Unit.
 */
package app.home.feed2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetOrLoadAction implements Function0 {
    public final int mode;
    public final FocusController controller;

    /**
     * Takes the controller before the mode, the reverse of the field order.
     */
    public ResetOrLoadAction(FocusController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    FocusController controller = this.controller;
                    if (!controller.pendingFocusOnceKey) {
                        controller.pendingFocusRequest = null;
                    }
                    return Unit.INSTANCE;
                }
            default:
                return this.controller.focusTarget().b();
        }
    }
}
