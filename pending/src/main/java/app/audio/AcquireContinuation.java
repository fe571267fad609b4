package app.audio;

import com.dalnedex.app.data.repository.DanmakuViewMetadata;

import continuations.Continuation2;

public final class AcquireContinuation extends Continuation2 {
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

    public AcquireContinuation(BangumiEpisodeCompanion bangumiEpisodeCompanion, Continuation2 continuation) {
        super(continuation);
        this.owner = bangumiEpisodeCompanion;
    }

    @Override // continuations.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the result and sets label's high bit, then re-enters owner.acquire with this
        // object and zero or false arguments.
        this.label |= 0x80000000;
        return this.owner.acquire(0L, 0L, 0, false, this);
    }
}
