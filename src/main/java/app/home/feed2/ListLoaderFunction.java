/*
 * Keeps the feed tab's scope, items, view model, focus helpers, pools, counters and callbacks as
 * final fields. On every invoke it passes them unchanged to FeedTabContent, so each recomposition
 * of that scope sees the values captured when this object was built. Nothing is recomputed between
 * calls; the only per-call inputs are the Composer and the change argument.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.tabs.FeedTab;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-runs FeedTabContent with the captured arguments when Compose recomposes this scope. It is
 * invoked with a Composer and a boxed change int.
 */
public final class ListLoaderFunction implements Function2 {
    public final Function3 onProgress;
    public final Function2 onRetry;
    public final ChannelStateMap pager;
    public final Function2 onEmpty;
    public final FeedTab scope;
    public final int limit;
    public final Function0 onComplete;
    public final Function1 onSuccess;
    public final List items;
    public final int page;
    public final RecyclerPools mapper;
    public final Function1 onError;
    public final boolean enabled;
    public final Function1 onStart;
    public final Function1 onResult;
    public final Function2 onFinish;
    /**
     * Forwarded as an ordinary FeedTabContent argument; it plays no part in building the change
     * words.
     */
    public final int flags;
    public final HomeViewModel loader;
    public final Function2 onDone;
    public final FocusController filter;
    public final Function2 onCancel;
    public final FocusNavigator sorter;
    public final ResettableCounters config;

    public ListLoaderFunction(FeedTab scope, List items, HomeViewModel loader, int page, ChannelStateMap pager, FocusController filter, FocusNavigator sorter, RecyclerPools mapper, int limit, boolean enabled, ResettableCounters config, Function1 onStart, Function1 onSuccess, Function1 onError, Function2 onRetry, Function2 onCancel, Function2 onEmpty, Function2 onFinish, Function0 onComplete, Function3 onProgress, Function1 onResult, int flags, Function2 onDone, int unused) {
        this.scope = scope;
        this.items = items;
        this.loader = loader;
        this.page = page;
        this.pager = pager;
        this.filter = filter;
        this.sorter = sorter;
        this.mapper = mapper;
        this.limit = limit;
        this.enabled = enabled;
        this.config = config;
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onEmpty = onEmpty;
        this.onFinish = onFinish;
        this.onComplete = onComplete;
        this.onProgress = onProgress;
        this.onResult = onResult;
        this.flags = flags;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).getClass();
        Composer composer2 = (Composer)composer;
        // This local flags is the first change word. It is built from 1 alone, not from the
        // captured field of the same name; the other two of FeedTabContent's 23 parameters' words
        // are 0.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The arguments follow constructor order. Many share a type, such as the several Function2
        // callbacks, so swapping two of them would still compile but wire each one to the other's
        // slot.
        HomeTabsKt.FeedTabContent(this.scope, this.items, this.loader, this.page, this.pager, this.filter, this.sorter, this.mapper, this.limit, this.enabled, this.config, this.onStart, this.onSuccess, this.onError, this.onRetry, this.onCancel, this.onEmpty, this.onFinish, this.onComplete, this.onProgress, this.onResult, this.flags, this.onDone, composer2, flags,
                RecomposeScopeImplKt.updateChangedFlags(0), RecomposeScopeImplKt.updateChangedFlags(0));
        return Unit.INSTANCE;
    }
}
