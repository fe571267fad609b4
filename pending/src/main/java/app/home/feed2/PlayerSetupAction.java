package app.home.feed2;

/**
 * Composable lambda that calls HomeTabs again with the fifteen captured values.
 */
public final class PlayerSetupAction implements yd.e_2 {
    public final gb.s_2 scope;
    public final HomeViewModel dataSource;
    public final yd.e_2 onItem;
    public final yd.c_2 onClick;
    public final yd.c_2 onSwipe;
    public final int pageSize;
    public final yd.c_2 onLoad;
    public final FocusNavigator adapter;
    public final c8.h1_2 host;
    public final FocusController binder;
    public final int count;
    public final boolean enabled;
    public final ResettableCounters listener;
    public final int columns;
    public final int offset;

    public PlayerSetupAction(gb.s_2 scope, HomeViewModel dataSource, yd.e_2 onItem, yd.c_2 onClick, yd.c_2 onSwipe, int pageSize, yd.c_2 onLoad, FocusNavigator adapter, c8.h1_2 host, FocusController binder, int count,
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
        x0.k_2 composer = (x0.k_2) value1;
        // The first changed value is columns with bit 0 forced on. The second is offset with no
        // bit forced. Swapping them would mix up the two mask arguments HomeTabs receives.
        int changed = x0.q_2.J(columns | 1);
        int changed1 = x0.q_2.J(offset);
        // pageSize and count are passed in the same positions they were captured in.
        HomeTabsKt.HomeTabs(scope, dataSource, onItem, onClick, onSwipe, pageSize, onLoad, adapter, host, binder, count, enabled, listener, composer, changed, changed1);
        return kd.f0_2.a;
    }
}
