package app.tabs;

import app.home.feed2.FocusNavigator;
import app.home.feed2.HomeScreenKt;
import app.util.media.AppUtils;
import java.util.List;

/**
 * Replays the arguments for one of two composables. Tag 0 calls AppUtils.TabBarSection and tag 1
 * calls HomeScreenKt.HomeBody.
 */
public final class FeedbackSheetLambda implements yd.Function2 {
    public final int $$delegatedProperties;
    public final List $items;
    public final FeedTab $tab;
    public final yd.Function1 $onSelect;
    public final yd.Function1 $onDismiss;
    public final boolean $enabled;
    public final yd.Function0 $onClick;
    public final boolean $active;
    public final FocusNavigator $state;
    public final yd.Function1 $onRetry;
    public final n1.Modifier $modifier;
    public final int $$changed;

    public FeedbackSheetLambda(List items, FeedTab tab, yd.Function1 onSelect, yd.Function1 onDismiss,
            boolean enabled, yd.Function0 onClick, boolean active, FocusNavigator state,
            yd.Function1 onRetry, n1.Modifier modifier, int changed) {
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
     * This constructor takes its parameters in a different order from the tag-0 one. Callers must
     * match the order of the constructor they use, or values of the same type get swapped.
     */
    public FeedbackSheetLambda(List items, FeedTab tab, boolean enabled, FocusNavigator state,
            yd.Function1 onSelect, yd.Function1 onDismiss, yd.Function0 onClick, boolean active,
            yd.Function1 onRetry, n1.Modifier modifier, int changed) {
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
        switch (this.$$delegatedProperties) {
            case 0: {
                x0.Composer composer = (x0.Composer) o1;
                // Both branches pass the same fields in the same order. Only the called function
                // differs, and bit 1 of the change flags is always set.
                AppUtils.TabBarSection(
                        x0.q_2.J(this.$$changed | 1), this.$tab, this.$state, this.$items, this.$modifier,
                        composer, this.$onClick, this.$onSelect, this.$onDismiss, this.$onRetry,
                        this.$enabled, this.$active);
                break;
            }
            default: {
                x0.Composer composer = (x0.Composer) o1;
                HomeScreenKt.HomeBody(
                        x0.q_2.J(this.$$changed | 1), this.$tab, this.$state, this.$items, this.$modifier,
                        composer, this.$onClick, this.$onSelect, this.$onDismiss, this.$onRetry,
                        this.$enabled, this.$active);
                break;
            }
        }
        return kd.Unit.INSTANCE;
    }
}
