package playback;

/**
 * Resumption object for SnapshotLoader.load.
 */
public final class SnapshotContinuation extends rd.c_2 {

    public final SnapshotLoader owner;
    public Object resultValue;
    public int resultState;

    public String sourceTag;

    public SnapshotContinuation(SnapshotLoader owner, rd.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Stores the result and sets the sign bit of resultState before re-entering load with this
        // continuation.
        this.resultValue = result;
        this.resultState |= Integer.MIN_VALUE;
        return SnapshotLoader.load(owner, null, this);
    }
}
