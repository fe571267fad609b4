/*
 * Declares one operation taking a request, a channel holder and a continuation.
 */
package com.dalnedex.app.data.repository;

public interface SuspendExecutor {
    Object execute(PlaybackStrategyRequest playbackStrategyRequest, ChannelHolder channelHolder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
