/*
 * Focus handle that forwards its focusable flag, counters, Compose focus requester, tab and
 * navigator to SearchScreens.requestSearchInputFocus.
 */
package app.list.focus;

import androidx.compose.runtime.MutableState;

import app.home.feed2.FocusHandle;
import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

/**
 * Focus target that always delegates to requestSearchInputFocus with the captured values.
 */
public final class FocusRequester implements FocusHandle {
    public final boolean focusable;
    public final ResettableCounters state;
    /**
     * This type is fully qualified because the class shares the simple name FocusRequester with
     * the Compose type.
     */
    public final androidx.compose.ui.focus.FocusRequester pageData;
    public final FeedTab style;
    public final FocusNavigator action;

    public FocusRequester(boolean focusable, ResettableCounters state, androidx.compose.ui.focus.FocusRequester pageData,
                          FeedTab style, FocusNavigator action, MutableState initialized) {
        // All five fields are final, so each tryRequestFocus call passes the same references the
        // object was built with.
        this.focusable = focusable;
        this.state = state;
        this.pageData = pageData;
        this.style = style;
        this.action = action;
    }

    @Override
    public boolean tryRequestFocus() {
        FeedTab tab = style;
        FocusNavigator navigator = action;
        // Returns whatever requestSearchInputFocus returns. No state is kept between calls.
        return SearchScreens.requestSearchInputFocus(focusable, state, pageData, tab, navigator);
    }
}
