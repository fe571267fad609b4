package app.tabs;

import app.home.feed2.FocusResult;
import app.home.feed2.FocusTarget;

/**
 * Asks the controller for focus on the current tab, but only while enabledState is true.
 */
public final class FocusStateBinding implements FocusTarget {
    public final ContextMenuFocusController controller;
    public final x0.w0 enabledState;
    public final x0.w0 tabState;

    public FocusStateBinding(ContextMenuFocusController controller, x0.w0 enabledState, x0.w0 tabState) {
        this.controller = controller;
        this.enabledState = enabledState;
        this.tabState = tabState;
    }

    @Override
    public final FocusResult requestFocusState() {
        // When disabled, the result is Unavailable and the controller is not called at all.
        if (!(Boolean) this.enabledState.getValue()) {
            return FocusResult.Unavailable;
        }
        FeedTab tab = (FeedTab) this.tabState.getValue();
        return controller.requestFocus(tab);
    }

    @Override
    public final boolean tryRequestFocus() {
        if ((Boolean) this.enabledState.getValue()) {
            FeedTab tab = (FeedTab) this.tabState.getValue();
            // Returns true only when the result reports success.
            if (controller.requestFocus(tab).isSuccess()) {
                return true;
            }
        }
        return false;
    }
}
