/*
 * Holds what a segment request needs and the id of the request currently expected. matchesRequest
 * accepts a reply only when the reply's id equals expectedId and matchPredicate also accepts the
 * reply's payload and generation.
 */
package playback;

import app.player.PlayerStateProvider;

import app.playback.PlaybackUrlResolver;

import com.dalnedex.app.data.model.response.ServiceProvider;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;

public final class SegmentRequest {
    public final CoroutineScope scope;
    public final PlaybackUrlResolver repository;
    public final DepthComparator clientHolder;
    public final PlayerStateProvider durationProvider;
    public final PlayerStateProvider idProvider;
    public final PlaybackSourceAdapter matchPredicate;
    public Job replyJob;
    public final PlaybackConfig config;
    public final PlaybackSourceAdapter callback;

    /**
     * matchesRequest compares each reply's id against this value. It stays 0 until something
     * assigns it.
     */
    public long expectedId;

    public SegmentRequest(CoroutineScope scope,
                          PlaybackUrlResolver repository,
                          DepthComparator clientHolder,
                          PlayerStateProvider durationProvider,
                          PlayerStateProvider idProvider,
                          ServiceProvider serviceProvider,
                          PlaybackSourceAdapter matchPredicate,
                          PlaybackConfig config,
                          PlaybackSourceAdapter callback) {
        this.scope = scope;
        this.repository = repository;
        this.clientHolder = clientHolder;
        this.durationProvider = durationProvider;
        this.idProvider = idProvider;
        this.matchPredicate = matchPredicate;
        this.config = config;
        this.callback = callback;
    }

    /**
     * Returns true only when both checks pass. The predicate runs only after the id matches, so a
     * reply with id 7 while expectedId is 8 returns false without calling matchPredicate.
     */
    public static final boolean matchesRequest(SegmentRequest request, long scrollRequestId, String shotPayload, long threadGeneration) {
        boolean idMatches = scrollRequestId == request.expectedId;
        boolean matched = false;
        if (idMatches) {
            // The predicate's result is cast to Boolean and unboxed, so it must return a non-null
            // Boolean.
            Boolean tmp = (Boolean) request.matchPredicate.invoke(shotPayload, threadGeneration);
            matched = tmp.booleanValue();
        }
        return matched;
    }
}
