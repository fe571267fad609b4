/*
 * Focus handle that, on every tryRequestFocus call, hands its captured flags, counters, lists,
 * initialized state, tab and navigator to SearchScreens.requestSearchCategoryFocus and returns
 * that result unchanged. All fields are final and set once, so repeated calls pass the same
 * references; any change seen between calls comes from inside those objects, such as the
 * MutableState.
 */
package app.list.focus;

import androidx.compose.runtime.MutableState;

import app.home.feed2.FocusHandle;
import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;

/**
 * Focus target that delegates to requestSearchCategoryFocus with the item and flag lists.
 */
public final class FlaggedFocusRequester implements FocusHandle {
    public final boolean focusable;
    public final ResettableCounters $pageData;
    public final FeedTab style;
    public final FocusNavigator action;
    public final List items;
    public final List flags;
    public final MutableState initialized;
    public final boolean $autoFocus;

    /**
     * The stored pageData is passed to requestSearchCategoryFocus as its third argument.
     */
    public FlaggedFocusRequester(FeedTab style, ResettableCounters pageData,
                                 FocusNavigator action, List items, List flags,
                                 MutableState initialized, MutableState state,
                                 boolean focusable, boolean autoFocus) {
        this.focusable = focusable;
        this.$autoFocus = autoFocus;
        this.$pageData = pageData;
        this.items = items;
        this.flags = flags;
        this.initialized = initialized;
        this.style = style;
        this.action = action;
    }

    @Override
    public boolean tryRequestFocus() {
        FeedTab tab = this.style;
        FocusNavigator navigator = this.action;
        // The argument order differs from the constructor's: the two booleans and pageData come
        // first, and style and navigator go last, so a reorder here changes which parameter
        // receives each value.
        return SearchScreens.requestSearchCategoryFocus(
                this.focusable, this.$autoFocus, this.$pageData,
                this.items, this.flags, this.initialized, tab, navigator);
    }
}
