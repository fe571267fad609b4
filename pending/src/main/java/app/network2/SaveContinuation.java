/*
 * Resume frame for MediaSource.save: invokeSuspend keeps the incoming result in value, sets the
 * sign bit of state and re-enters save with this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final MediaSource saver;

    public SaveContinuation(MediaSource saver, ContinuationImpl continuation) {
        super(continuation);
        this.saver = saver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.saver.save(this);
    }
}
