/*
 * Holds the dynamic feed screen's state: a Pager constructed with 1, and a MutableStateFlow of
 * DynamicUiState exposed read-only as feedStateFlow. loadItems launches a page-load coroutine in
 * the view model scope, passing it this view model, the refresh flag, a generation and an optional
 * snapshot of the current items. refresh and loadMore each increment their own generation counter
 * and launch a RefreshStateCoroutine carrying the new value. refresh cancels its previous job
 * before starting another, while loadMore launches are not tracked.
 */
package app.home.feed2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.dalnedex.app.data.model.response.DynamicItem;
import com.dalnedex.app.data.repository.DynamicDefaults;
import com.dalnedex.app.data.repository.DynamicFeedState;
import com.dalnedex.app.data.repository.FeedRepository;
import com.dalnedex.app.data.repository.FeedScreen;
import com.dalnedex.app.data.repository.RetryPolicy;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import paging.Page;
import paging.Pager;
import paging.State;

public final class FeedViewModel extends ViewModel {
    public final StateFlow<DynamicUiState> feedStateFlow;
    /**
     * True at construction and set back to true by every refresh in loadItems.
     */
    public boolean firstLoad;
    public Job loadJob;
    public long loadGeneration;
    public Long lastItemId;
    public final Pager<Page<DynamicItem, DynamicItem>, DynamicItem> pager;
    public String lastTabKey;
    public int retryCount;
    public long refreshGeneration;
    public Job refreshJob;
    public Job prefetchJob;
    public boolean refreshPending;
    public final MutableStateFlow<DynamicUiState> feedState;
    public String currentTabKey;

    public FeedViewModel() {
        super();
        this.pager = new Pager<>(Integer.valueOf(1));
        // Starts with empty lists, the default items, three false flags and three nulls, so
        // collectors have a state before the first load.
        this.feedState = StateFlowKt.MutableStateFlow(new DynamicUiState(CollectionsKt.emptyList(), DynamicDefaults.DEFAULT_ITEMS, CollectionsKt.emptyList(), false, false, false, null, null, null));
        this.feedStateFlow = FlowKt.asStateFlow(this.feedState);
        this.firstLoad = true;
    }

    public final void loadItems(boolean refresh, boolean ensureFirstPage) {
        State state = this.pager.getSource().getState();
        // Only a refresh snapshots the current items; toList makes a new list, so later pager
        // changes do not alter this copy.
        List previousCopy = refresh ? CollectionsKt.toList(this.pager.getItems()) : CollectionsKt.emptyList();
        boolean usePreviousSnapshot;
        // A refresh with items on screen reuses them when a key is saved for the dynamic screen.
        if(refresh && !previousCopy.isEmpty()) {
            FeedRepository repository = FeedRepository.INSTANCE;
            FeedScreen screenKey = FeedScreen.DYNAMIC_SCREEN;
            RetryPolicy store = repository.getDynamicFeedPolicy();
            String savedKey;
            // Reading under the store's monitor keeps this read in step with any other code that
            // synchronizes on the same store.
            synchronized(store) {
                DynamicFeedState snapshot = store.stateOf(screenKey);
                if(snapshot != null) {
                    savedKey = snapshot.getLastOffset();
                }
                else {
                    savedKey = null;
                }
                // A missing snapshot and a missing offset both end up as an empty string, so the
                // blank test below treats them alike.
                if(savedKey == null) {
                    savedKey = "";
                }
            }
            // Blank counts as unset, so an offset made only of spaces also turns reuse off.
            usePreviousSnapshot = !StringsKt.isBlank(savedKey);
        }
        else {
            usePreviousSnapshot = false;
        }
        if(refresh) {
            this.firstLoad = true;
        }
        else {
            // A plain load goes ahead only when the source is idle and has not reached its end;
            // otherwise the call returns without launching anything.
            if(!state.isLoading() && !state.getEndReached()) {
            }
            else {
                return;
            }
        }

        // A refresh moves to the next generation, for example 4 becomes 5, while a plain load
        // keeps 4.
        long generation = refresh ? state.getGeneration() + 1 : state.getGeneration();
        Function2 block = (scope, continuation) -> PageLoadCoroutineKt.pageLoadCoroutine(ensureFirstPage, this, refresh, generation, usePreviousSnapshot, previousCopy, (kotlin.coroutines.Continuation) continuation);
        Job job = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        // If a refresh starts while a load is still running, loadJob keeps pointing at the older
        // job; in every other case it points at the job just launched.
        if(refresh && state.isLoading()) {
        }
        else {
            this.loadJob = job;
        }
    }

    public final void refresh(boolean force) {
        // The counter is incremented before launching, so after six earlier calls the new
        // coroutine receives 7.
        long generation = this.refreshGeneration + 1;
        this.refreshGeneration = generation;
        Job previousJob = this.refreshJob;
        if(previousJob != null) {
            // Only the previous refresh job is cancelled here; coroutines started by loadMore are
            // left running.
            previousJob.cancel(null);
        }

        this.refreshJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshStateCoroutine(force, this, generation, 0));
    }

    public final void loadMore(boolean ensureEndReached) {
        long generation = this.loadGeneration + 1;
        this.loadGeneration = generation;
        // No Job reference is kept, so loadMore calls can overlap, and the generation passed in is
        // the only thing that orders them.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshStateCoroutine(ensureEndReached, this, generation, 1));
    }
}
