/*
 * Runs a focus coordinator action picked by variant. Variants 0 through 3 all clear the
 * coordinator's pending state and return Unit, and any other variant reports whether no pending
 * focus is set.
 */
package app.home.feed2;

import focus.FocusCoordinator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionAdapter implements Function0 {
    public final int variant;
    public final FocusCoordinator navigator;

    public ActionAdapter(FocusCoordinator gridKeyNavigator, int n) {
        this.variant = n;
        this.navigator = gridKeyNavigator;
    }

    @Override
    public final Object invoke() {
        int n = this.variant;

        switch (n) {
            case 0:
                this.navigator.clearPending();
                break;
            case 1:
                this.navigator.clearPending();
                break;
            case 2:
                this.navigator.clearPending();
                break;
            case 3:
                this.navigator.clearPending();
                break;
            default:
                // Returns a Boolean rather than Unit: true when pendingFocus is null, false
                // otherwise.
                return !(this.navigator.pendingFocus != null);


        }

        return Unit.INSTANCE;

    }
}
