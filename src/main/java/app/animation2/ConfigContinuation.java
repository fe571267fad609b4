/*
 * Holds the suspended state of AnimationController.setAudioBalance: fields for a context and a
 * NormalizationLevel, the last result and the label. invokeSuspend saves the result and calls
 * setAudioBalance again with null for both values and this object.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

import app.audio.NormalizationLevel;

public final class ConfigContinuation extends ContinuationImpl {
    public Context context;
    public NormalizationLevel config;
    public Object result;
    public final AnimationController controller;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumed call before setAudioBalance is re-entered with
        // this frame.
        this.label |= Integer.MIN_VALUE;
        return this.controller.setAudioBalance(null, null, this);
    }

    /**
     * The caller's continuation becomes the parent that receives the final result.
     */
    public ConfigContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }
}
