package app.list.focus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import com.dalnedex.app.core.database.entity.BlockedUp;

import refresh.RefreshAction;

/**
 * mode 0 stores the collected ids on the owner. Any other mode pushes the list into the UI state
 * and then starts a refresh.
 */
public final class ResultIdCollector implements ke.f_2 {
    public final int mode;
    public final SearchViewModel owner;

    public ResultIdCollector(SearchViewModel repo, int i) {
        this.mode = i;
        this.owner = repo;
    }

    @Override
    public final Object f(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                {
                    // Keep only the ids of the collected entries
                    Iterable<BlockedUp> iterable = (List) obj;
                    ArrayList arrayList = new ArrayList(ld.n_2.r0(iterable, 10));
                    for (BlockedUp blockedUp : iterable) {
                        arrayList.add(Long.valueOf(blockedUp.mid));
                    }
                    // Turning the list into a set drops duplicate ids.
                    Set set = ld.m_2.h1(arrayList);
                    this.owner.resultIds = set;
                    return kd.f0_2.a;
                }
            default:
                {
                    List list = (List) obj;
                    SearchViewModel repo = this.owner;
                    ke.n0_2 uiState = repo.uiState;
                    Object value;
                    // Retry until the state is swapped without a concurrent change
                    do {
                        value = uiState.getValue();
                    } while (!uiState.i(value,
                            FocusCoordinator.copy((FocusCoordinator) value, null, false, null, false, null, null, null,
                                    null, list, null, null, null, 0, 0, false, false, null, null, null, null, null,
                                    4193791)));
                    // The refresh is launched only after the state swap has succeeded.
                    he.d0_2.u(androidx.lifecycle.m0_2.i(repo), null, new RefreshAction(list, repo, null, 26), 3);
                    return kd.f0_2.a;
                }
        }
    }
}
