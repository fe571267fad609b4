package app.list.focus;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;

import refresh.RefreshAction;

// The rest of ResultIdCollector (src/main/java/app/list/focus/ResultIdCollector.java, mode 0: the
// blocked UPs' ids SearchViewModel leaves out of the results).

/**
 * Any mode other than 0 pushes the list into the UI state and then starts a refresh.
 */
public final class ResultIdCollector implements FlowCollector {
    public final int mode;
    public final SearchViewModel owner;

    public ResultIdCollector(SearchViewModel repo, int i) {
        this.mode = i;
        this.owner = repo;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            default:
                {
                    List list = (List) obj;
                    SearchViewModel repo = this.owner;
                    MutableStateFlow uiState = repo.uiState;
                    Object value;
                    // Retry until the state is swapped without a concurrent change
                    do {
                        value = uiState.getValue();
                    } while (!uiState.compareAndSet(value,
                            FocusCoordinator.copy((FocusCoordinator) value, null, false, null, false, null, null, null,
                                    null, list, null, null, null, 0, 0, false, false, null, null, null, null, null,
                                    4193791)));
                    // The refresh is launched only after the state swap has succeeded.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(repo), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshAction(list, repo, null, 26));
                    return Unit.INSTANCE;
                }
        }
    }
}
