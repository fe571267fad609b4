/*
 * Stores the resumed value in result and re-enters LiveVideoBrowsingViewModel.load with itself as
 * the continuation. The boolean, list and int fields live on this object, so their values persist
 * between suspension and resumption.
 */
package app.home.feed2;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for LiveVideoBrowsingViewModel.load.
public final class SuspendContinuation2 extends ContinuationImpl {
    public Object result;
    public int suspendFlags;
    public final LiveVideoBrowsingViewModel owner;
    public boolean started;
    public List items;
    public int count;
    public int position;

    public SuspendContinuation2(LiveVideoBrowsingViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a value
        // of 1 becomes -2147483647.
        suspendFlags |= Integer.MIN_VALUE;
        return owner.load(false, 0, this);
    }
}
