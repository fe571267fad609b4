package app.account.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ProfileViewModel.runTimer across suspension points. savedTime keeps the time
 * value between resumes.
 */
public final class TimerContinuation extends ContinuationImpl {
    public long savedTime;
    public Object result;
    public int label;
    public final ProfileViewModel viewModel;

    public TimerContinuation(ProfileViewModel viewModel, ContinuationImpl completion) {
        this.viewModel = viewModel;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a call that resumes the state machine.
        this.label |= Integer.MIN_VALUE;
        // Re-enters runTimer with this continuation. The label, not the literal 0L, decides where
        // it continues.
        return ProfileViewModel.runTimer(this.viewModel, 0L, this);
    }
}
