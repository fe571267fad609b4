/*
 * Resumes ContentFilterPlugin.runProbe by storing the delivered result in value, flagging state
 * with the sign bit and calling runProbe again with only this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import plugins.ContentFilterPlugin;

/**
 * Suspension frame for ContentFilterPlugin.runProbe.
 */
public final class ProbeContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final ContentFilterPlugin probe;

    public ProbeContinuation(ContentFilterPlugin probe, ContinuationImpl continuation) {
        super(continuation);
        this.probe = probe;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result has to be stored before runProbe is re-entered, because that call receives
        // nothing but this frame.
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.probe.runProbe(this);
    }
}
