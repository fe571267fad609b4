package playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption object for PlaybackLoadCoordinator.resolveSystemQuality.
 */
public final class FetchContinuation extends ContinuationImpl {

    public final PlaybackLoadCoordinator owner;
    public Object resultValue;
    public int resultState;
    public boolean flagValue;
    public int pageIndex;
    public int pageSize;

    public FetchContinuation(PlaybackLoadCoordinator owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Stores the result and sets the sign bit of resultState before re-entering
        // resolveSystemQuality with this continuation.
        this.resultValue = result;
        this.resultState |= Integer.MIN_VALUE;
        return owner.resolveSystemQuality(this);
    }
}
