package app.bangumi.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.m0_2;

import collections.EmptyList;

import com.dalnedex.app.data.repository.RepoFetchCoroutine;
import com.dalnedex.app.data.repository.RepositorySuspendLambda;

import coroutines.Coroutines;

import flow.ConfigFlow;
import flow.ConfigFlows;
import flow.ConfigStateHolder;

public final class BangumiDetailViewModel extends ViewModel {

    public final ConfigFlow mutableState;
    public final ConfigStateHolder state;

    public long seasonId;
    public long episodeId;

    public BangumiDetailViewModel() {
        // Starts with no detail, nothing loading, no error and an empty list.
        LogEntry initialState = new LogEntry(0L, 0L, null, false, null, false, 0L, EmptyList.INSTANCE);
        ConfigFlow flow = ConfigFlows.create(initialState);
        this.mutableState = flow;
        this.state = new ConfigStateHolder(flow);
    }

    public final void loadDetail(long seasonId, long episodeId) {
        ConfigFlow mutableState = this.mutableState;

        // Validate: both non-positive -> error state
        if (seasonId <= 0L && episodeId <= 0L) {
            LogEntry current;
            // Compare-and-set retry against the latest value, so concurrent state updates are not
            // lost.
            while (true) {
                current = (LogEntry) mutableState.getValue();
                LogEntry next = LogEntry.copy(current, 0L, 0L, null, false, "番剧 ID 错误", false, 0L, null, 231);
                if (mutableState.compareAndSet(current, next)) {
                    break;
                }
            }
            return;
        }

        // Skip if same params and already loaded
        if (this.seasonId == seasonId && this.episodeId == episodeId) {
            LogEntry current = (LogEntry) mutableState.getValue();
            if (current.detail != null) {
                return;
            }
        }

        // Recorded before launching so the next call can detect a repeat.
        this.seasonId = seasonId;
        this.episodeId = episodeId;

        // Set loading state
        while (true) {
            LogEntry current = (LogEntry) mutableState.getValue();
            // Enters loading with the new ids and clears any previous error.
            LogEntry next = LogEntry.copy(current, seasonId, episodeId, null, true, null, false, 0L, null, 228);
            if (mutableState.compareAndSet(current, next)) {
                break;
            }
        }

        Coroutines.launch(m0_2.i(this), null,
                new RepoFetchCoroutine(seasonId, episodeId, null, this), 3);
    }

    public final void loadSeason(long seasonId) {
        ConfigFlow mutableState = this.mutableState;
        // Non-positive ids and the already selected season are ignored without changing state.
        if (seasonId <= 0L) {
            return;
        }
        LogEntry current = (LogEntry) mutableState.getValue();
        if (current.selectedSeasonId == seasonId) {
            return;
        }

        LogEntry next;
        while (true) {
            LogEntry current1 = (LogEntry) mutableState.getValue();
            // Records the selected season and the loading flag before the fetch starts.
            next = LogEntry.copy(current1, 0L, 0L, null, true, null, false, seasonId, null, 167);
            if (mutableState.compareAndSet(current1, next)) {
                break;
            }
        }

        Coroutines.launch(m0_2.i(this), null,
                new RepositorySuspendLambda(seasonId, this, null, 7), 3);
    }
}
