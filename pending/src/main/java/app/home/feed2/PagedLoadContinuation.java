/*
 * Resumes VideoFeedState.fetchAndMerge after a suspension. invokeSuspend keeps the resume value in
 * result, sets the top bit of label, and re-enters the static fetchAndMerge with the stored feed
 * state, 0, false and itself as the continuation.
 */
package app.home.feed2;

import app.feed.VideoFeedState;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagedLoadContinuation extends ContinuationImpl {
    public int savedIndex;
    public boolean savedFlag;
    public List savedList;
    public List savedItems;
    public Object result;
    public int label;
    public final VideoFeedState feedState;

    public PagedLoadContinuation(VideoFeedState feedState, ContinuationImpl completion) {
        super(completion);
        this.feedState = feedState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return VideoFeedState.fetchAndMerge(this.feedState, 0, false, this);
    }
}
