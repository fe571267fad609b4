/*
 * Keeps the suspended state of AnimationController.setPlaybackRate: a context, a float value, the
 * last result and the label. invokeSuspend saves the result and calls setPlaybackRate again with
 * null, zero and this object.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

public final class FloatContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public final AnimationController controller;
    public float value;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags resumption before setPlaybackRate is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.setPlaybackRate(null, 0.0f, this);
    }

    /**
     * The caller's continuation becomes the parent that receives the final result.
     */
    public FloatContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
