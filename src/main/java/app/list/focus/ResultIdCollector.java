package app.list.focus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.dalnedex.app.core.database.entity.BlockedUp;

/**
 * mode 0 stores the collected ids on the owner.
 *
 * Only mode 0 (the blocked UPs' ids that SearchViewModel leaves out of the results) is here; the
 * other mode, which pushes a list into the UI state and starts a refresh, waits in pending/ as
 * ResultIdCollector.2.java.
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
                    // Keep only the ids of the collected entries
                    Iterable<BlockedUp> iterable = (List) obj;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (BlockedUp blockedUp : iterable) {
                        arrayList.add(Long.valueOf(blockedUp.getMid()));
                    }
                    // Turning the list into a set drops duplicate ids.
                    Set set = CollectionsKt.toSet(arrayList);
                    this.owner.setResultIds(set);
                    return Unit.INSTANCE;
                }
        }
    }
}
