/*
 * Saves the local state of FocusCoordinator.load between suspensions so that load can resume where
 * it stopped.
 */
package playback;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public final FocusCoordinator owner;
    public Object resultValue;
    public int resultState;
    public String sourceTag;
    public Context context;
    public boolean flagValue;
    public PlayerAction sourceHolder;
    public int countValue;

    public LoadContinuation(FocusCoordinator owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Sets the sign bit of resultState and leaves the lower bits as they were, then re-enters
        // load with null arguments and this continuation.
        this.resultState |= Integer.MIN_VALUE;
        return owner.load(null, null, false, this);
    }
}
