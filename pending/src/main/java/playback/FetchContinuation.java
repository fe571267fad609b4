package playback;

/**
 * Resumption object for PlaybackLoadCoordinator.fetch.
 */
public final class FetchContinuation extends rd.c_2 {

    public final PlaybackLoadCoordinator owner;
    public Object resultValue;
    public int resultState;
    public boolean flagValue;
    public int pageIndex;
    public int pageSize;

    public FetchContinuation(PlaybackLoadCoordinator owner, rd.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Stores the result and sets the sign bit of resultState before re-entering the static
        // fetch with this continuation.
        this.resultValue = result;
        this.resultState |= Integer.MIN_VALUE;
        return PlaybackLoadCoordinator.fetch(owner, this);
    }
}
