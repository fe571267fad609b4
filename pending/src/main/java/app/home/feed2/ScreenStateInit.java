/*
 * Installs a fresh callback set on the focus coordinator each time it is invoked, replacing
 * whatever hooks it held before. Six of the nine callbacks capture stateA together with their own
 * state, four of them as FeedVisibilityCheck variants 1 to 4. The remaining three wrap the
 * prefetcher, the focus controller and a default provider.
 */
package app.home.feed2;

import focus.FocusCoordinator;

import app.compose.core.PrefetcherAction;
import app.deferred.DefaultProviders;
import app.player.DispatchFunction;
import dispatch.DispatchLambda;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class ScreenStateInit implements Function0 {
    public final FocusCoordinator owner;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;
    public final RecyclerPrefetcher repository;
    public final FocusController store;
    public final MutableState stateG;
    public final MutableState stateH;

    public ScreenStateInit(FocusCoordinator owner, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, MutableState stateE, MutableState stateF, RecyclerPrefetcher repository, FocusController store, MutableState stateG, MutableState stateH, ViewHolderRef holder) {
        this.owner = owner;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.repository = repository;
        this.store = store;
        this.stateG = stateG;
        this.stateH = stateH;
    }



    @Override
    public final Object invoke() {
        // The callbacks are built and assigned in one step, so the coordinator never sees a partly
        // filled set; the trailing 25 goes to Callbacks as is.
        this.owner.hooks = new Callbacks(new FilterConfigAction(this.stateA, this.stateB, this.stateC, 1), new FeedVisibilityCheck(this.stateA, this.stateD, 1), new FeedVisibilityCheck(this.stateA, this.stateE, 2), new FeedVisibilityCheck(this.stateA, this.stateF, 3), new PrefetcherAction(3, this.repository), new DispatchFunction(26, this.store), new DispatchLambda(this.store, this.stateG, this.stateA, 8), new FeedVisibilityCheck(this.stateA, this.stateH, 4), new DefaultProviders(14), 25);
        return Unit.INSTANCE;
    }
}
