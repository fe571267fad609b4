package app.audio;

import continuations.Continuation2;

public final class FlushContinuation extends Continuation2 {
    public final Trace2 owner;
    public int label;
    public long savedTimeUs;
    public Object result;

    public FlushContinuation(Trace2 trace2, Continuation2 continuation) {
        super(continuation);
        this.owner = trace2;
    }

    @Override // continuations.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's high bit before flushPending is re-entered with this object.
        this.label |= 0x80000000;
        return Trace2.flushPending(this.owner, this);
    }
}
