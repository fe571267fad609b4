package app.home.feed2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.compose.core.ChannelInitCoroutine;
import app.util.CommonHelpers;
import collections.EmptyList;
import collections.ListUtils;
import coroutines.Coroutines;
import coroutines.Job;
import playback.CategoryLoadCoroutine;
import flow.ConfigFlow;
import flow.ConfigFlowFactory;
import flow.ConfigStateHolder;
import paging.Pager;
import paging.PagerState;
import util.CollectionUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds the visible category state plus one Pager per category index. A category's pager keeps its
 * loaded items across switches.
 */
public final class ChannelViewModel extends ViewModel {
    public final ConfigFlow _uiState = ConfigFlowFactory.create(new PopularUiState(ChannelCategories.CHANNELS, 0, EmptyList.INSTANCE, false, false, null, true));
    public final ConfigStateHolder uiState = new ConfigStateHolder(this._uiState);
    /**
     * Pagers are keyed by category index and never removed here, so returning to a category reuses
     * its items and paging position.
     */
    public final LinkedHashMap<Integer, Pager> channelStates = new LinkedHashMap<>();

    public String channelName;
    public Long lastUpdateTime;
    public String channelTag;
    public boolean hasMore;
    public Job loadJob;

    public ChannelViewModel() {
        Coroutines.launch$default(ViewModelKt.getViewModelScope(this), null, new ChannelInitCoroutine(this, null, 11), 3);
    }

    /**
     * The first call for an index creates and stores a Pager; later calls return that same
     * instance.
     */
    public final Pager getChannelState(int index) {

        Pager channelState = channelStates.get(index);
        if (channelState == null) {
            channelState = new Pager(1);
            channelStates.put(index, channelState);
        }
        return channelState;
    }

    public final void loadChannel(int categoryIndex, boolean refresh) {
        // An index outside CHANNELS yields null, and the call then does nothing.
        PopularCategory channel = (PopularCategory) ListUtils.getOrNull(categoryIndex, ChannelCategories.CHANNELS);
        if (channel == null) {
            return;
        }

        Pager channelPager = getChannelState(categoryIndex);
        PagerState channelState = channelPager.loader.state;

        // A refresh always proceeds, even while loading or after the end was reached. A plain load
        // is skipped while one is running or once endReached is set.
        if (refresh || (!channelState.isLoading && !channelState.endReached)) {
            // A refresh bumps the generation (for example 4 becomes 5) and restarts at page 1. A
            // plain load keeps the generation and asks for nextKey.
            long gen = refresh ? channelState.generation + 1L : channelState.generation;
            int requestPage = refresh ? 1 : ((Number) channelState.nextKey).intValue();

            ConfigFlow configFlow = this._uiState;

            // Compare-and-set retry loop: the state is re-read and rebuilt until no other update
            // slipped in between, so concurrent updates are not lost.
            while (true) {
                Object oldValue = configFlow.getValue();
                PopularUiState state = (PopularUiState) oldValue;


                // Only the selected category's visible state is marked as loading. Loading a
                // background category leaves the UI state as it was.
                PopularUiState newState = state.selectedCategoryIndex == categoryIndex
                        ? PopularUiState.copyWith(state, 0, null, true, false, null, false, 71)
                        : state;


                if (configFlow.compareAndSet(oldValue, newState)) {
                    break;
                }
            }


            Coroutines.launch$default(
                    ViewModelKt.getViewModelScope(this),
                    null,
                    new CategoryLoadCoroutine(channel, requestPage, refresh, channelPager, this, gen, categoryIndex, null),
                    3
            );
        }
    }

    public final void selectChannel(int index) {
        // The index is clamped into the category range; for example, 20 becomes 12 with the 13
        // categories listed.
        int safeIndex = CommonHelpers.coerceInInt(index, 0, CollectionUtils.lastIndex(ChannelCategories.CHANNELS));
        PopularUiState currentState = (PopularUiState) this._uiState.getValue();

        // Selecting the category that is already shown refreshes it instead of switching.
        if (safeIndex == currentState.selectedCategoryIndex) {
            loadChannel(safeIndex, true);
            return;
        }

        Pager targetPager = getChannelState(safeIndex);
        List existingItems = ListUtils.toMutableList(targetPager.items);

        ConfigFlow configFlow = this._uiState;
        while (true) {
            Object oldValue = configFlow.getValue();
            PopularUiState state = (PopularUiState) oldValue;

            PopularUiState newState = PopularUiState.copyWith(
                    state,
                    safeIndex,
                   ListUtils.toMutableList( existingItems),
                    false,
                    false,
                    null,
                    !getChannelState(safeIndex).loader.state.endReached,
                    9
            );

            if (configFlow.compareAndSet(oldValue, newState)) {
                break;
            }
        }

        // Only a category with no cached items triggers a request. Otherwise the cached items are
        // shown as they are.
        if (existingItems.isEmpty()) {
            loadChannel(safeIndex, true);
        }
    }
}
