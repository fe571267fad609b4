package app.account.ui;

import continuations.ContinuationImpl;

/**
 * Holds the state of HistoryRepository.fetchState across suspension points. label records where
 * the state machine stopped.
 */
public final class StateContinuation extends ContinuationImpl {
    public boolean savedFlag;
    public long savedTime;
    public Object result;
    public int label;
    public final HistoryRepository viewModel;

    public StateContinuation(HistoryRepository viewModel, ContinuationImpl completion) {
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
        return HistoryRepository.fetchState(this.viewModel, false, 0L, this);
    }
}
