/*
 * Resumes VideoFeedState.replaceItems. invokeSuspend records the resume value, sets the top bit of
 * label, and calls replaceItems on the stored feed state with itself as the continuation.
 */
package app.home.feed2;

import app.feed.VideoFeedState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VideoFeedState feedState;

    public StepContinuation(VideoFeedState feedState, ContinuationImpl completion) {
        super(completion);
        this.feedState = feedState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return this.feedState.replaceItems(this);
    }
}
