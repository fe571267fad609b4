/*
 * Packs six small coroutine lambda bodies into one SuspendLambda class, and kind chooses the body.
 * Kinds 0 to 2 take MutablePreferences and remove keys from it. Kinds 3 to 5 take a
 * SharingCommand, a DataStore State or a Recomposer.State and answer a yes-or-no test. A caller's
 * invoke builds a fresh instance through create, stores the argument in L$0 and runs invokeSuspend
 * at once. No body ever returns COROUTINE_SUSPENDED, so each call finishes in a single step.
 */
package com.dalnedex.app.core.store;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.SharingCommand;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.compose.runtime.Recomposer;
import kotlin.jvm.functions.Function2;

public final class StoreSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    /**
     * Fixed at construction; values 0 to 4 select their own body, and any other value behaves as 5
     * in both create and invokeSuspend.
     */
    public final int kind;

    /**
     * The arity goes to SuspendLambda unchanged; create always passes 2, one argument plus the
     * continuation.
     */
    public StoreSuspendLambda(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Every call makes a new instance, so separate invocations never share L$0; the default
        // branch turns any kind outside 0 to 4, such as 9 or -1, into 5.
        switch (kind) {
            case 0:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 0, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
            case 1:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 1, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
            case 2:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 2, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
            case 3:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 3, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
            case 4:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 4, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
            default:
                {
                    StoreSuspendLambda lambda = new StoreSuspendLambda(2, 5, continuation);
                    lambda.L$0 = obj;
                    return lambda;
                }
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Kinds 0 to 2 drop what invokeSuspend returns and give Unit, because those bodies only
        // edit the preferences; kinds 3 to 5 pass the Boolean result through. An argument of the
        // wrong type for the kind fails at the cast with ClassCastException, while null passes the
        // cast.
        switch (kind) {
            case 0:
                {
                    StoreSuspendLambda lambda = (StoreSuspendLambda) create((MutablePreferences) obj, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    StoreSuspendLambda lambda = (StoreSuspendLambda) create((MutablePreferences) obj, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    StoreSuspendLambda lambda = (StoreSuspendLambda) create((MutablePreferences) obj, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                return ((StoreSuspendLambda) create((SharingCommand) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((StoreSuspendLambda) create((State) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StoreSuspendLambda) create((Recomposer.State) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        // Serves as the false answer of kinds 3 and 5; the boolean result is boxed to Boolean on
        // return.
        boolean defaultResult = false;
        Unit unit = Unit.INSTANCE;
        // kind selects which of the merged lambda bodies runs
        switch (kind) {
            case 0:
                {
                    MutablePreferences preferences = (MutablePreferences) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the resume value is a failed Result, so in that case no key is
                    // removed; the Unit that invoke passes never fails.
                    ResultKt.throwOnFailure(obj);
                    // A null L$0 throws NullPointerException here; removing an absent key leaves
                    // the preferences as they were.
                    preferences.remove(ConfigStore.PRIMARY_KEY);
                    return unit;
                }
            case 1:
                {
                    MutablePreferences preferences = (MutablePreferences) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    preferences.remove(ConfigStore.SECONDARY_KEY);
                    return unit;
                }
            case 2:
                {
                    MutablePreferences preferences = (MutablePreferences) this.L$0;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // Both keys are cleared in this one block, so the edit that runs it drops them
                    // together.
                    preferences.remove(StoreKeys.FIRST_KEY);
                    preferences.remove(StoreKeys.SECOND_KEY);
                    return unit;
                }
            case 3:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // For example STOP gives true and START gives false; a null L$0 also gives
                    // true, since null differs from START.
                    return (SharingCommand) this.L$0 != SharingCommand.START ? true : defaultResult;
                }
            case 4:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // Any state that is not a Final gives true. A null L$0 also gives true,
                    // since instanceof is false for null.
                    return !((State) this.L$0 instanceof Final);
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // Only ShutDown gives true; any other Recomposer state, or null, gives false.
                    return (Recomposer.State) this.L$0 == Recomposer.State.ShutDown ? true : defaultResult;
                }
        }
    }
}
