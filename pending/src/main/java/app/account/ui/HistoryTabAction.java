package app.account.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HistoryTabAction implements Function0 {
    public final int kind;
    public final ProfileViewModel repository;
    public final MutableState state;

    public HistoryTabAction(ProfileViewModel repository, MutableState state, int kind) {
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
                ProfileViewModel repository = this.repository;
                BuildersKt.launch(ViewModelKt.getViewModelScope(repository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignOutCoroutine(repository, null, 0));
                break;
            }
            default: {
                this.state.setValue(Node.HISTORY);
                this.repository.refreshHistory();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
