package app.account.ui;

public final class HistoryTabAction implements yd.a_2 {
    public final int kind;
    public final HistoryRepository repository;
    public final x0.w0 state;

    public HistoryTabAction(HistoryRepository repository, x0.w0 state, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both kinds set the state to Node.HISTORY first. Kind 0 then launches SignOutCoroutine,
        // and any other kind calls refreshHistory.
        switch (this.kind) {
            case 0: {
                this.state.setValue(Node.HISTORY);
                HistoryRepository repository = this.repository;
                he.d0_2.u(androidx.lifecycle.m0_2.i(repository), null, new SignOutCoroutine(repository, null, 0), 3);
                break;
            }
            default: {
                this.state.setValue(Node.HISTORY);
                this.repository.refreshHistory();
                break;
            }
        }
        return kd.f0_2.a;
    }
}
