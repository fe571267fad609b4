/*
 * Answers focus requests from two Compose states read at call time: when enabledState holds false,
 * controller is not asked; otherwise the current FeedTab in tabState goes to
 * controller.requestFocus.
 */
package app.tabs;

import androidx.compose.runtime.MutableState;

import app.home.feed2.FocusHandle;
import app.home.feed2.FocusResult;

public final class FocusStateBinding implements FocusHandle {
    public final ContextMenuFocusController controller;
    public final MutableState enabledState;
    public final MutableState tabState;

    public FocusStateBinding(ContextMenuFocusController controller, MutableState enabledState, MutableState tabState) {
        this.controller = controller;
        this.enabledState = enabledState;
        this.tabState = tabState;
    }

    @Override
    public final FocusResult requestFocusState() {
        // The state must hold a Boolean; a null value fails on unboxing.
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
            // True only when enabled and the controller's result reports success.
            if (controller.requestFocus(tab).isSuccess()) {
                return true;
            }
        }
        return false;
    }
}
