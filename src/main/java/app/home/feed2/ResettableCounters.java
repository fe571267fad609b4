/*
 * Holds a position and two Compose int states; reset sets all three back to zero.
 */
package app.home.feed2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class ResettableCounters {
    /**
     * A plain field, not snapshot state, so writing it alone notifies no Compose reader.
     */
    public long position;
    public final MutableIntState primaryCounter;
    public final MutableIntState secondaryCounter;

    public ResettableCounters() {
        this.primaryCounter = SnapshotIntStateKt.mutableIntStateOf(0);
        this.secondaryCounter = SnapshotIntStateKt.mutableIntStateOf(0);
    }

    public final void reset() {
        this.position = 0L;
        this.secondaryCounter.setIntValue(0);
        this.primaryCounter.setIntValue(0);
    }
}
