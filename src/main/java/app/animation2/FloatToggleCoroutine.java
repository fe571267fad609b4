/*
 * A suspend lambda over three values that returns a clamped Float: the first number when the flag
 * is false, the third when it is true, each passed through PlaybackRateUtils.clampPlaybackRate.
 * invoke copies the arguments into a new instance and runs invokeSuspend at once, so nothing
 * suspends.
 */
package app.animation2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import com.dalnedex.app.core.store.PlaybackRateUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class FloatToggleCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public float value;
    public float alternateValue;
    public boolean useAlternate;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        float initial = ((Number) obj).floatValue();
        boolean enabled = ((Boolean) obj2).booleanValue();
        float alternate = ((Number) obj3).floatValue();
        Continuation<? super Float> continuation = (Continuation) obj4;
        // Arity 4 counts the continuation along with the three values.
        FloatToggleCoroutine floatToggleCoroutine = new FloatToggleCoroutine(4, continuation);
        floatToggleCoroutine.value = initial;
        floatToggleCoroutine.useAlternate = enabled;
        floatToggleCoroutine.alternateValue = alternate;
        return floatToggleCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        float f = value;
        boolean z = useAlternate;
        float f2 = alternateValue;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: invoke(1.0f, true, 2.5f, c) returns clampPlaybackRate(2.5f); with false it
        // returns clampPlaybackRate(1.0f), and the other number is ignored.
        return new Float(!z ? PlaybackRateUtils.clampPlaybackRate(f) : PlaybackRateUtils.clampPlaybackRate(f2));
    }

    public FloatToggleCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
