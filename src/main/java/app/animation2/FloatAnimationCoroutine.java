/*
 * A two-argument suspend lambda that writes one float into a MutablePreferences under a key picked
 * by variant: 0 gives PROPERTY_A, 1 gives PROPERTY_B and any other value PROPERTY_C. invoke makes
 * a fresh instance through create, which binds the preferences as receiver and copies value and
 * variant, then runs invokeSuspend on it at once. invokeSuspend never suspends: it rethrows a
 * failed result, performs the write and returns Unit. The three branches of each method differ
 * only in the key.
 */
package app.animation2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class FloatAnimationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create on the new instance; invokeSuspend casts it to MutablePreferences.
     */
    public Object receiver;
    /**
     * Picks the key; create turns any value other than 0 or 1 into 2, so variant 7 makes a copy
     * with variant 2 that still writes PROPERTY_C.
     */
    public final int variant;
    /**
     * The float written; every copy made by create carries the same value.
     */
    public final float value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutablePreferences preferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.variant) {
            case 0:
                FloatAnimationCoroutine floatAnimationCoroutine = (FloatAnimationCoroutine) create(preferences, continuation);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped; since it never suspends, invoke always
                // returns Unit to its caller.
                floatAnimationCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                FloatAnimationCoroutine floatAnimationCoroutine2 = (FloatAnimationCoroutine) create(preferences, continuation);
                Unit unit2 = Unit.INSTANCE;
                floatAnimationCoroutine2.invokeSuspend(unit2);
                return unit2;
            default:
                FloatAnimationCoroutine floatAnimationCoroutine3 = (FloatAnimationCoroutine) create(preferences, continuation);
                Unit unit3 = Unit.INSTANCE;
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
                // passed to its set under this variant's key.
                MutablePreferences receiver = (MutablePreferences) this.receiver;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed result passed in is rethrown here, before any write.
                ResultKt.throwOnFailure(obj);
                receiver.set(AnimationController.PROPERTY_A, new Float(f));
                return Unit.INSTANCE;
            case 1:
                MutablePreferences receiver2 = (MutablePreferences) this.receiver;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                receiver2.set(AnimationController.PROPERTY_B, new Float(f));
                return Unit.INSTANCE;
            default:
                MutablePreferences receiver3 = (MutablePreferences) this.receiver;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                receiver3.set(AnimationController.PROPERTY_C, new Float(f));
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
        // Arity 2 matches the two arguments of Function2 and of invoke.
        super(2, continuation);
        this.variant = i;
        this.value = f;
    }
}
