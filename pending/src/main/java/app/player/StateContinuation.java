/*
 * Holds the resume state of a suspended TabLoader.emit call; on resumption it records the result,
 * flags state, and calls emit again with itself so the loader continues from there.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    /**
     * Value this continuation was resumed with.
     */
    public Object result;
    public int state;
    public final TabLoader loader;

    public StateContinuation(TabLoader loader, Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended emit.
        this.state |= Integer.MIN_VALUE;
        return this.loader.emit(null, this);
    }
}
