/*
 * Runs one of two suspend bodies as a coroutine lambda, chosen by the state field that each
 * constructor fixes. With state 0, built from the player effect arguments, it closes the active
 * overlay when one is showing, hands a fresh PlayerDebugSnapshot to the function held in a
 * MutableState and clears a flag on the model holder. With state 1, built from a shared element
 * node, selection item, action config and dispatch lambda, it launches two child coroutines into
 * the scope it receives. The runtime calls invoke, which goes through create to get a fresh copy
 * with the same fields, then runs invokeSuspend on that copy.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import app.actions.ActionConfig;
import app.dispatch.DispatchLambda;
import app.items.SelectionItem;
import app.flow2.SharedElementNode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ActionCoroutine extends SuspendLambda implements Function2 {
    public final Object $onRetry;
    public final Object $retryLabel;
    /**
     * Holds the PlayerScreenEffectArgs for state 0; for state 1 it starts null and create fills it
     * with the CoroutineScope that invokeSuspend launches into.
     */
    public Object receiver;
    public final Object label;
    /**
     * Either 0 or 1, set only by the constructors; every method branches on it, and any value
     * other than 0 takes the state-1 path.
     */
    public final int state;
    public final Object owner;

    public ActionCoroutine(PlayerScreenEffectArgs playerScreenEffectArgs, PlayerControlsController playerControlsController, Function1 function1, MutableState mutableState, ModelStateHolder modelStateHolder, Continuation continuation) {
        super(2, continuation);
        this.state = 0;
        this.receiver = playerScreenEffectArgs;
        this.owner = playerControlsController;
        this.label = function1;
        this.$retryLabel = mutableState;
        this.$onRetry = modelStateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The state-0 copy ignores obj, since its body needs no scope; the state-1 copy must store
        // obj as receiver, or its invokeSuspend would find no scope to launch into.
        switch (this.state) {
            case 0:
                return new ActionCoroutine((PlayerScreenEffectArgs) this.receiver, (PlayerControlsController) this.owner, (Function1) this.label, (MutableState) this.$retryLabel, (ModelStateHolder) this.$onRetry, continuation);
            default:
                ActionCoroutine actionCoroutine = new ActionCoroutine((SharedElementNode) this.owner, (SelectionItem) this.label, (ActionConfig) this.$retryLabel, (DispatchLambda) this.$onRetry, continuation);
                actionCoroutine.receiver = obj;
                return actionCoroutine;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.state;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // State 0 runs the body on the new copy and returns Unit whatever invokeSuspend
                // gives back; state 1 returns invokeSuspend's result directly.
                ActionCoroutine actionCoroutine = (ActionCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                actionCoroutine.invokeSuspend(unit);
                return unit;
            default:
                return ((ActionCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.state;
        Object obj2 = this.$onRetry;
        Object obj3 = this.$retryLabel;
        Object obj4 = this.label;
        Object obj5 = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any work is done.
                ResultKt.throwOnFailure(obj);
                // Nothing happens when no overlay is active; otherwise the overlay is dismissed
                // with the held callback first, then the function currently in the MutableState
                // receives a new snapshot, then the flag is set to false.
                if (((PlayerScreenEffectArgs) this.receiver).uiState.activeOverlay != null) {
                    ((PlayerControlsController) obj5).dismiss((Function1) obj4);
                    ((Function1) ((MutableState) obj3).getValue()).invoke(new PlayerDebugSnapshot());
                    ((ModelStateHolder) obj2).setFlag(false);
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                // Both children start in the receiver scope with default start and no extra
                // context, so they run alongside each other; the first gets the node, item and
                // config, the second the node and dispatch lambda, and the Job of the second is
                // the value returned.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundActionCoroutine((SharedElementNode) this.owner, (SelectionItem) this.label, (ActionConfig) this.$retryLabel, null, 12));
                return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MultiStepCoroutine((SharedElementNode) this.owner, (DispatchLambda) this.$onRetry, null, 17));
        }
    }

    public ActionCoroutine(SharedElementNode sharedElementNode, SelectionItem selectionItem, ActionConfig actionConfig, DispatchLambda dispatchLambda, Continuation continuation) {
        super(2, continuation);
        // Leaves receiver null until create copies this lambda with a scope.
        this.state = 1;
        this.owner = sharedElementNode;
        this.label = selectionItem;
        this.$retryLabel = actionConfig;
        this.$onRetry = dispatchLambda;
    }
}
