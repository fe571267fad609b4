/*
 * Holds one suspended Trace2.flushPending call, with its resume label and a saved time, and
 * re-enters that method when resumed.
 */
package app.audio;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlushContinuation extends ContinuationImpl {
    public final Trace2 owner;
    public int label;
    public long savedTimeUs;
    public Object result;

    public FlushContinuation(Trace2 trace2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trace2;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so flushPending continues from its saved state
        // rather than starting over.
        this.label |= 0x80000000;
        return Trace2.flushPending(this.owner, this);
    }
}
