package app.home.feed2;

import java.util.List;

// Continuation state for LiveVideoBrowsingViewModel.load.
public final class SuspendContinuation2 extends rd.c_2 {
    public Object result;
    public int suspendFlags;
    public final LiveVideoBrowsingViewModel owner;
    public boolean started;
    public List items;
    public int count;
    public int position;

    /**
     * Holds locals and the resume value across suspensions of load.
     */
    public SuspendContinuation2(LiveVideoBrowsingViewModel owner, rd.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the lower bits of suspendFlags stay as they were.
        suspendFlags |= Integer.MIN_VALUE;
        // Re-enters load with this object as its continuation. The false and 0 arguments are what
        // this call always passes.
        return owner.load(false, 0, this);
    }
}
