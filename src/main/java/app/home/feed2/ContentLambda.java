/*
 * Re-runs HomeTabsKt.RecommendTabSection with the view model, navigator and fraction captured on
 * the original call. The incoming int is ignored, and the captured mask gets bit 0 set so the
 * section runs rather than skips.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final HomeViewModel viewModel;
    public final FocusNavigator focusNavigator;
    public final float fraction;
    public final int changed;

    public ContentLambda(HomeViewModel homeViewModel, FocusNavigator focusNavigator, float f, int n) {
        this.viewModel = homeViewModel;
        this.focusNavigator = focusNavigator;
        this.fraction = f;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {

        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        HomeTabsKt.RecommendTabSection(this.viewModel, this.focusNavigator, this.fraction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;

    }
}
