/*
 * Adapts a NavFocusHolder to the FocusHandler interface. Every focus query returns the holder's
 * requester whatever the source, and tryRequestFocus reports whether that requester's request call
 * succeeded. isSticky always answers true.
 */
package app.account.ui;

import androidx.compose.runtime.State;

import tv.FocusHandler;
import app.home.feed2.FocusRequest;
import tv.FocusSource;

public final class FocusRequesterAdapter implements FocusHandler {
    public final NavFocusHolder $nav;

    public FocusRequesterAdapter(NavFocusHolder nav, State state) {
        this.$nav = nav;
    }

    @Override
    public final boolean isSticky() {
        return true;
    }

    @Override
    public final FocusRequest requestFocusState() {
        return this.$nav.requester();
    }

    @Override
    public final FocusRequest requestFocusFor(FocusSource source) {
        return this.$nav.requester();
    }

    @Override
    public final boolean tryRequestFocus() {
        return this.$nav.requester().request();
    }
}
