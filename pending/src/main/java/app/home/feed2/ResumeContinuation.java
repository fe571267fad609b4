/*
 * Resumes ListController.resume. invokeSuspend keeps the value it was resumed with in result, sets
 * the top bit of label, and passes the controller and itself back to the static resume call.
 */
package app.home.feed2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ListController controller;

    public ResumeContinuation(ListController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return ListController.resume(this.controller, this);
    }
}
