/*
 * Two-mode coroutine body for a CoroutineScope block. Mode 0 only rethrows a failed resume result,
 * while mode 1 also sets the captured MutableState to null. create builds a fresh instance
 * carrying the same state for each run. invoke runs that instance's body at once with Unit and
 * returns Unit without checking for suspension.
 */
package app.liveplayer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class EnvironmentContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body: 0 is a no-op and any other value behaves as 1.
     */
    public final int mode;
    public final MutableState state;

    public EnvironmentContinuation(MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any non-zero mode becomes 1 in the copy, so a mode of 7 runs the clearing branch.
        switch (this.mode) {
            case 0:
                return new EnvironmentContinuation(this.state, continuation, 0);
            default:
                return new EnvironmentContinuation(this.state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ((EnvironmentContinuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                break;
            default:
                ((EnvironmentContinuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows the exception held by a failed Result; for a normal Unit
                // resume it returns quietly.
                ResultKt.throwOnFailure(obj);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The rethrow happens before the state is touched, so a failed resume leaves the
                // value unchanged.
                ResultKt.throwOnFailure(obj);
                // Anything reading this MutableState sees null after this call.
                this.state.setValue(null);
                return unit;
        }
    }
}
