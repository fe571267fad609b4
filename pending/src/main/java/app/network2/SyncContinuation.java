/*
 * Resume frame for CdnRegionResolver.sync: invokeSuspend stores the result in value, sets the sign
 * bit of state and calls sync again with this frame.
 */
package app.network2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final CdnRegionResolver syncer;

    public SyncContinuation(CdnRegionResolver syncer, ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.syncer.sync(this);
    }
}
