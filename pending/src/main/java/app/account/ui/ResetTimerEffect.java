/*
 * A resumable continuation for ProfileViewModel.resetTimer. On resume it saves the result, sets
 * the sign bit of resultBits and calls resetTimer again with false, 0L and itself. That call can
 * then read and write this object's public fields.
 */
package app.account.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetTimerEffect extends ContinuationImpl {
    public Object result;
    public int resultBits;
    public final ProfileViewModel repository;
    public long timestampA;
    public long timestampB;
    public boolean flagOne;

    public ResetTimerEffect(ProfileViewModel repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultBits |= Integer.MIN_VALUE;
        return ProfileViewModel.resetTimer(this.repository, false, 0L, this);
    }
}
