/*
 * Resumes VideoFeedState.refreshVideos. invokeSuspend stores the resume value, sets the top bit of
 * label, and calls refreshVideos on the stored feed state with itself as the continuation;
 * savedTime is an extra long slot.
 */
package app.home.feed2;

import app.feed.VideoFeedState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation extends ContinuationImpl {
    public long savedTime;
    public Object result;
    public int label;
    public final VideoFeedState feedState;

    public TimedContinuation(VideoFeedState feedState, ContinuationImpl completion) {
        super(completion);
        this.feedState = feedState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return this.feedState.refreshVideos(this);
    }
}
