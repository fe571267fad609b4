/*
 * Resumes ListController.refresh after a suspension. invokeSuspend stores the resume value in
 * result, sets the top bit of label, and calls the static refresh again with the stored
 * controller, 0, false and itself as the continuation.
 */
package app.home.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import paging.LoadController;

public final class RefreshContinuation extends ContinuationImpl {
    public boolean savedFlag;
    public ListRequest savedRequest;
    public String savedKey;
    public LoadController savedLoader;
    public long savedTime;
    public Object result;
    public int label;
    public final ListController controller;

    public RefreshContinuation(ListController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return ListController.refresh(this.controller, 0, false, this);
    }
}
