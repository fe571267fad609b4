package app.animation2;

import com.dalnedex.app.core.store.PlaybackRateUtils;

import kd.f0_2;

import kotlin.coroutines.Continuation;

public final class FloatToggleCoroutine extends rd.i_2 implements yd.g_2 {
    public float value;
    public float alternateValue;
    public boolean useAlternate;

    @Override
    public final Object d(Object obj, Object obj2, Object obj3, Object obj4) {
        float initial = ((Number) obj).floatValue();
        boolean enabled = ((Boolean) obj2).booleanValue();
        float alternate = ((Number) obj3).floatValue();
        Continuation<? super Float> continuation = (Continuation) obj4;
        FloatToggleCoroutine floatToggleCoroutine = new FloatToggleCoroutine(4, continuation);
        floatToggleCoroutine.value = initial;
        floatToggleCoroutine.useAlternate = enabled;
        floatToggleCoroutine.alternateValue = alternate;
        return floatToggleCoroutine.invokeSuspend(f0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        float f = value;
        boolean z = useAlternate;
        float f2 = alternateValue;
        qd.a_2 coroutineSingletons = qd.a_2.COROUTINE_SUSPENDED;
        cf.g_2.O(obj);
        // When useAlternate is set, returns the clamped alternate value; otherwise returns the
        // clamped first value. Both go through clampPlaybackRate.
        return new Float(!z ? PlaybackRateUtils.clampPlaybackRate(f) : PlaybackRateUtils.clampPlaybackRate(f2));
    }

    public FloatToggleCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
