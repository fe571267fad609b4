/*
 * Holds every argument of one ProfileContentPane call so the pane can be drawn again from a
 * two-argument Compose callback. The constructor copies twenty-five values into final fields.
 * invoke casts its first argument to Composer, ignores the second, refreshes the three changed
 * words and hands everything to the pane in a fixed order. Because the fields are final, each
 * invoke passes the same references the constructor received.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.tabs.FeedTab;
import app.home.feed2.FocusNavigator;
import app.home.feed2.Region2;

import java.util.List;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeContentLambda implements Function2 {
    public final List pageItems;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final String titleText;
    public final String subtitleText;
    public final Function2 content;
    public final Function0 onRetry;
    public final Function1 onItemClick;
    public final boolean showLoading;
    public final Modifier modifier;
    public final Object key;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    public final Region2 mode;
    public final RecyclerView.RecycledViewPool state;
    /**
     * flags is an ordinary pane argument passed in its own position; it is separate from the three
     * changed words and from defaultFlags.
     */
    public final int flags;
    public final PaddingValues contentPadding;
    public final boolean enabled;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    /**
     * changed, changed1 and changed2 are change-tracking words that the pane takes after the
     * Composer. They go through updateChangedFlags on each invoke and are never passed raw.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * defaultFlags reaches the pane exactly as stored and never goes through updateChangedFlags.
     */
    public final int defaultFlags;

    public ComposeContentLambda(
            List pageItems, boolean showHeader, boolean showFooter, boolean showDivider,
            String titleText, String subtitleText, Function2 content, Function0 onRetry,
            Function1 onItemClick, boolean showLoading, Modifier modifier, Object key,
            FocusNavigator focusNavigator, FeedTab tab, Region2 mode, RecyclerView.RecycledViewPool state, int flags,
            PaddingValues contentPadding, boolean enabled, Function0 onFirstAction, Function0 onSecondAction,
            int changed, int changed1, int changed2, int defaultFlags) {
        this.pageItems = pageItems;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showDivider = showDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.content = content;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.showLoading = showLoading;
        this.modifier = modifier;
        this.key = key;
        this.focusNavigator = focusNavigator;
        this.tab = tab;
        this.mode = mode;
        this.state = state;
        this.flags = flags;
        this.contentPadding = contentPadding;
        this.enabled = enabled;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // Only the first word gets its low bit forced with | 1, while changed1 and changed2 are
        // passed through as stored. For example, a stored changed of 0 becomes
        // updateChangedFlags(1), but a changed1 of 0 stays updateChangedFlags(0).
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // The argument order must match the ProfileContentPane signature exactly. Four booleans,
        // two Strings and two Function0 callbacks sit side by side, so a swap still compiles.
        ProfileComposables.ProfileContentPane(this.pageItems, this.showHeader, this.showFooter, this.showDivider, this.titleText, this.subtitleText, this.content, this.onRetry, this.onItemClick, this.showLoading, this.modifier, this.key, this.focusNavigator, this.tab, this.mode, this.state, this.flags, this.contentPadding, this.enabled, this.onFirstAction, this.onSecondAction, composer, updatedChanged, updatedChanged1, updatedChanged2, this.defaultFlags);
        // Unit satisfies the Function2 contract; callers read nothing from the result.
        return Unit.INSTANCE;
    }
}
