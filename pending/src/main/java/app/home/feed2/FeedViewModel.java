package app.home.feed2;

import com.dalnedex.app.data.repository.DynamicDefaults;
import com.dalnedex.app.data.repository.ScreenKey;
import com.dalnedex.app.data.repository.ScreenSnapshot;
import com.dalnedex.app.data.repository.ScreenStateRepository;
import com.dalnedex.app.data.repository.ScreenStateStore;
import java.util.List;
import paging.Pager;
import paging.State;

/**
 * Feed state holder. Separate generation counters for pages, refreshes and loadMore tag each
 * launched coroutine.
 */
public final class FeedViewModel extends androidx.lifecycle.r0_2 {
    public final ke.y_2 feedStateFlow;
    public boolean firstLoad;
    public he.t1_2 loadJob;
    public long loadGeneration;
    public Long lastItemId;
    public final Pager pager;
    public String lastTabKey;
    public int retryCount;
    public long refreshGeneration;
    public he.t1_2 refreshJob;
    public he.t1_2 prefetchJob;
    public boolean refreshPending;
    public final ke.n0_2 feedState;
    public String currentTabKey;

    public FeedViewModel() {
        super();
        this.pager = new Pager(Integer.valueOf(1));
        this.feedState = ke.e0_2.c(new DynamicUiState(ld.r_2.p, DynamicDefaults.DEFAULT_ITEMS, ld.r_2.p, false, false, false, null, null, null));
        this.feedStateFlow = new ke.y_2(this.feedState);
        this.firstLoad = true;
    }

    public final void loadItems(boolean refresh, boolean ensureFirstPage) {
        State state = this.pager.holder.state;
        // Only a refresh passes the current items along. Other loads pass none.
        List previousCopy = refresh ? ld.m_2.d1(this.pager.items) : ld.r_2.p;
        boolean usePreviousSnapshot;
        // A refresh with items on screen reuses them when a key is saved for the dynamic screen.
        if(refresh && !previousCopy.isEmpty()) {
            ScreenStateRepository repository = ScreenStateRepository.INSTANCE;
            ScreenKey screenKey = ScreenKey.DYNAMIC_SCREEN;
            ScreenStateStore store = ScreenStateRepository.store;
            String savedKey;
            // Read under the store lock. A missing snapshot or a null key both become an empty
            // string.
            synchronized(store.lock) {
                ScreenSnapshot snapshot = (ScreenSnapshot)store.entries.get(screenKey);
                if(snapshot != null) {
                    savedKey = snapshot.key;
                }
                else {
                    savedKey = null;
                }
                if(savedKey == null) {
                    savedKey = "";
                }
            }
            usePreviousSnapshot = !ee.j_2.A0(savedKey);
        }
        else {
            usePreviousSnapshot = false;
        }
        if(refresh) {
            this.firstLoad = true;
        }
        else {
            // Plain loads are dropped while a load runs or after the end is reached. Refreshes
            // always go ahead.
            if(!state.isLoading && !state.endReached) {
            }
            else {
                return;
            }
        }

        // A refresh bumps the generation, for example 4 to 5. A plain load reuses the current one.
        long generation = refresh ? state.generation + 1 : state.generation;
        he.t1_2 job = he.d0_2.u(androidx.lifecycle.m0_2.i(this), null, new PageLoadCoroutine(ensureFirstPage, this, refresh, generation, usePreviousSnapshot, previousCopy, null), 3);
        // A refresh started while a load runs does not replace loadJob. loadJob keeps pointing at
        // the earlier job.
        if(refresh && state.isLoading) {
        }
        else {
            this.loadJob = job;
        }
    }

    public final void refresh(boolean force) {
        long generation = this.refreshGeneration + 1;
        // The generation increments on every call, before the previous job is cancelled.
        this.refreshGeneration = generation;
        he.m1_2 previousJob = this.refreshJob;
        if(previousJob != null) {
            // Only one refresh job is kept live. The older one is cancelled before the new launch.
            previousJob.f(null);
        }

        this.refreshJob = he.d0_2.u(androidx.lifecycle.m0_2.i(this), null, new RefreshStateCoroutine(force, this, generation, null, 0), 3);
    }

    public final void loadMore(boolean ensureEndReached) {
        // Earlier loadMore jobs are neither cancelled nor kept. Only the generation tells them
        // apart.
        long generation = this.loadGeneration + 1;
        this.loadGeneration = generation;
        he.d0_2.u(androidx.lifecycle.m0_2.i(this), null, new RefreshStateCoroutine(ensureEndReached, this, generation, null, 1), 3);
    }
}
