/*
 * A one-argument callback with two uses, chosen by constructor: it either scales a graphics layer
 * from a State, or advances a Compose Transition by one frame. In the frame case, the first call
 * that finds the start time unset records the frame time as the start. Every later frame turns
 * elapsed nanoseconds into play time divided by the scale, then hands that play time to the
 * transition.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * Constructor argument order picks the variant: (float, State) gives 0 for layer scaling, (Transition,
 * float) gives 1 for per-frame transition time.
 */
public final class DetailProgressUpdater implements Function1 {
    public final int variant;
    /**
     * scale is the layer scale factor in variant 0 and the divisor for elapsed time in variant 1.
     */
    public final float scale;
    public final Object target;

    public DetailProgressUpdater(float scale, State target) {
        variant = 0;
        this.scale = scale;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                {
                    State state = (State) this.target;
                    GraphicsLayerScope layerScope = (GraphicsLayerScope) argument;
                    return DetailScreenKt.applyLayerScale(this.scale, state, layerScope);
                }
            default:
                {
                    Transition transition = (Transition) this.target;
                    long frameTime = (Long) argument;
                    // Nothing is updated while the transition is seeking.
                    boolean seeking = transition.isSeeking();
                    if (!seeking) {
                        if (transition.getStartTimeNanos$animation_core() == Long.MIN_VALUE) {
                            // Sets the start time and marks the transition state running.
                            transition.onTransitionStart$animation_core(frameTime);
                        }
                        // Example: start 1,000,000 ns, frame 3,000,000 ns and scale 2 give
                        // 2,000,000 ns elapsed, so the play time is 1,000,000 ns. A scale of 0
                        // skips the division, which avoids dividing by zero, and passes the
                        // elapsed time through unchanged.
                        long playTime = frameTime - transition.getStartTimeNanos$animation_core();
                        float scale = this.scale;
                        if (scale != 0.0F) {
                            playTime = MathKt.roundToLong((double) playTime / scale);
                        }
                        transition.setPlayTimeNanos(playTime);
                        // The play time is set first and then given to onFrame with a flag that is
                        // true exactly when the scale is 0.
                        transition.onFrame$animation_core(playTime, scale == 0.0F);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public DetailProgressUpdater(Transition target, float scale) {
        variant = 1;
        this.target = target;
        this.scale = scale;
    }
}
