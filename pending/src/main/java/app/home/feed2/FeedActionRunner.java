/*
 * Runs one of eight focus-reset actions, chosen by mode, as a no-argument Kotlin function. Every
 * branch calls ResettableCounters.reset, then FocusController.reset, and only then asks
 * FocusNavigator to move focus. Even modes 0, 2, 4 and 6 call focusAvailableRegion for the
 * DYNAMIC, LIVE, POPULAR and TODAY_WATCH tabs. Odd modes and any other value call
 * restoreDefaultFocus. The result is Boolean.TRUE in every case.
 */
package app.home.feed2;

import app.tabs.FeedTab;
import kotlin.jvm.functions.Function0;

public final class FeedActionRunner implements Function0 {
    public final int mode;
    public final ResettableCounters resetter;
    public final FocusController controller;
    public final FocusNavigator actions;

    public FeedActionRunner(ResettableCounters counters, FocusController controller, FocusNavigator actions, int mode) {
        this.mode = mode;
        this.resetter = counters;
        this.controller = controller;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        // Mode 5 and an unlisted value such as 9 or -1 take the same path, restoreDefaultFocus, so
        // only 0, 2, 4 and 6 pick a tab.
        switch (this.mode) {
            case 0: {
                this.resetter.reset();
                this.controller.reset();
                FeedTab tab = FeedTab.DYNAMIC;
                this.actions.focusAvailableRegion(tab);
                break;
            }
            case 1:
                this.resetter.reset();
                this.controller.reset();
                // restoreDefaultFocus is a static helper that takes the navigator as its argument;
                // the even modes call focusAvailableRegion on the instance instead.
                FocusNavigator.restoreDefaultFocus(this.actions);
                break;
            case 2: {
                this.resetter.reset();
                this.controller.reset();
                FeedTab tab = FeedTab.LIVE;
                this.actions.focusAvailableRegion(tab);
                break;
            }
            case 3:
                this.resetter.reset();
                this.controller.reset();
                FocusNavigator.restoreDefaultFocus(this.actions);
                break;
            case 4: {
                this.resetter.reset();
                this.controller.reset();
                FeedTab tab = FeedTab.POPULAR;
                this.actions.focusAvailableRegion(tab);
                break;
            }
            case 5:
                this.resetter.reset();
                this.controller.reset();
                FocusNavigator.restoreDefaultFocus(this.actions);
                break;
            case 6: {
                this.resetter.reset();
                this.controller.reset();
                FeedTab tab = FeedTab.TODAY_WATCH;
                this.actions.focusAvailableRegion(tab);
                break;
            }
            default:
                this.resetter.reset();
                this.controller.reset();
                FocusNavigator.restoreDefaultFocus(this.actions);
                break;
        }
        // Returned even though no branch reports a result, so a caller that reads the value as
        // "handled" always sees true.
        return Boolean.TRUE;
    }
}
