package app.media.buffer;

import java.util.Collections;
import java.util.List;

import checks.ScrollHost;

import subtitle.CueSource;

/**
 * A single event at time 0: every cue applies from time 0 onward, and none apply before it.
 */
public final class CueList implements CueSource {
    public final List cues;

    public CueList(List list) {
        this.cues = list;
    }

    @Override // subtitle.CueSource
    public List getCuesAtTimeUs(long j) {
        return j >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override // subtitle.CueSource
    public int getEventCount() {
        return 1;
    }

    @Override // subtitle.CueSource
    public int getIndexForTimeUs(long j) {
        // Returns 0 only for negative times; from time 0 onward, -1 means no later event.
        return j < 0 ? 0 : -1;
    }

    @Override // subtitle.CueSource
    public long getTimeUsForIndex(int i) {
        // Index 0 is the only valid index.
        ScrollHost.checkArgument(i == 0);
        return 0L;
    }
}
