/*
 * A two-argument Compose callback that redraws one of four ProfileComposables panes, using the
 * navigator, tab and action captured at construction. invoke casts its first argument to Composer
 * and ignores the second. It then picks the pane from branch: 0 gives TabPane, 1 ActionPane, 2
 * FocusPane, and any other value NavigatorPane. It returns Unit.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.tabs.FeedTab;
import app.home.feed2.FocusNavigator;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeBranchLambda implements Function2 {
    public final int branch;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    public final Function0 onAction;

    public ComposeBranchLambda(FocusNavigator focusNavigator, FeedTab tab, Function0 onAction, int changed, int branch) {
        this.branch = branch;
        this.focusNavigator = focusNavigator;
        this.tab = tab;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        int branch = this.branch;
        Composer composer = (Composer) o1;
        // Branch values outside 0 to 2, negatives included, all fall to NavigatorPane, so a branch
        // of 7 draws the same pane as 3.
        switch (branch) {
            case 0: {
                // Every branch builds its changed word from the constant 1, not from a stored
                // value, so each pane gets the same flags on every invoke.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileComposables.TabPane(this.focusNavigator, this.tab, this.onAction, composer, changed);
                break;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileComposables.ActionPane(this.focusNavigator, this.tab, this.onAction, composer, changed);
                break;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileComposables.FocusPane(this.focusNavigator, this.tab, this.onAction, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileComposables.NavigatorPane(this.focusNavigator, this.tab, this.onAction, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
