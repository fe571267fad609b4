/*
 * A Flow decorator: each collect call wraps the downstream collector in a fresh
 * SettingsFlowAdapter and lets the upstream flow emit into that wrapper, so every value reaches
 * the caller only through the adapter. All branches pass the same upstream and the same
 * continuation and differ only in the integer given to SettingsFlowAdapter. Suspension is kept
 * intact, because COROUTINE_SUSPENDED is passed back unchanged while any completed result is
 * replaced by Unit.
 */
package com.dalnedex.app.core.store;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the upstream flow through a SettingsFlowAdapter of the configured kind.
public final class CacheEntryFlowAdapter implements Flow {
    /**
     * Chooses the SettingsFlowAdapter kind; values 0 to 15 pass through unchanged and every other
     * value, negative ones included, becomes 16.
     */
    public final int kind;
    /**
     * Source flow, collected again on each collect call; this class keeps no buffer or cached
     * values of its own.
     */
    public final Flow upstream;

    /**
     * No range check happens here; an out-of-range kind is only folded into 16 when collect runs.
     */
    public CacheEntryFlowAdapter(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    /**
     * The adapter is created per call, so two collections of this flow each get their own wrapper
     * and share only upstream and kind.
     */
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // For kind 0, upstream emits into a kind-0 SettingsFlowAdapter that in turn holds
                // the caller's collector.
                Object collect = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 0), continuation);
                // COROUTINE_SUSPENDED must be returned as is so the caller suspends as well; a
                // finished result is swapped for Unit because collect yields no value of its own.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 1), continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 2), continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
            case 3:
                Object collect4 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 3), continuation);
                return collect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect4 : Unit.INSTANCE;
            case 4:
                Object collect5 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 4), continuation);
                return collect5 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect5 : Unit.INSTANCE;
            case 5:
                Object collect6 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 5), continuation);
                return collect6 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect6 : Unit.INSTANCE;
            case 6:
                Object collect7 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 6), continuation);
                return collect7 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect7 : Unit.INSTANCE;
            case 7:
                Object collect8 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 7), continuation);
                return collect8 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect8 : Unit.INSTANCE;
            case 8:
                Object collect9 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 8), continuation);
                return collect9 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect9 : Unit.INSTANCE;
            case 9:
                Object collect10 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 9), continuation);
                return collect10 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect10 : Unit.INSTANCE;
            case 10:
                Object collect11 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 10), continuation);
                return collect11 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect11 : Unit.INSTANCE;
            case 11:
                Object collect12 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 11), continuation);
                return collect12 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect12 : Unit.INSTANCE;
            case 12:
                Object collect13 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 12), continuation);
                return collect13 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect13 : Unit.INSTANCE;
            case 13:
                Object collect14 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 13), continuation);
                return collect14 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect14 : Unit.INSTANCE;
            case 14:
                Object collect15 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 14), continuation);
                return collect15 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect15 : Unit.INSTANCE;
            case 15:
                Object collect16 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 15), continuation);
                return collect16 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect16 : Unit.INSTANCE;
            default:
                // Kinds 16, 17, -1 or any other unmatched value all reach this branch and build an
                // adapter of kind 16, so kind 16 and kind 99 behave alike.
                Object collect17 = this.upstream.collect(new SettingsFlowAdapter(flowCollector, 16), continuation);
                return collect17 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect17 : Unit.INSTANCE;
        }
    }
}
