/*
 * A no-argument callback that ties a ProfileViewModel and a MutableState to one of two history-tab
 * actions, chosen by kind. It always returns Unit.
 */
package app.account.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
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
        // Both kinds set the state to ProfileMenu.HISTORY first. Kind 0 then launches SignOutCoroutine,
        // and any other kind calls refreshHistory.
        switch (this.kind) {
            case 0: {
                this.state.setValue(ProfileMenu.HISTORY);
                ProfileViewModel repository = this.repository;
                // The coroutine runs in the view model's scope, so it is cancelled when that scope
                // ends. invoke returns right after launching it, without waiting for sign-out to
                // finish.
                BuildersKt.launch(ViewModelKt.getViewModelScope(repository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SignOutCoroutine(repository).signOut((Continuation) continuation));
                break;
            }
            default: {
                this.state.setValue(ProfileMenu.HISTORY);
                // refreshHistory is called directly, after the state write has already been
                // applied.
                this.repository.refreshHistory();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
