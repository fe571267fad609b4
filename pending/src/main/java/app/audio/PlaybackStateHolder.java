/*
 * Keeps a list state, a nullable selection and an enabled flag as flows, plus the coroutine job
 * currently working on them. It also keeps a reset counter, the last message and a set of active
 * keys. reset cancels the job and returns every part to its starting value.
 */
package app.audio;

import app.player.DispatchFunction;
import app.player.LifecycleScope;

import kotlinx.coroutines.Job;

import java.util.LinkedHashSet;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Each of state, selection and enabled is exposed as a read-only StateFlow over its own mutable
 * flow.
 */
public final class PlaybackStateHolder {
    private static final MediaType Companion = new MediaType();
    public Job currentJob;
    /**
     * Increases by one on each reset, so it counts how many times the holder has been cleared.
     */
    public long generation;
    public final DispatchFunction host;
    public String lastMessage;
    public final MutableStateFlow mutableEnabled;
    public final MutableStateFlow mutableSelection;
    public final MutableStateFlow mutableState;
    public final StateFlow selection;
    public final StateFlow state;
    public final StateFlow enabled;
    /**
     * Insertion-ordered set of keys; reset empties it along with the flows.
     */
    public final LinkedHashSet activeKeys;
    public final ValueProvider valueProvider;
    public final LifecycleScope scope;

    public PlaybackStateHolder(DispatchFunction dispatchFunction, ValueProvider valueProvider, LifecycleScope lifecycleScope) {
        this.host = dispatchFunction;
        this.valueProvider = valueProvider;
        this.scope = lifecycleScope;
        // An empty list, null and false are the starting values, and reset writes the same three
        // values back.
        MutableStateFlow c = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.mutableState = c;
        this.state = FlowKt.asStateFlow(c);
        MutableStateFlow c2 = StateFlowKt.MutableStateFlow(null);
        this.mutableSelection = c2;
        this.selection = FlowKt.asStateFlow(c2);
        MutableStateFlow c3 = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.mutableEnabled = c3;
        this.enabled = FlowKt.asStateFlow(c3);
        this.activeKeys = new LinkedHashSet();
        this.lastMessage = "";
    }

    public final void reset() {
        // The running job is cancelled before any state is cleared, and the reference is then
        // dropped, so a later reset does not cancel it again.
        Job job = this.currentJob;
        if (job != null) {
            job.cancel(null);
        }
        this.currentJob = null;
        this.generation++;
        this.lastMessage = "";
        MutableStateFlow configFlow = this.mutableState;
        configFlow.setValue(EmptyList.INSTANCE);
        this.mutableSelection.setValue(null);
        Boolean bool = Boolean.FALSE;
        MutableStateFlow configFlow2 = this.mutableEnabled;
        configFlow2.setValue(bool);
        this.activeKeys.clear();
    }
}
