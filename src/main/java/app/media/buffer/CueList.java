/*
 * Subtitle holding a single event at time 0: its cue list is shown for every non-negative time,
 * and nothing is shown before that.
 */
package app.media.buffer;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.Subtitle;

public final class CueList implements Subtitle {
    public final List cues;

    public CueList(List list) {
        this.cues = list;
    }

    @Override // androidx.media3.extractor.text.Subtitle
    public List getCues(long j) {
        // Any time at or after 0 returns the same list, and negative times return an empty one.
        return j >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override // androidx.media3.extractor.text.Subtitle
    public int getEventTimeCount() {
        return 1;
    }

    @Override // androidx.media3.extractor.text.Subtitle
    public int getNextEventTimeIndex(long j) {
        // A negative time still has the single event ahead of it, at index 0. Any later time gives
        // -1, meaning no further events.
        return j < 0 ? 0 : -1;
    }

    @Override // androidx.media3.extractor.text.Subtitle
    public long getEventTime(int i) {
        // Index 0 is the only valid index, because getEventTimeCount returns 1.
        Assertions.checkArgument(i == 0);
        return 0L;
    }
}
