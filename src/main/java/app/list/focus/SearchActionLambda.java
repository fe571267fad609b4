/*
 * Zero-argument callback that captures the search flags, two lists, a state, a tab and a
 * navigator, and forwards all of them to SearchScreens.requestSearchCategoryFocus when invoked.
 */
package app.list.focus;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

import java.util.List;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;

import app.search2.SearchScreens;

import app.tabs.FeedTab;

/**
 * Both kinds call requestSearchCategoryFocus with identical arguments, so kind has no effect on the result.
 * The boolean result is returned boxed.
 */
public final class SearchActionLambda implements Function0 {
    public final boolean enabled;
    public final boolean active;
    /**
     * The constructor receives this value as owner and stores it under the name type.
     */
    public final ResettableCounters type;
    /**
     * items and options pass through unchanged as the fourth and fifth arguments of the focus
     * request.
     */
    public final List items;
    public final List options;
    public final MutableState state;
    public final FeedTab filter;
    public final FocusNavigator sort;
    public final int kind;

    public SearchActionLambda(boolean enabled, boolean active, ResettableCounters owner,
                              List items, List options,
                              MutableState state, FeedTab filter, FocusNavigator sort, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.active = active;
        this.type = owner;
        this.items = items;
        this.options = options;
        this.state = state;
        this.filter = filter;
        this.sort = sort;
    }

    @Override
    public final Object invoke() {
        // b holds the focus request's result and is autoboxed on return, because Function0.invoke
        // returns Object.
        boolean b;
        switch (kind) {
            case 0 -> {
                b = SearchScreens.requestSearchCategoryFocus(enabled, active, type, items, options, state, filter, sort);
            }
            default -> {
                b = SearchScreens.requestSearchCategoryFocus(enabled, active, type, items, options, state, filter, sort);
            }
        }
        return b;
    }
}
