package app.account.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of ProfileViewModel.fetchState across suspension points. label records where
 * the state machine stopped.
 */
public final class StateContinuation extends ContinuationImpl {
    public boolean savedFlag;
    public long savedTime;
    public Object result;
    public int label;
    public final ProfileViewModel viewModel;

    public StateContinuation(ProfileViewModel viewModel, ContinuationImpl completion) {
        this.viewModel = viewModel;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a call that resumes the state machine.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchState with this continuation. The label, not the literal false and 0L,
        // decides where execution picks up.
        return ProfileViewModel.fetchState(this.viewModel, false, 0L, this);
    }
}
