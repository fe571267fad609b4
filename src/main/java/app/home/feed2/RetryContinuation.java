/*
 * Keeps suspension state for VideoFeedState.loadVideos. On resume it stores the incoming result,
 * sets the top bit of state and calls loadVideos again, passing itself.
 */
package app.home.feed2;

import app.feed.VideoFeedState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public final VideoFeedState owner;
    public long timestamp;
    public int state;

    public RetryContinuation(VideoFeedState videofeedstate, ContinuationImpl continuation1) {
        super(continuation1);
        this.owner = videofeedstate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is set before loadVideos is entered again, marking this entry as a
        // resumption of an earlier call.
        this.state |= 0x80000000;
        return this.owner.loadVideos(this);
    }
}
