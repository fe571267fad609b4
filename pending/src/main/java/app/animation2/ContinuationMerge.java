/*
 * Keeps a TabLoader.load call's state across suspension: owner, last result and label. On resume
 * it stores the result, sets the label's top bit and passes itself back to load.
 */
package app.animation2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import player.TabLoader;

public final class ContinuationMerge extends ContinuationImpl {
    public Object result;
    public int label;
    public final TabLoader owner;

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }

    public ContinuationMerge(TabLoader tabLoader, Continuation continuation) {
        super(continuation);
        owner = tabLoader;
    }
}
