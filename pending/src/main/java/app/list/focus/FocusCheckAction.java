package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;

/**
 * Focus check run for a list row. Only indexes 0 and 1 can report true.
 */
public final class FocusCheckAction implements yd.a_2 {
    public final boolean $autoFocus;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final List $items;
    public final int $index;
    public final s1.y_2 $pageData;

    public FocusCheckAction(int index, List items, d0.k_2 scope, boolean autoFocus,
                            ResettableCounters state, s1.y_2 pageData,
                            FeedTab style, FocusNavigator action) {
        this.$index = index;
        this.$items = items;
        this.$autoFocus = autoFocus;
        this.$state = state;
        this.$pageData = pageData;
        this.$style = style;
        this.$action = action;
    }

    @Override
    public Object invoke() {
        boolean result = false;
        // Rows at index 2 and beyond never try to take focus and always return false.
        if ($index < 2) {
            if ($items.isEmpty()) {
                // With no items, the search input is asked to take focus instead.
                result = SearchScreens.trySearchInput($autoFocus, $state, $pageData, $style, $action);
            } else {
                // Request focus on the first item; a failure counts as not focused.
                Object rawResult;
                try {
                    s1.y_2 firstItem = (s1.y_2) ld.m_2.K0($items);
                    rawResult = firstItem.a(7);
                } catch (Throwable e) {
                    rawResult = cf.g_2.w(e);
                }
                Boolean isFocused;
                // A kd.n_2 result maps to false. Any other value must be a Boolean, or the cast
                // throws ClassCastException.
                if (rawResult instanceof kd.n_2) {
                    isFocused = false;
                } else {
                    isFocused = (Boolean) rawResult;
                }
                result = isFocused;
            }
        }
        return result;
    }
}
