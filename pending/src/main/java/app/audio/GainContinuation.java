/*
 * Holds one suspended Trace2.computeGain call: the counts, duration, time and position it saved,
 * plus its label, are kept here until the result arrives.
 */
package app.audio;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import playback.PlayerViewModel;

public final class GainContinuation extends ContinuationImpl {
    public final PlayerViewModel dao;
    public int label;
    public int savedCount;
    public int savedIndex;
    public long savedDurationUs;
    public long savedTimeUs;
    public long savedPositionUs;
    public Object result;

    public GainContinuation(PlayerViewModel noticeHost, ContinuationImpl continuation) {
        super(continuation);
        this.dao = noticeHost;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit marks this call as a resume, so computeGain reads the saved fields instead
        // of the zero arguments passed here.
        this.label |= 0x80000000;
        return Trace2.computeGain(this.dao, 0L, 0L, 0, 0L, this);
    }
}
