package playback;

import app.player.PlayerStateProvider;

import app.garvorix.GarvoRixSheet;

import coroutines.CloseEffect;

import flow.ConfigFlow;
import flow.ConfigStateHolder;
import flow.StateFlows;

import lifecycle.LifecycleScope;

public final class PlaybackSession {
    private static final SessionCompanion Companion = new SessionCompanion();

    public final PlaybackSourceAdapter clock;
    public final LifecycleScope scope;
    public final PlayerStateProvider sourceProvider;
    public final ConfigFlow stateHolder;
    public final ConfigStateHolder stateFlow;
    public CloseEffect primaryJob;
    public CloseEffect secondaryJob;
    public GarvoRixSheet segmentTask;
    public String pendingId;

    /**
     * Starts with a null state and an empty pendingId, the same values cancelJobs restores.
     */
    public PlaybackSession(LifecycleScope scope, PlaybackSourceAdapter clock, PlayerStateProvider sourceProvider) {
        this.scope = scope;
        this.clock = clock;
        this.sourceProvider = sourceProvider;
        this.pendingId = "";
        this.stateHolder = StateFlows.create(null);
        this.stateFlow = new ConfigStateHolder(this.stateHolder);
    }

    /**
     * Cancels both jobs, releases the segment task and clears every handle. This leaves the
     * session as a freshly constructed one and lets cancelJobs be called repeatedly.
     */
    public final void cancelJobs() {
        CloseEffect primary = this.primaryJob;
        if (primary != null) {
            primary.cancel(null);
        }
        CloseEffect secondary = this.secondaryJob;
        if (secondary != null) {
            secondary.cancel(null);
        }
        this.primaryJob = null;
        this.secondaryJob = null;
        GarvoRixSheet task = this.segmentTask;
        if (task != null) {
            task.release();
        }
        this.segmentTask = null;
        this.pendingId = "";
        this.stateHolder.setValue(null);
    }
}
