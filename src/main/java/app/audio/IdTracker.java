/*
 * Tracks integer ids in three insertion-ordered sets: active, pending removal and pending
 * addition. addId moves an id toward the active set.
 */
package app.audio;

import java.util.LinkedHashSet;

public final class IdTracker {
    public static final PlayerUiState Companion = new PlayerUiState();
    public final LinkedHashSet activeIds = new LinkedHashSet();
    public final LinkedHashSet pendingRemovals = new LinkedHashSet();
    public final LinkedHashSet pendingAdds = new LinkedHashSet();
    public long lastUpdateUs;

    public final void addId(int i) {
        // Zero and negative ids are ignored completely.
        if (i > 0) {
            // Adding an id cancels any pending removal of it first. An id that is already active
            // is not queued again.
            this.pendingRemovals.remove(Integer.valueOf(i));
            if (this.activeIds.contains(Integer.valueOf(i))) {
                return;
            }
            this.pendingAdds.add(Integer.valueOf(i));
        }
    }
}
