package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

public final class BooleanContinuation extends ContinuationImpl {
    public Context context;
    public boolean enabled;
    public Object result;
    public final AnimationController controller;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumed call before setEnabled is re-entered with this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.setEnabled(null, false, this);
    }

    public BooleanContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
