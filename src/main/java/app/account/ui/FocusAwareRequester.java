/*
 * A FocusHandle that, when enabled, asks its FocusRequester to take focus. On success, and when a
 * tab is present, it points the navigator at that tab's ProfileContent region and refreshes it.
 * Both the disabled case and any exception during the attempt report false. tryRequestFocus
 * therefore returns true only when the focus request succeeded and nothing after it threw.
 */
package app.account.ui;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.Result;
import kotlin.ResultKt;

import app.compose.ComposeCalls;
import app.tabs.FeedTab;
import app.home.feed2.FocusNavigator;
import app.home.feed2.FocusHandle;
import app.home.feed2.Region2;

public final class FocusAwareRequester implements FocusHandle {
    public final boolean enabled;
    public final FocusRequester focusRequester;
    public final FeedTab tab;
    public final FocusNavigator navigator;

    public FocusAwareRequester(final boolean enabled, final FocusRequester focusRequester, final FeedTab tab, final FocusNavigator navigator) {
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        this.tab = tab;
        this.navigator = navigator;
    }

    @Override
    public final boolean tryRequestFocus() {
        FocusRequester requester = this.focusRequester;
        boolean enabled = this.enabled;
        // A disabled handle returns false without touching the requester or the navigator.
        if (!enabled) {
            return false;
        }
        Object result;
        try {
            boolean focused = ComposeCalls.requestFocusEnter(requester);
            // Once focused, move the navigator to the profile content region.
            if (focused && enabled) {
                FeedTab tab = this.tab;
                if (tab != null) {
                    // A null tab skips the navigator entirely, and a null navigator skips both
                    // setRegion and refresh. In either case the result still reflects the focus
                    // request alone.
                    FocusNavigator navigator = this.navigator;
                    if (navigator != null) {
                        navigator.setRegion(tab, Region2.ProfileContent);
                    }
                    if (navigator != null) {
                        navigator.refresh(0);
                    }
                }
            }
            result = focused;
        } catch (Throwable e) {
            // A throw from requestFocusEnter, setRegion or refresh becomes a Result failure, which
            // the return maps to false. So if focus succeeded but refresh then threw, the method
            // still reports false.
            result = ResultKt.createFailure(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (result instanceof Result.Failure ? fallback : result);
    }
}
