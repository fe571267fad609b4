package app.flow2;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.ui.geometry.Rect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Rect rect;
    public Object[] items;
    public int index;
    public int size;
    public Object result;
    public int label;
    public final BringIntoViewRequester owner;

    public SuspendContinuation(BringIntoViewRequester viewRequester, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewRequester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so bringIntoView reuses this
        // continuation instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        // The null argument is ignored on resumption because the saved state lives in the fields
        // above.
        return this.owner.bringIntoView(null, this);
    }
}
