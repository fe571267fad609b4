package app.animation2;

import kd.f0_2;

import kotlin.coroutines.Continuation;

/**
 * One class serves three coroutines. Variant 0 writes value under PROPERTY_A, 1 under PROPERTY_B,
 * and any other variant under PROPERTY_C.
 */
public final class FloatAnimationCoroutine extends rd.i_2 implements yd.e_2 {
    public Object receiver;
    public final int variant;
    public final float value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w4.a_2 preferences = (w4.a_2) obj;
        Continuation continuation = (Continuation) obj2;
        // All branches behave alike: a new instance bound to the receiver runs at once, and unit
        // is returned whatever it yields.
        switch (this.variant) {
            case 0:
                FloatAnimationCoroutine floatAnimationCoroutine = (FloatAnimationCoroutine) create(preferences, continuation);
                f0_2 unit = f0_2.a;
                floatAnimationCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                FloatAnimationCoroutine floatAnimationCoroutine2 = (FloatAnimationCoroutine) create(preferences, continuation);
                f0_2 unit2 = f0_2.a;
                floatAnimationCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                FloatAnimationCoroutine floatAnimationCoroutine3 = (FloatAnimationCoroutine) create(preferences, continuation);
                f0_2 unit3 = f0_2.a;
                floatAnimationCoroutine3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        float f = this.value;
        switch (i) {
            case 0:
                // The receiver is the object given to create. The value is boxed as a Float and
                // passed to its e under this variant's key.
                w4.a_2 receiver = (w4.a_2) this.receiver;
                qd.a_2 coroutineSingletons = qd.a_2.COROUTINE_SUSPENDED;
                cf.g_2.O(obj);
                receiver.e(AnimationController.PROPERTY_A, new Float(f));
                return f0_2.a;
            case 1:
                w4.a_2 receiver2 = (w4.a_2) this.receiver;
                qd.a_2 coroutineSingletons2 = qd.a_2.COROUTINE_SUSPENDED;
                cf.g_2.O(obj);
                receiver2.e(AnimationController.PROPERTY_B, new Float(f));
                return f0_2.a;
            default:
                w4.a_2 receiver3 = (w4.a_2) this.receiver;
                qd.a_2 coroutineSingletons3 = qd.a_2.COROUTINE_SUSPENDED;
                cf.g_2.O(obj);
                receiver3.e(AnimationController.PROPERTY_C, new Float(f));
                return f0_2.a;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps value and variant, so each branch must pass its own case's variant.
        // Otherwise the wrong property is written.
        switch (this.variant) {
            case 0:
                FloatAnimationCoroutine floatAnimationCoroutine = new FloatAnimationCoroutine(this.value, continuation, 0);
                floatAnimationCoroutine.receiver = obj;
                return floatAnimationCoroutine;
            case 1:
                FloatAnimationCoroutine floatAnimationCoroutine2 = new FloatAnimationCoroutine(this.value, continuation, 1);
                floatAnimationCoroutine2.receiver = obj;
                return floatAnimationCoroutine2;
            default:
                FloatAnimationCoroutine floatAnimationCoroutine3 = new FloatAnimationCoroutine(this.value, continuation, 2);
                floatAnimationCoroutine3.receiver = obj;
                return floatAnimationCoroutine3;
        }
    }

    public FloatAnimationCoroutine(float f, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.value = f;
    }
}
