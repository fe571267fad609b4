/*
 * Runs one of six no-argument actions chosen by mode, reading the loosely typed resetter and
 * actions slots as that mode needs. Modes 0 to 4 treat the slots as ResettableCounters and
 * FocusNavigator. When enabled, these modes reset the counters, then show back-to-top or move
 * focus, and return true; when disabled, they do nothing and return false. Any other mode treats
 * the slots as a Function1 and a ReplyItem, calls the function with the item when enabled, and
 * returns Unit.
 */
package app.home.feed2;

import app.tabs.FeedTab;
import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FeedDismissAction implements Function0 {
    public final int mode;
    public final boolean enabled;
    /**
     * Holds counters in modes 0 to 4 and a reply handler otherwise; actions likewise switches
     * between a navigator and a ReplyItem.
     */
    public final Object resetter;
    public final Object actions;

    public FeedDismissAction(boolean enabled, Object resetter, Object actions, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.resetter = resetter;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ResettableCounters resetter = (ResettableCounters) this.resetter;
                FocusNavigator actions = (FocusNavigator) this.actions;
                boolean handled;
                if (this.enabled) {
                    resetter.reset();
                    actions.showBackToTop();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                ResettableCounters resetter = (ResettableCounters) this.resetter;
                FocusNavigator actions = (FocusNavigator) this.actions;
                boolean handled;
                if (this.enabled) {
                    resetter.reset();
                    // Targets DynamicLiveUsers with a null FocusRequest, and falls back to
                    // showBackToTop only when tryFocusRegion does not report success.
                    boolean focused = actions.tryFocusRegion(FeedTab.DYNAMIC, Region2.DynamicLiveUsers, new FocusRequest(null)).isSuccess();
                    // handled is true whether the region took focus or the back-to-top fallback
                    // ran.
                    handled = true;
                    if (!focused) {
                        actions.showBackToTop();
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                ResettableCounters resetter = (ResettableCounters) this.resetter;
                FocusNavigator actions = (FocusNavigator) this.actions;
                boolean handled;
                if (this.enabled) {
                    resetter.reset();
                    // Modes 2 to 4 differ only in the tab they pass to focusAvailableRegion: LIVE,
                    // POPULAR or TODAY_WATCH.
                    actions.focusAvailableRegion(FeedTab.LIVE);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                ResettableCounters resetter = (ResettableCounters) this.resetter;
                FocusNavigator actions = (FocusNavigator) this.actions;
                boolean handled;
                if (this.enabled) {
                    resetter.reset();
                    actions.focusAvailableRegion(FeedTab.POPULAR);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                ResettableCounters resetter = (ResettableCounters) this.resetter;
                FocusNavigator actions = (FocusNavigator) this.actions;
                boolean handled;
                if (this.enabled) {
                    resetter.reset();
                    actions.focusAvailableRegion(FeedTab.TODAY_WATCH);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                Function1 onReply = (Function1) this.resetter;
                ReplyItem reply = (ReplyItem) this.actions;
                if (this.enabled) {
                    onReply.invoke(reply);
                }
                // Unlike modes 0 to 4, this branch returns Unit whether or not it is enabled, so
                // its result cannot be read as a Boolean.
                return Unit.INSTANCE;
            }
        }
    }
}
