/*
 * Captures fifteen DetailScreen arguments so the detail screen can be redrawn from a two-argument
 * Compose callback. invoke casts its first argument to Composer and ignores the second. It then
 * calls ProfileComposables.DetailScreen with the stored values in declaration order, followed by
 * the Composer and a changed word built from 1. The fields are final, so repeated invokes pass
 * identical references.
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

public final class ComposeDetailLambda implements Function2 {
    public final List sectionItems;
    public final String sectionTitle;
    public final List sectionEntries;
    public final boolean showSection;
    public final boolean showBadge;
    public final boolean expanded;
    public final String label;
    public final Function1 onSelect;
    public final Function2 content;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function0 onAction;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    /**
     * state is a RecyclerView view pool. It is handed to DetailScreen as the last value argument,
     * right after tab and before the Composer.
     */
    public final RecyclerView.RecycledViewPool state;

    public ComposeDetailLambda(
            List sectionItems, String sectionTitle, List sectionEntries, boolean showSection,
            boolean showBadge, boolean expanded, String label, Function1 onSelect,
            Function2 content, Function0 onClick, Function0 onDismiss, Function0 onAction,
            FocusNavigator focusNavigator, FeedTab tab, RecyclerView.RecycledViewPool state, int changed) {
        this.sectionItems = sectionItems;
        this.sectionTitle = sectionTitle;
        this.sectionEntries = sectionEntries;
        this.showSection = showSection;
        this.showBadge = showBadge;
        this.expanded = expanded;
        this.label = label;
        this.onSelect = onSelect;
        this.content = content;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
        this.focusNavigator = focusNavigator;
        this.tab = tab;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Building the word from the constant 1 means every invoke gives DetailScreen the same
        // changed flags, however the callback was constructed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match DetailScreen. Two Lists, two Strings, three booleans and three
        // Function0 callbacks sit side by side, so a swap compiles silently.
        ProfileComposables.DetailScreen(this.sectionItems, this.sectionTitle, this.sectionEntries, this.showSection, this.showBadge, this.expanded, this.label, this.onSelect, this.content, this.onClick, this.onDismiss, this.onAction, this.focusNavigator, this.tab, this.state, composer, changed);
        return Unit.INSTANCE;
    }
}
