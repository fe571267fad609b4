/*
 * Captures thirteen ListScreen arguments so the list screen can be redrawn from a two-argument
 * Compose callback. invoke casts its first argument to Composer and ignores the second. It passes
 * the stored values in declaration order to ProfileComposables.ListScreen, then the Composer and a
 * changed word built from the constant 1.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.tabs.FeedTab;
import app.home.feed2.FocusNavigator;

import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeScreenLambda implements Function2 {
    public final List items;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final String title;
    public final Function2 content;
    public final Function0 onRefresh;
    public final Function1 onSelect;
    public final Function0 onLoadMore;
    public final Function0 onRetry;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    public final RecyclerView.RecycledViewPool state;

    public ComposeScreenLambda(
            List items, boolean showHeader, boolean showFooter, boolean showDivider,
            String title, Function2 content, Function0 onRefresh, Function1 onSelect,
            Function0 onLoadMore, Function0 onRetry, FocusNavigator focusNavigator, FeedTab tab,
            RecyclerView.RecycledViewPool state, int changed) {
        this.items = items;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showDivider = showDivider;
        this.title = title;
        this.content = content;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.focusNavigator = focusNavigator;
        this.tab = tab;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The changed word comes from the constant 1, so it is identical on each invoke.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The three show booleans sit together, and onRefresh, onLoadMore and onRetry are all
        // Function0, so swapping any of them still compiles. Keep this order in step with the
        // ListScreen signature.
        ProfileComposables.ListScreen(this.items, this.showHeader, this.showFooter, this.showDivider, this.title, this.content, this.onRefresh, this.onSelect, this.onLoadMore, this.onRetry, this.focusNavigator, this.tab, this.state, composer, changed);
        return Unit.INSTANCE;
    }
}
