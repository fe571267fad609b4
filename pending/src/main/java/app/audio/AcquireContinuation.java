/*
 * Holds one suspended call of BangumiEpisodeCompanion.acquire so it can resume later: label tracks
 * the resume point, and the saved fields keep the flag, counts, durations, times, repository and
 * segment state across the suspension.
 */
package app.audio;

import com.dalnedex.app.data.repository.DanmakuViewMetadata;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AcquireContinuation extends ContinuationImpl {
    public final BangumiEpisodeCompanion owner;
    public int label;
    public boolean savedFlag;
    public int savedCount;
    public int savedIndex;
    public long savedDurationUs;
    public long savedTimeUs;
    public Object result;
    public DanmakuViewMetadata repository;
    public SegmentInfo savedState;

    public AcquireContinuation(BangumiEpisodeCompanion bangumiEpisodeCompanion, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bangumiEpisodeCompanion;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label signals re-entry to acquire, which then restores its
        // locals from the saved fields. This is why zero and false are passed for every argument.
        this.label |= 0x80000000;
        return this.owner.acquire(0L, 0L, 0, false, this);
    }
}
