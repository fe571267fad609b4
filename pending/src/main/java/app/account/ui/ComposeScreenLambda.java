package app.account.ui;

import app.tabs.FeedTab;
import app.home.feed2.FocusNavigator;

import java.util.List;

/**
 * Re-invokes ProfileComposables.ListScreen with the captured arguments. The changed constructor
 * argument is dropped, and J(1) is passed instead.
 */
public final class ComposeScreenLambda implements yd.e_2 {
    public final List items;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final String title;
    public final yd.e_2 content;
    public final yd.a_2 onRefresh;
    public final yd.c_2 onSelect;
    public final yd.a_2 onLoadMore;
    public final yd.a_2 onRetry;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    public final c8.h1_2 state;

    public ComposeScreenLambda(
            List items, boolean showHeader, boolean showFooter, boolean showDivider,
            String title, yd.e_2 content, yd.a_2 onRefresh, yd.c_2 onSelect,
            yd.a_2 onLoadMore, yd.a_2 onRetry, FocusNavigator focusNavigator, FeedTab tab,
            c8.h1_2 state, int changed) {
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
        x0.k_2 composer = (x0.k_2) o1;
        int changed = x0.q_2.J(1);
        // The order must match ListScreen. onRefresh, onLoadMore and onRetry share a type, so
        // mixing them up still compiles.
        ProfileComposables.ListScreen(this.items, this.showHeader, this.showFooter, this.showDivider, this.title, this.content, this.onRefresh, this.onSelect, this.onLoadMore, this.onRetry, this.focusNavigator, this.tab, this.state, composer, changed);
        return kd.f0_2.a;
    }
}
