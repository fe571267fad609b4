package app.account.ui;

public final class ResetTimerEffect extends rd.c_2 {
    public Object result;
    public int resultBits;
    public final HistoryRepository repository;
    public long timestampA;
    public long timestampB;
    public boolean flagOne;

    public ResetTimerEffect(HistoryRepository repository, rd.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of resultBits. It then re-enters
        // resetTimer with false, 0L and this object.
        this.resultBits |= Integer.MIN_VALUE;
        return HistoryRepository.resetTimer(this.repository, false, 0L, this);
    }
}
