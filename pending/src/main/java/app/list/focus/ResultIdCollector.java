package app.list.focus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;

import com.dalnedex.app.core.database.entity.BlockedUp;

import refresh.RefreshAction;

/**
 * mode 0 stores the collected ids on the owner. Any other mode pushes the list into the UI state
 * and then starts a refresh.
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
            case 0:
                {
                    // Keep only the ids of the collected entries
                    Iterable<BlockedUp> iterable = (List) obj;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (BlockedUp blockedUp : iterable) {
                        arrayList.add(Long.valueOf(blockedUp.mid));
                    }
                    // Turning the list into a set drops duplicate ids.
                    Set set = CollectionsKt.toSet(arrayList);
                    this.owner.resultIds = set;
                    return Unit.INSTANCE;
                }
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
