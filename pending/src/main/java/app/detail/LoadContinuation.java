package app.detail;

public final class LoadContinuation extends rd.c_2 {
    public final FetchContinuation owner;
    public ActivationEvent target;
    public Object result;
    public int state;

    public LoadContinuation(FetchContinuation fetchContinuation, rd.c_2 continuation2) {
        super(continuation2);
        this.owner = fetchContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, then sets the sign bit of state while keeping its lower bits, before
        // re-entering resolveFrame with this frame.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return FetchContinuation.resolveFrame(this.owner, null, this);
    }
}
