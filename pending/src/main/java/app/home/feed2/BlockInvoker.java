package app.home.feed2;

// Recomposition lambda that re-invokes one of the home tab composables, selected by mode.
public final class BlockInvoker implements yd.e_2 {
    public final int mode;
    public final Object owner;
    public final FocusNavigator state;
    public final boolean flag;
    public final Object handler;
    public final Object config;
    public final Object provider;
    public final Object resource;
    public final int index;
    public final int flags;

    public BlockInvoker(HomeViewModel owner, yd.c_2 handler, yd.c_2 config, FocusNavigator state, c8.h1_2 provider, int index, boolean flag, ResettableCounters resettableCounters, int flags) {
        mode = 0;
        this.owner = owner;
        this.handler = handler;
        this.config = config;
        this.state = state;
        this.provider = provider;
        this.index = index;
        this.flag = flag;
        this.resource = resettableCounters;
        this.flags = flags;
    }

    /**
     * In mode 1 index and flags swap roles. index gets bit 0 set and goes through J, while flags
     * is passed to TabSection as given.
     */
    public BlockInvoker(gb.s_2 feedTab, FocusNavigator state, boolean flag, Region2 region2, n1.p_2 modifier, yd.a_2 function0, h1.g_2 composableLambda, int index, int flags) {
        mode = 1;
        owner = feedTab;
        this.state = state;
        this.flag = flag;
        handler = region2;
        config = modifier;
        provider = function0;
        resource = composableLambda;
        this.index = index;
        this.flags = flags;
    }

    /**
     * Mode 3 stores the FocusController in owner, while mode 2 stores it in config. The casts in
     * invoke depend on that placement.
     */
    public BlockInvoker(yd.c_2 handler, yd.c_2 config, FocusNavigator state, c8.h1_2 provider, FocusController focusController, int index, boolean flag, ResettableCounters resource, int flags) {
        mode = 3;
        this.handler = handler;
        this.config = config;
        this.state = state;
        this.provider = provider;
        owner = focusController;
        this.index = index;
        this.flag = flag;
        this.resource = resource;
        this.flags = flags;
    }

    public BlockInvoker(yd.e_2 owner, yd.c_2 handler, FocusNavigator state, c8.h1_2 provider, FocusController focusController, int index, boolean flag, ResettableCounters resource, int flags) {
        mode = 2;
        this.owner = owner;
        this.handler = handler;
        this.state = state;
        this.provider = provider;
        config = focusController;
        this.index = index;
        this.flag = flag;
        this.resource = resource;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        x0.k_2 composer = (x0.k_2) value1;
        // Every mode except 1 passes flags with bit 0 forced on. The default branch serves mode 3
        // and any other value.
        switch (mode) {
            case 0:
                HomeTabsKt.TodayWatchSection((HomeViewModel) owner, (yd.c_2) handler, (yd.c_2) config, state, (c8.h1_2) provider, index, flag, (ResettableCounters) resource, composer, x0.q_2.J(flags | 1));
                break;
            case 1:
                HomeTabsKt.TabSection((gb.s_2) owner, state, flag, (Region2) handler, (n1.p_2) config, (yd.a_2) provider, (h1.g_2) resource, composer, x0.q_2.J(index | 1), flags);
                break;
            case 2:
                HomeTabsKt.LiveTabContent((yd.e_2) owner, (yd.c_2) handler, state, (c8.h1_2) provider, (FocusController) config, index, flag, (ResettableCounters) resource, composer, x0.q_2.J(flags | 1));
                break;
            default:
                HomeTabsKt.VideoTabContent((yd.c_2) handler, (yd.c_2) config, state, (c8.h1_2) provider, (FocusController) owner, index, flag, (ResettableCounters) resource, composer, x0.q_2.J(flags | 1));
                break;
        }
        return kd.f0_2.a;
    }
}
