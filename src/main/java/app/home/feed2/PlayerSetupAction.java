/*
 * Holds the thirteen arguments DynamicTabContent takes plus two mask sources, columns and offset.
 * When Compose invokes it with a Composer first, it calls DynamicTabContent with those arguments
 * in constructor order, followed by the Composer and two changed masks. The second argument is
 * ignored and Unit is always returned.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.recyclerview.widget.RecyclerView;
import app.tabs.FeedTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that calls DynamicTabContent again with the fifteen captured values.
 */
public final class PlayerSetupAction implements Function2 {
    public final FeedTab scope;
    public final HomeViewModel dataSource;
    public final Function2 onItem;
    public final Function1 onClick;
    public final Function1 onSwipe;
    public final int pageSize;
    public final Function1 onLoad;
    public final FocusNavigator adapter;
    public final RecyclerView.RecycledViewPool host;
    public final FocusController binder;
    public final int count;
    public final boolean enabled;
    public final ResettableCounters listener;
    /**
     * Never passed as a value; it is used only to build the first changed mask.
     */
    public final int columns;
    /**
     * Likewise feeds only the second changed mask.
     */
    public final int offset;

    /**
     * Each argument is copied into the field of the same name, with no null checks.
     */
    public PlayerSetupAction(FeedTab scope, HomeViewModel dataSource, Function2 onItem, Function1 onClick, Function1 onSwipe, int pageSize, Function1 onLoad, FocusNavigator adapter, RecyclerView.RecycledViewPool host, FocusController binder, int count,
            boolean enabled, ResettableCounters listener, int columns, int offset) {
        this.scope = scope;
        this.dataSource = dataSource;
        this.onItem = onItem;
        this.onClick = onClick;
        this.onSwipe = onSwipe;
        this.pageSize = pageSize;
        this.onLoad = onLoad;
        this.adapter = adapter;
        this.host = host;
        this.binder = binder;
        this.count = count;
        this.enabled = enabled;
        this.listener = listener;
        this.columns = columns;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        Composer composer = (Composer) value1;
        // The first changed value is columns with bit 0 forced on. The second is offset with no
        // bit forced. Swapping them would mix up the two mask arguments DynamicTabContent receives.
        int changed = RecomposeScopeImplKt.updateChangedFlags(columns | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(offset);
        // For columns 4 and offset 4, updateChangedFlags receives 5 and 4 respectively, and both
        // results come last, after the Composer.
        HomeTabsKt.DynamicTabContent(scope, dataSource, onItem, onClick, onSwipe, pageSize, onLoad, adapter, host, binder, count, enabled, listener, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
