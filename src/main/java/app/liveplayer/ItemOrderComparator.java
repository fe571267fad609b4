/*
 * Sorts LiveStreamCandidate items by descending score. compare scores the second argument first,
 * so candidates with higher candidateScore values come earlier. Every comparison uses the same
 * stored view model, flag and SourcePreference.
 */
package app.liveplayer;

import com.dalnedex.app.core.store.SourcePreference;

import java.util.Comparator;

import live.LivePlayerViewModel;

import kotlin.comparisons.ComparisonsKt;

public final class ItemOrderComparator implements Comparator {
    public final LivePlayerViewModel controller;
    public final boolean mapping;
    public final SourcePreference playbackState;

    public ItemOrderComparator(LivePlayerViewModel playerViewModel, boolean mapping, SourcePreference playbackState) {
        this.controller = playerViewModel;
        this.mapping = mapping;
        this.playbackState = playbackState;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        LiveStreamCandidate liveStreamCandidate = (LiveStreamCandidate) obj2;
        // compareValues puts null below any value, so with the operands reversed a null-scored
        // candidate sorts after scored ones.
        return ComparisonsKt.compareValues(LivePlayerViewModel.candidateScore(this.controller, liveStreamCandidate, this.mapping, this.playbackState), LivePlayerViewModel.candidateScore(this.controller, (LiveStreamCandidate) obj, this.mapping, this.playbackState));
    }
}
