/*
 * Holds the bangumi detail screen state in a MutableStateFlow and exposes it read-only as state.
 * loadDetail, loadSeason and toggleFollow each write a new state through a compareAndSet retry
 * loop, then launch a task in viewModelScope that finishes the work. seasonId and episodeId
 * remember the last accepted detail request, so a repeat request whose detail is already loaded is
 * skipped.
 */
package app.bangumi.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.player.SeasonLoadTask;

import com.dalnedex.app.data.model.response.BangumiDetail;
import com.dalnedex.app.data.repository.RepositorySuspendLambda;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BangumiDetailViewModel extends ViewModel {

    /**
     * Every update copies the current state; the copy arguments are, in order, seasonId,
     * episodeId, detail, loading flag, error, followed flag, selected season and episodes.
     */
    public final MutableStateFlow mutableState;
    public final StateFlow state;

    /**
     * Last accepted loadDetail parameters, both 0 until the first valid call.
     */
    public long seasonId;
    public long episodeId;

    public BangumiDetailViewModel() {
        // Starts with ids 0, no detail, not loading, no error, not followed, no selected season
        // and no episodes.
        BangumiDetailUiState initialState = new BangumiDetailUiState(0L, 0L, null, false, null, false, 0L, CollectionsKt.emptyList());
        MutableStateFlow flow = StateFlowKt.MutableStateFlow(initialState);
        this.mutableState = flow;
        this.state = FlowKt.asStateFlow(flow);
    }

    public final void loadDetail(long seasonId, long episodeId) {
        MutableStateFlow mutableState = this.mutableState;

        // Validate: both non-positive -> error state
        if (seasonId <= 0L && episodeId <= 0L) {
            // Reached only when both ids are 0 or below; calls such as (0, 42) or (7, 0) go on to
            // load.
            BangumiDetailUiState current;
            // getValue and compareAndSet repeat until no other write lands in between; this error
            // write leaves the stored ids untouched.
            while (true) {
                current = (BangumiDetailUiState) mutableState.getValue();
                BangumiDetailUiState next = current.copy(current.getSeasonId(), current.getEpisodeId(), current.getDetail(), false, "番剧 ID 错误", current.isFollowed(), current.getSelectedSeasonId(), current.getEpisodes());
                if (mutableState.compareAndSet(current, next)) {
                    break;
                }
            }
            return;
        }

        // Skip if same params and already loaded
        if (this.seasonId == seasonId && this.episodeId == episodeId) {
            BangumiDetailUiState current = (BangumiDetailUiState) mutableState.getValue();
            // Any non-null detail counts, including one kept from an earlier request while a new
            // load runs, so a second identical call during that load also returns here.
            if (current.getDetail() != null) {
                return;
            }
        }

        this.seasonId = seasonId;
        this.episodeId = episodeId;

        // Set loading state
        while (true) {
            BangumiDetailUiState current = (BangumiDetailUiState) mutableState.getValue();
            // Keeps the old detail and episodes on screen while loading and clears any earlier
            // error.
            BangumiDetailUiState next = current.copy(seasonId, episodeId, current.getDetail(), true, null, current.isFollowed(), current.getSelectedSeasonId(), current.getEpisodes());
            if (mutableState.compareAndSet(current, next)) {
                break;
            }
        }

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BangumiLoadTask(this, seasonId, episodeId, 0));
    }

    public final void loadSeason(long seasonId) {
        MutableStateFlow mutableState = this.mutableState;
        if (seasonId <= 0L) {
            return;
        }
        BangumiDetailUiState current = (BangumiDetailUiState) mutableState.getValue();
        // selectedSeasonId is written before the task starts, so repeated taps on the same season
        // while it loads return here.
        if (current.getSelectedSeasonId() == seasonId) {
            return;
        }

        BangumiDetailUiState next;
        while (true) {
            BangumiDetailUiState current1 = (BangumiDetailUiState) mutableState.getValue();
            next = current1.copy(current1.getSeasonId(), current1.getEpisodeId(), current1.getDetail(), true, null, current1.isFollowed(), seasonId, current1.getEpisodes());
            if (mutableState.compareAndSet(current1, next)) {
                break;
            }
        }

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new RepositorySuspendLambda(seasonId, this, 7));
    }

    public final void toggleFollow() {
        MutableStateFlow mutableState = this.mutableState;
        BangumiDetailUiState current = (BangumiDetailUiState) mutableState.getValue();
        BangumiDetail detail = current.getDetail();
        if (detail == null) {
            return;
        }
        // Read once outside the loop, so the written flag is the inverse of this value even if the
        // state changes before the write.
        boolean wasFollowed = current.isFollowed();

        // The flag flips before the request; SeasonLoadTask follows or unfollows,
        // and a failure writes the old flag back.
        while (true) {
            BangumiDetailUiState current1 = (BangumiDetailUiState) mutableState.getValue();
            BangumiDetailUiState next = current1.copy(current1.getSeasonId(), current1.getEpisodeId(), current1.getDetail(), current1.isLoading(), current1.getError(), !wasFollowed, current1.getSelectedSeasonId(), current1.getEpisodes());
            if (mutableState.compareAndSet(current1, next)) {
                break;
            }
        }

        // The task receives both the target flag and the previous one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) new SeasonLoadTask(!wasFollowed, detail, this, wasFollowed));
    }
}
