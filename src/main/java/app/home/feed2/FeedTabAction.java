/*
 * Handles an index event for one feed tab, chosen by mode, and returns whether it acted. When
 * enabled, modes 0 and 1 wrap the index in a FocusRequest for the DYNAMIC tab. Mode 0 tries the
 * DynamicFollowUpdates region first and falls back to Grid; mode 1 goes straight to Grid. Mode 2,
 * mode 3 and any other value pass the index to focusTab for LIVE, POPULAR and TODAY_WATCH
 * respectively. When disabled, nothing is called and the result is false.
 */
package app.home.feed2;

import app.tabs.FeedTab;
import kotlin.jvm.functions.Function1;

public final class FeedTabAction implements Function1 {
    public final int mode;
    public final boolean enabled;
    public final FocusNavigator actions;

    /**
     * The parameter order differs from the field order: mode comes first and enabled last.
     */
    public FeedTabAction(int mode, FocusNavigator actions, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // This is a cast, not an unboxing, so a null value survives it.
        Integer index = (Integer) value;
        switch (mode) {
            case 0: {
                boolean handled;
                if (this.enabled) {
                    FocusNavigator actions = this.actions;
                    FocusRequest request = new FocusRequest(index);
                    FeedTab tab = FeedTab.DYNAMIC;
                    // The same request object is reused for the Grid fallback, so both attempts
                    // target the same index.
                    if (!actions.tryFocusRegion(tab, Region2.DynamicFollowUpdates, request).isSuccess()) {
                        actions.requestFocus(tab, Region2.Grid, request);
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                boolean handled;
                if (this.enabled) {
                    this.actions.requestFocus(FeedTab.DYNAMIC, Region2.Grid, new FocusRequest(index));
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                boolean handled;
                if (this.enabled) {
                    this.actions.focusTab(FeedTab.LIVE, index);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                boolean handled;
                if (this.enabled) {
                    this.actions.focusTab(FeedTab.POPULAR, index);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            // Any mode other than 0 to 3, such as 4 or 7, lands here and focuses TODAY_WATCH.
            default: {
                boolean handled;
                if (this.enabled) {
                    this.actions.focusTab(FeedTab.TODAY_WATCH, index);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
