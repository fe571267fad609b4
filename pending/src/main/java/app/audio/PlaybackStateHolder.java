package app.audio;

import app.player.DispatchFunction;
import app.player.LifecycleScope;

import runtime.CancelledSignal;
import runtime.Job;

import java.util.LinkedHashSet;

import collect.EmptyList;

import flow.ConfigFlow;
import flow.ConfigStateHolder;
import flow.Flows;

/**
 * Each of state, selection and enabled is exposed through a ConfigStateHolder wrapping its own
 * mutable flow.
 */
public final class PlaybackStateHolder {
    private static final MediaType Companion = new MediaType();
    public CancelledSignal currentJob;
    public long generation;
    public final DispatchFunction host;
    public String lastMessage;
    public final ConfigFlow mutableEnabled;
    public final ConfigFlow mutableSelection;
    public final ConfigFlow mutableState;
    public final ConfigStateHolder selection;
    public final ConfigStateHolder state;
    public final ConfigStateHolder enabled;
    public final LinkedHashSet activeKeys;
    public final ValueProvider valueProvider;
    public final LifecycleScope scope;

    public PlaybackStateHolder(DispatchFunction dispatchFunction, ValueProvider valueProvider, LifecycleScope lifecycleScope) {
        this.host = dispatchFunction;
        this.valueProvider = valueProvider;
        this.scope = lifecycleScope;
        // The starting values are an empty list, a null selection and false; reset restores the
        // same values.
        ConfigFlow c = Flows.create(EmptyList.INSTANCE);
        this.mutableState = c;
        this.state = new ConfigStateHolder(c);
        ConfigFlow c2 = Flows.create(null);
        this.mutableSelection = c2;
        this.selection = new ConfigStateHolder(c2);
        ConfigFlow c3 = Flows.create(Boolean.FALSE);
        this.mutableEnabled = c3;
        this.enabled = new ConfigStateHolder(c3);
        this.activeKeys = new LinkedHashSet();
        this.lastMessage = "";
    }

    /**
     * Cancels any running job, then returns every flow, message and key set to its starting value.
     */
    public final void reset() {
        Job job = this.currentJob;
        if (job != null) {
            job.cancel(null);
        }
        this.currentJob = null;
        // generation only ever increases; reset bumps it and never clears it.
        this.generation++;
        this.lastMessage = "";
        ConfigFlow configFlow = this.mutableState;
        configFlow.updateState(null, EmptyList.INSTANCE);
        this.mutableSelection.setValue(null);
        Boolean bool = Boolean.FALSE;
        ConfigFlow configFlow2 = this.mutableEnabled;
        configFlow2.updateState(null, bool);
        this.activeKeys.clear();
    }
}
