package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.FocusTarget;
import app.home.feed2.ResettableCounters;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

/**
 * Focus target that always delegates to trySearchInput with the captured values.
 */
public final class FocusRequester implements FocusTarget {
    public final boolean focusable;
    public final ResettableCounters state;
    public final s1.y_2 pageData;
    public final FeedTab style;
    public final FocusNavigator action;

    public FocusRequester(boolean focusable, ResettableCounters state, s1.y_2 pageData,
                          FeedTab style, FocusNavigator action, x0.w0 initialized) {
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
        // Returns whatever trySearchInput returns. No state is kept between calls.
        return SearchScreens.trySearchInput(focusable, state, pageData, tab, navigator);
    }
}
