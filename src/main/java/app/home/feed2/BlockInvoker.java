/*
 * Each constructor fixes mode and spreads its arguments over the shared fields. invoke casts them
 * back to the types that mode's HomeTabsKt composable expects and passes along the Composer
 * received as the first argument. One field holds different types per mode: owner is a
 * HomeViewModel, FeedTab, Function2 or FocusController, and config is a Function1, Modifier or
 * FocusController. The second argument is ignored and Unit is always returned.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.recyclerview.widget.RecyclerView;
import app.tabs.FeedTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda that re-invokes one of the home tab composables, selected by mode.
public final class BlockInvoker implements Function2 {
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

    /**
     * Mode 0, replayed as TodayWatchSection; the ResettableCounters go into resource.
     */
    public BlockInvoker(HomeViewModel owner, Function1 handler, Function1 config, FocusNavigator state, RecyclerView.RecycledViewPool provider, int index, boolean flag, ResettableCounters resettableCounters, int flags) {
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
     * Mode 1, replayed as TabSection. Here index feeds the changed mask and flags is passed
     * through unchanged as the last argument, unlike the other three modes.
     */
    public BlockInvoker(FeedTab feedTab, FocusNavigator state, boolean flag, Region2 region2, Modifier modifier, Function0 function0, ComposableLambda composableLambda, int index, int flags) {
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
     * Sets mode 3, which invoke reaches through its default branch; the FocusController is stored
     * in owner.
     */
    public BlockInvoker(Function1 handler, Function1 config, FocusNavigator state, RecyclerView.RecycledViewPool provider, FocusController focusController, int index, boolean flag, ResettableCounters resource, int flags) {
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

    /**
     * Mode 2, replayed as LiveTabContent; the FocusController is stored in config, not in owner as
     * in mode 3.
     */
    public BlockInvoker(Function2 owner, Function1 handler, FocusNavigator state, RecyclerView.RecycledViewPool provider, FocusController focusController, int index, boolean flag, ResettableCounters resource, int flags) {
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
        Composer composer = (Composer) value1;
        switch (mode) {
            case 0:
                // Bit 0 is set before the mask is updated, so flags 6 becomes 7 and flags 7 stays
                // 7; modes 2 and 3 do the same.
                HomeTabsKt.TodayWatchSection((HomeViewModel) owner, (Function1) handler, (Function1) config, state, (RecyclerView.RecycledViewPool) provider, index, flag, (ResettableCounters) resource, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 1:
                // The mask source is index, so index 4 gives updateChangedFlags(5), and the raw
                // flags follow the mask. The ComposableLambda stored in resource is cast to
                // Function2 here.
                HomeTabsKt.TabSection((FeedTab) owner, state, flag, (Region2) handler, (Modifier) config, (Function0) provider, (Function2) resource, composer, RecomposeScopeImplKt.updateChangedFlags(index | 1), flags);
                break;
            case 2:
                HomeTabsKt.LiveTabContent((Function2) owner, (Function1) handler, state, (RecyclerView.RecycledViewPool) provider, (FocusController) config, index, flag, (ResettableCounters) resource, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            default:
                HomeTabsKt.VideoTabContent((Function1) handler, (Function1) config, state, (RecyclerView.RecycledViewPool) provider, (FocusController) owner, index, flag, (ResettableCounters) resource, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
