package playback;

import app.garvorix.GarvoRixFrame;
import app.garvorix.GarvoRixSheet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The seek preview of the player's page: the page's sprite sheet (previewSource, keyed
 * "bvid:cid" in previewKey), the frame shown above the progress bar (previewFrame), and the jobs
 * that load them (previewJob a frame, secondaryJob the sheet).
 */
public final class PlaybackSession {
    public final Function2<? super String, ? super Long, Boolean> clock;
    public final CoroutineScope scope;
    public final Function0<?> sourceProvider;
    public final MutableStateFlow<GarvoRixFrame> previewFrame;
    public final StateFlow<GarvoRixFrame> stateFlow;
    public Job previewJob;
    public Job secondaryJob;
    public GarvoRixSheet previewSource;
    public String previewKey;

    /**
     * Starts with a null state and an empty previewKey, the same values cancelJobs restores.
     */
    public PlaybackSession(CoroutineScope scope, Function2<? super String, ? super Long, Boolean> clock, Function0<?> sourceProvider) {
        this.scope = scope;
        this.clock = clock;
        this.sourceProvider = sourceProvider;
        this.previewKey = "";
        this.previewFrame = StateFlowKt.MutableStateFlow(null);
        this.stateFlow = FlowKt.asStateFlow(this.previewFrame);
    }

    /** Whether page [cid] of [bvid] is still the one playing. */
    public final boolean isCurrent(String bvid, long cid) {
        return this.clock.invoke(bvid, cid);
    }

    /**
     * Cancels both jobs, releases the sheet's bitmaps and clears every handle. This leaves the
     * session as a freshly constructed one and lets cancelJobs be called repeatedly.
     */
    public final void cancelJobs() {
        Job primary = this.previewJob;
        if (primary != null) {
            primary.cancel(null);
        }
        Job secondary = this.secondaryJob;
        if (secondary != null) {
            secondary.cancel(null);
        }
        this.previewJob = null;
        this.secondaryJob = null;
        GarvoRixSheet task = this.previewSource;
        if (task != null) {
            task.clearCache();
        }
        this.previewSource = null;
        this.previewKey = "";
        this.previewFrame.setValue(null);
    }
}
