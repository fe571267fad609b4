package app.detail;

public final class SelectContinuation extends rd.c_2 {
    public final FetchContinuation owner;
    public FetchContinuation target;
    public Object result;
    public int state;

    public SelectContinuation(FetchContinuation fetchContinuation, rd.c_2 continuation2) {
        super(continuation2);
        this.owner = fetchContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, then sets the sign bit of state while keeping its lower bits, before
        // re-entering selectFrame with this frame.
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return FetchContinuation.selectFrame(this.owner, this);
    }
}
