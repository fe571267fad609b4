/*
 * Keeps the channel screen's UI state in a state flow and one Pager per category index, created
 * lazily. selectChannel clamps the index and shows the target category's cached items at once. It
 * asks loadChannel for a refresh when that category has no cached items or is already selected.
 * loadChannel marks the selected category as loading and launches a CategoryLoadCoroutine in the
 * view model scope with the page and generation to fetch. Every state write goes through a
 * compare-and-set loop on the flow.
 */
package app.home.feed2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import playback.CategoryLoadCoroutine;
import paging.Pager;
import paging.State;

import java.util.LinkedHashMap;
import java.util.List;

public final class ChannelViewModel extends ViewModel {
    /**
     * Starts at category 0 with no videos, not loading, and hasMore true; the categories come
     * straight from ChannelCategories.
     */
    public final MutableStateFlow _uiState = StateFlowKt.MutableStateFlow(new PopularUiState(ChannelCategories.CHANNELS, 0, CollectionsKt.emptyList(), false, false, null, true));
    public final StateFlow uiState = FlowKt.asStateFlow(this._uiState);
    /**
     * Keyed by category index; entries are never removed here, so each category's loaded pages
     * stay cached across switches.
     */
    public final LinkedHashMap<Integer, Pager> channelStates = new LinkedHashMap<>();

    public String channelName;
    public Long lastUpdateTime;
    public String channelTag;
    public boolean hasMore;
    public Job loadJob;

    public ChannelViewModel() {
        // The initial state already selects index 0, so this takes the same-index path and
        // triggers a refresh load of the first category.
        selectChannel(0);
    }

    public final Pager getChannelState(int index) {

        // A missing entry is created on first access, so this never returns null and later lookups
        // return the same Pager.
        Pager channelState = channelStates.get(index);
        if (channelState == null) {
            channelState = new Pager(1);
            channelStates.put(index, channelState);
        }
        return channelState;
    }

    public final void loadChannel(int categoryIndex, boolean refresh) {
        // An index outside the category list returns without touching state or launching anything.
        PopularCategory channel = (PopularCategory) CollectionsKt.getOrNull(ChannelCategories.CHANNELS, categoryIndex);
        if (channel == null) {
            return;
        }

        Pager channelPager = getChannelState(categoryIndex);
        State channelState = channelPager.getSource().getState();

        // A refresh always proceeds; a plain load is dropped while a load is running or after the
        // end has been reached.
        if (refresh || (!channelState.isLoading() && !channelState.getEndReached())) {
            // Example: generation 4 and next key 3 give generation 5 and page 1 on refresh, or
            // generation 4 and page 3 otherwise.
            long gen = refresh ? channelState.getGeneration() + 1L : channelState.getGeneration();
            int requestPage = refresh ? 1 : ((Number) channelState.getNextKey()).intValue();

            MutableStateFlow configFlow = this._uiState;

            while (true) {
                Object oldValue = configFlow.getValue();
                PopularUiState state = (PopularUiState) oldValue;


                // Only the selected category is marked loading, with the two fields after the flag
                // reset to false and null. A load for another category leaves the flow untouched
                // but still launches below.
                PopularUiState newState = state.getSelectedCategoryIndex() == categoryIndex
                        ? state.copy(state.getCategories(), state.getSelectedCategoryIndex(), state.getVideos(), true, false, null, state.getHasMore())
                        : state;


                // compareAndSet fails if another writer replaced the value after it was read; the
                // loop then rebuilds from the new value, so no concurrent update is lost.
                if (configFlow.compareAndSet(oldValue, newState)) {
                    break;
                }
            }


            BuildersKt.launch(
                    ViewModelKt.getViewModelScope(this),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new CategoryLoadCoroutine(channel, channelPager, this, !refresh, gen, requestPage, categoryIndex)
            );
        }
    }

    public final void selectChannel(int index) {
        // Clamped into the list: -1 becomes 0 and 20 becomes 12, the last of the thirteen indexes.
        int safeIndex = RangesKt.coerceIn(index, 0, CollectionsKt.getLastIndex(ChannelCategories.CHANNELS));
        PopularUiState currentState = (PopularUiState) this._uiState.getValue();

        // Reselecting the current category refreshes it instead of switching.
        if (safeIndex == currentState.getSelectedCategoryIndex()) {
            loadChannel(safeIndex, true);
            return;
        }

        Pager targetPager = getChannelState(safeIndex);
        // Copied so the state holds its own list rather than the pager's.
        List existingItems = CollectionsKt.toMutableList(targetPager.getItems());

        MutableStateFlow configFlow = this._uiState;
        while (true) {
            Object oldValue = configFlow.getValue();
            PopularUiState state = (PopularUiState) oldValue;

            // Switches the selection and shows the cached items right away, keeping the current
            // loading flag and setting hasMore from whether the target pager has reached its end.
            PopularUiState newState = state.copy(
                    state.getCategories(),
                    safeIndex,
                   CollectionsKt.toMutableList( existingItems),
                    state.isLoading(),
                    false,
                    null,
                    !getChannelState(safeIndex).getSource().getState().getEndReached()
            );

            if (configFlow.compareAndSet(oldValue, newState)) {
                break;
            }
        }

        // A category with no cached items gets a refresh load; one with items is only shown, not
        // reloaded.
        if (existingItems.isEmpty()) {
            loadChannel(safeIndex, true);
        }
    }
}
