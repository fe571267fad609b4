/*
 * Runs a one-time reload of a ProfileViewModel as a coroutine body. When the captured refresh flag
 * is true and the view model's initialLoadStarted flag is still false, it sets that flag and calls
 * reload. create builds a fresh instance for each start, invoke creates that instance and runs it
 * at once, and invokeSuspend does the work without suspending. The two caseIndex branches run
 * identical code, so the index changes no behaviour.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

public final class AccountRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create maps 0 to 0 and every other value to 1, so an instance made with 7 produces copies
     * tagged 1.
     */
    public final int caseIndex;
    public final boolean refreshRequested;
    public final ProfileViewModel repository;

    public AccountRefreshCoroutine(boolean refreshRequested, ProfileViewModel homeFeedRefreshCoordinator, Continuation continuation, int caseIndex) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.refreshRequested = refreshRequested;
        this.repository = homeFeedRefreshCoordinator;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int index = this.caseIndex;
        ProfileViewModel homeFeedRefreshCoordinator = this.repository;
        switch (index) {
            case 0:
                return new AccountRefreshCoroutine(this.refreshRequested, homeFeedRefreshCoordinator, continuation, 0);
            default:
                return new AccountRefreshCoroutine(this.refreshRequested, homeFeedRefreshCoordinator, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.caseIndex;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (index) {
            case 0:
                // invokeSuspend is called directly on the new instance and its result is dropped.
                // That works because it returns Unit on every path rather than
                // COROUTINE_SUSPENDED.
                AccountRefreshCoroutine accountRefreshCoroutine = (AccountRefreshCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                accountRefreshCoroutine.invokeSuspend(unit);
                return unit;
            default:
                AccountRefreshCoroutine accountRefreshCoroutine2 = (AccountRefreshCoroutine) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                accountRefreshCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        ProfileViewModel homeFeedRefreshCoordinator = this.repository;
        boolean requested = this.refreshRequested;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (index) {
            case 0:
                // Rethrows when obj holds a failed Result; otherwise obj is not used.
                ResultKt.throwOnFailure(obj);
                // The flag is set before reload. A second launch, or a re-entry from
                // inside that call, sees it set and skips the load. Nothing happens when no
                // refresh was requested.
                if (requested && !homeFeedRefreshCoordinator.initialLoadStarted) {
                    homeFeedRefreshCoordinator.initialLoadStarted = true;
                    homeFeedRefreshCoordinator.reload();
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                if (requested && !homeFeedRefreshCoordinator.initialLoadStarted) {
                    homeFeedRefreshCoordinator.initialLoadStarted = true;
                    homeFeedRefreshCoordinator.reload();
                }
                return unit;
        }
    }
}
