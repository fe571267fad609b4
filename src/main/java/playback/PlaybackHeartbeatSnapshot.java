/*
 * Immutable value holding played time and real played time in seconds plus a duration in
 * milliseconds, with equality and hashing over all three fields.
 */
package playback;

public final class PlaybackHeartbeatSnapshot {
    public final long playedTimeSec;
    public final long realPlayedTimeSec;
    public final long durationMs;

    public PlaybackHeartbeatSnapshot(long playedTimeSec, long realPlayedTimeSec, long durationMs) {
        this.playedTimeSec = playedTimeSec;
        this.realPlayedTimeSec = realPlayedTimeSec;
        this.durationMs = durationMs;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaybackHeartbeatSnapshot)) {
            return false;
        }
        PlaybackHeartbeatSnapshot s = (PlaybackHeartbeatSnapshot) other;
        // Two snapshots are equal only when all three longs match exactly.
        if (this.playedTimeSec == s.playedTimeSec && this.realPlayedTimeSec == s.realPlayedTimeSec && this.durationMs == s.durationMs) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the three Long hashes in field order with multiplier 31, so snapshots that are
        // equal under equals get the same hash.
        return (((Long.hashCode(this.playedTimeSec) * 31) + Long.hashCode(this.realPlayedTimeSec)) * 31) + Long.hashCode(this.durationMs);
    }

    public String toString() {
        return "PlaybackHeartbeatSnapshot(playedTimeSec=" + this.playedTimeSec + ", realPlayedTimeSec=" + this.realPlayedTimeSec + ", durationMs=" + this.durationMs + ")";
    }
}
