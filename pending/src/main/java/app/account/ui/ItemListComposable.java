/*
 * Stores the full argument list of a SurfaceRenderer.ItemList call so the call can be replayed
 * with a new Composer. invoke casts its first argument to Composer and passes the fields back to
 * ItemList in their original order: items, selection index, loading flag, empty text, click and
 * focus callbacks, navigation objects, pool, paging flag, column count, padding, header flag,
 * load-more and retry callbacks. The Composer is inserted before the three flag words.
 */
package app.account.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home.feed2.FocusNavigator;
import app.home.feed2.Region2;
import app.tabs.FeedTab;

import java.util.List;

public final class ItemListComposable implements Function2 {
    public final List items;
    public final int selectedIndex;
    public final boolean loading;
    public final String emptyText;
    public final Function2 onItemClick;
    public final Function1 onItemFocused;
    public final FocusNavigator focusNavigator;
    public final FeedTab feedTab;
    public final Region2 region;
    /**
     * Despite its name, this holds a RecyclerView.RecycledViewPool, and it is handed to ItemList
     * untouched.
     */
    public final RecyclerView.RecycledViewPool state;
    public final boolean hasMore;
    public final int columnCount;
    public final PaddingValues contentPadding;
    public final boolean showHeader;
    public final Function0 onLoadMore;
    public final Function0 onRetry;
    /**
     * Three int words go to ItemList after the Composer. Only changed gets bit 0 set before
     * updateChangedFlags. changed1 goes through updateChangedFlags as it is, and defaults is
     * passed unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ItemListComposable(List list, int selectedIndex, boolean loading, String str, Function2 onItemClick, Function1 onItemFocused, FocusNavigator tab3, FeedTab feedTab, Region2 callback, RecyclerView.RecycledViewPool state, boolean hasMore, int columnCount, PaddingValues contentPadding, boolean showHeader, Function0 onLoadMore, Function0 onRetry, int changed, int changed1, int defaults) {
        this.items = list;
        this.selectedIndex = selectedIndex;
        this.loading = loading;
        this.emptyText = str;
        this.onItemClick = onItemClick;
        this.onItemFocused = onItemFocused;
        this.focusNavigator = tab3;
        this.feedTab = feedTab;
        this.region = callback;
        this.state = state;
        this.hasMore = hasMore;
        this.columnCount = columnCount;
        this.contentPadding = contentPadding;
        this.showHeader = showHeader;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Worked example: with changed = 4, changed1 = 2 and defaults = 8, ItemList receives
        // updateChangedFlags(5), updateChangedFlags(2) and 8.
        SurfaceRenderer.ItemList(this.items, this.selectedIndex, this.loading, this.emptyText, this.onItemClick, this.onItemFocused, this.focusNavigator, this.feedTab, this.region, this.state, this.hasMore, this.columnCount, this.contentPadding, this.showHeader, this.onLoadMore, this.onRetry, composer, flags, RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
