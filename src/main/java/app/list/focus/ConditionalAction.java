/*
 * Focus callback that asks SearchScreens.requestSearchInputFocus to move focus to the search
 * input, but only while step is below 2.
 */
package app.list.focus;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;

import app.search2.SearchScreens;

import app.tabs.FeedTab;

public final class ConditionalAction implements Function0 {
    public final int step;
    public final boolean enabled;
    public final ResettableCounters type;
    public final FocusRequester state;
    public final FeedTab items;
    public final FocusNavigator options;

    public ConditionalAction(int step, boolean enabled, ResettableCounters type, FocusRequester state,
                             FeedTab items, FocusNavigator options) {
        this.step = step;
        this.enabled = enabled;
        this.type = type;
        this.state = state;
        this.items = items;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        // For step 2 or higher no request is made and false is returned; the boolean is boxed
        // because Function0 returns Object.
        boolean b = false;
        if (step < 2) {
            b = SearchScreens.requestSearchInputFocus(enabled, type, state, items, options);
        }
        return b;
    }
}
