package app.flow2;

public final class SuspendContinuation extends rd.c_2 {
    public t1.c_2 rect;
    public Object[] items;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final ViewRequester owner;

    public SuspendContinuation(ViewRequester viewRequester, rd.c_2 continuation) {
        super(continuation);
        this.owner = viewRequester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so request reuses this
        // continuation instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        // The null argument is ignored on resumption because the saved state lives in the fields
        // above.
        return this.owner.request(null, this);
    }
}
