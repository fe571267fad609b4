/*
 * Saves the local state of SnapshotLoader.load. invokeSuspend stores the resumed value, sets the
 * sign bit of resultState, and re-enters the static load with the owner, a null argument and this
 * continuation.
 */
package playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SnapshotContinuation extends ContinuationImpl {

    public final SnapshotLoader owner;
    public Object resultValue;
    public int resultState;

    public String sourceTag;

    public SnapshotContinuation(SnapshotLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.resultState |= Integer.MIN_VALUE;
        return SnapshotLoader.load(owner, null, this);
    }
}
