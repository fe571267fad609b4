/*
 * A FocusHandle that lets the tracker attempt focus only while the menu is current in the given
 * scope; otherwise it reports Pending or false without calling the tracker. requestFocusFor
 * ignores its request and behaves exactly like requestFocusState. isDisabled returns true
 * unconditionally.
 */
package app.account.ui;

import app.home.feed2.FocusRequest;
import app.home.feed2.FocusResult;
import app.home.feed2.FocusHandle;

public final class FocusCoordinator implements FocusHandle {
    public final ProfileContentFocusScope scope;
    public final FocusStateTracker tracker;

    public FocusCoordinator(ProfileContentFocusScope scope, FocusStateTracker tracker) {
        this.scope = scope;
        this.tracker = tracker;
    }

    @Override
    public final FocusResult requestFocusState() {
        return !ProfileFocusScopes.isMenuCurrent(this.scope) ? FocusResult.Pending : this.tracker.resolveFocus();
    }

    @Override
    public final FocusResult requestFocusFor(final FocusRequest request) {
        return requestFocusState();
    }

    @Override
    public final boolean isDisabled() {
        return true;
    }

    @Override
    public final boolean tryRequestFocus() {
        if (!ProfileFocusScopes.isMenuCurrent(this.scope)) {
            return false;
        }
        // A Pending result from the tracker maps to false here. Each such call also bumps the
        // tracker's failure counter.
        return this.tracker.resolveFocus() == FocusResult.Focused;
    }
}
