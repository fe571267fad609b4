/*
 * Holds the suspended state of AnimationController.setAudioPassthrough: a context, an enabled
 * flag, the last result and the label. invokeSuspend saves the result and calls
 * setAudioPassthrough again with null, false and this object.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

public final class VisibilityContinuation extends ContinuationImpl {
    public Context context;
    public boolean enabled;
    public Object result;
    public final AnimationController controller;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags resumption before setAudioPassthrough is re-entered with this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.setAudioPassthrough(null, false, this);
    }

    /**
     * The caller's continuation becomes the parent that receives the final result.
     */
    public VisibilityContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
