/*
 * Keeps the suspended state of AnimationController.setCustomSpeed: a context, a float value, the
 * last result and the label. invokeSuspend saves the result and calls setCustomSpeed again with
 * null, zero and this object.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

public final class ScaleContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public final AnimationController controller;
    public float value;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags resumption before setCustomSpeed is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.setCustomSpeed(null, 0.0f, this);
    }

    /**
     * The caller's continuation becomes the parent that receives the final result.
     */
    public ScaleContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
