/*
 * Function1 that turns a single input into a call to a two-argument callback and always returns
 * Unit.
 */
package app.home.feed2;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorConvertersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FloatCompanionObject;

/**
 * Kind 0 forwards a Long with a null second argument. Other kinds forward two values read through
 * animation scope p1: its value and its velocity.
 */
public final class ValueForwarder implements Function1 {
    public final int kind;
    public final Function2 callback;

    public ValueForwarder(int kind, Function2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0 -> {
                final Long it = (Long) p1;
                // Unboxing here makes a null p1 throw NullPointerException before the callback
                // runs.
                it.longValue();
                callback.invoke(it, null);
            }
            default -> {
                // The Float vector converter is looked up on every call. It turns the velocity
                // vector back into a Float.
                final TwoWayConverter key = VectorConvertersKt.getVectorConverter(FloatCompanionObject.INSTANCE);
                final AnimationScope holder = (AnimationScope) p1;
                // The value is passed on just as the scope holds it. Only the velocity goes
                // through the converter.
                final Object rating = holder.getValue();
                final Object owner = key.getConvertFromVector().invoke(holder.getVelocityVector());
                callback.invoke(rating, owner);
            }
        }
        return Unit.INSTANCE;
    }
}
