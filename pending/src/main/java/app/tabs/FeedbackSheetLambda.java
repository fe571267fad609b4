/*
 * Captures the arguments for one of two composables and replays them when invoked with a Composer.
 * The constructor used fixes $$delegatedProperties: 0 routes invoke to AppUtils.TabBarSection, and
 * any other value routes it to HomeScreenKt.HomeBody. Both targets receive the same twelve values
 * in the same order, with the stored changed mask given its lowest bit before the call.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home.feed2.FocusNavigator;
import app.home.feed2.HomeScreenKt;
import app.util.media.AppUtils;
import java.util.List;

public final class FeedbackSheetLambda implements Function2 {
    /**
     * Variant tag written only by the constructors, 0 by the first and 1 by the second; invoke
     * reads it to pick the target.
     */
    public final int $$delegatedProperties;
    public final List $items;
    public final FeedTab $tab;
    public final Function1 $onSelect;
    public final Function1 $onDismiss;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final boolean $active;
    public final FocusNavigator $state;
    public final Function1 $onRetry;
    public final Modifier $modifier;
    public final int $$changed;

    public FeedbackSheetLambda(List items, FeedTab tab, Function1 onSelect, Function1 onDismiss,
            boolean enabled, Function0 onClick, boolean active, FocusNavigator state,
            Function1 onRetry, Modifier modifier, int changed) {
        this.$$delegatedProperties = 0;
        this.$items = items;
        this.$tab = tab;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$active = active;
        this.$state = state;
        this.$onRetry = onRetry;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    /**
     * Fills the same fields as the first constructor but takes them in a different order, with
     * enabled and state right after tab, so the two signatures differ by type and callers must
     * match this order to get tag 1.
     */
    public FeedbackSheetLambda(List items, FeedTab tab, boolean enabled, FocusNavigator state,
            Function1 onSelect, Function1 onDismiss, Function0 onClick, boolean active,
            Function1 onRetry, Modifier modifier, int changed) {
        this.$$delegatedProperties = 1;
        this.$items = items;
        this.$tab = tab;
        this.$enabled = enabled;
        this.$state = state;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$onClick = onClick;
        this.$active = active;
        this.$onRetry = onRetry;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Example: an object built with the second constructor has tag 1, misses case 0 and lands
        // in default, calling HomeBody.
        switch (this.$$delegatedProperties) {
            case 0: {
                Composer composer = (Composer) o1;
                // The changed mask comes first and the composer sits in the middle here, unlike
                // the constructor order; both branches pass the values identically.
                AppUtils.TabBarSection(
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$tab, this.$state, this.$items, this.$modifier,
                        composer, this.$onClick, this.$onSelect, this.$onDismiss, this.$onRetry,
                        this.$enabled, this.$active);
                break;
            }
            default: {
                Composer composer = (Composer) o1;
                HomeScreenKt.HomeBody(
                        RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$tab, this.$state, this.$items, this.$modifier,
                        composer, this.$onClick, this.$onSelect, this.$onDismiss, this.$onRetry,
                        this.$enabled, this.$active);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
