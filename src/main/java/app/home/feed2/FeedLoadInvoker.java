/*
 * Stores every argument of HomeTabsKt.RecommendSlotList so that Compose can re-run it as a
 * Function2. The Object-typed invoke casts the composer and calls the typed invoke. The typed
 * invoke normalizes both flag words through updateChangedFlags and forwards all twelve stored
 * values with them. The result is Unit.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedLoadInvoker implements Function2 {
    public final List items;
    public final HomeViewModel loader;
    public final FocusController controller;
    public final FocusNavigator actions;
    public final RecyclerView.RecycledViewPool scope;
    public final int pageIndex;
    public final boolean refresh;
    public final ResettableCounters resetter;
    public final int limit;
    public final Function1 onPage;
    public final Function2 onEmpty;
    public final Function2 onError;
    /**
     * changeFlags and changeFlagsExtra become RecommendSlotList's two trailing flag arguments.
     */
    public final int changeFlags;
    public final int changeFlagsExtra;

    public FeedLoadInvoker(List items, HomeViewModel loader, FocusController controller, FocusNavigator actions, RecyclerView.RecycledViewPool scope, int pageIndex, boolean refresh, ResettableCounters resetter, int limit, Function1 onPage, Function2 onEmpty, Function2 onError, int changeFlags, int changeFlagsExtra) {
        this.items = items;
        this.loader = loader;
        this.controller = controller;
        this.actions = actions;
        this.scope = scope;
        this.pageIndex = pageIndex;
        this.refresh = refresh;
        this.resetter = resetter;
        this.limit = limit;
        this.onPage = onPage;
        this.onEmpty = onEmpty;
        this.onError = onError;
        this.changeFlags = changeFlags;
        this.changeFlagsExtra = changeFlagsExtra;
    }

    public final void invoke(Composer composer, int changed) {
        // Only the first word gets 1 ORed in before normalization; the extra word is normalized as
        // stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
        int extraFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlagsExtra);
        HomeTabsKt.RecommendSlotList(this.items, this.loader, this.controller, this.actions, this.scope, this.pageIndex, this.refresh, this.resetter, this.limit, this.onPage, this.onEmpty, this.onError, composer, flags, extraFlags);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Unboxes changed through Number, so any boxed integer type is accepted, and returns Unit
        // as Function2 requires.
        this.invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
