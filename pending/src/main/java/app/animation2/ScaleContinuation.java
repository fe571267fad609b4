package app.animation2;

import android.content.Context;

public final class ScaleContinuation extends rd.c_2 {
    public Context context;
    public Object result;
    public final AnimationController controller;
    public float value;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags resumption before applyScale is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.applyScale(null, 0.0f, this);
    }

    public ScaleContinuation(AnimationController animationController, rd.c_2 continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
