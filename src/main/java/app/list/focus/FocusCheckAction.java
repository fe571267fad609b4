/*
 * Up-key handler for a grid item: only items at index 0 or 1 try to move focus, either to the
 * first requester in the list or, when that list is empty, to the search input through
 * SearchScreens.requestSearchInputFocus. It returns a boxed Boolean telling whether focus moved,
 * and other indexes return false with no side effects.
 */
package app.list.focus;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.ComposeCalls;
import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class FocusCheckAction implements Function0 {
    public final boolean $autoFocus;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final List $items;
    public final int $index;
    public final FocusRequester $pageData;

    public FocusCheckAction(int index, List items, LazyGridItemScope scope, boolean autoFocus,
                            ResettableCounters state, FocusRequester pageData,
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
        // Example: index 1 with an empty list calls requestSearchInputFocus, and index 2 or more
        // returns false at once.
        if ($index < 2) {
            if ($items.isEmpty()) {
                result = SearchScreens.requestSearchInputFocus($autoFocus, $state, $pageData, $style, $action);
            } else {
                // Request focus on the first item; a failure counts as not focused.
                Object rawResult;
                try {
                    // Elements must be androidx FocusRequester instances. A ClassCastException
                    // from another type, or anything requestFocusEnter throws, is caught below and
                    // yields false.
                    FocusRequester firstItem = (FocusRequester) CollectionsKt.first($items);
                    rawResult = ComposeCalls.requestFocusEnter(firstItem);
                } catch (Throwable e) {
                    rawResult = ResultKt.createFailure(e);
                }
                Boolean isFocused;
                // A failed result maps to false. Any other value must be a Boolean, or the cast
                // throws ClassCastException.
                if (rawResult instanceof Result.Failure) {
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
