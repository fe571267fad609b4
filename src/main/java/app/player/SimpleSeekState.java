/*
 * Immutable holder for a seek target position in milliseconds, compared by value: two states are
 * equal exactly when targetPositionMs matches, and the hash is Long.hashCode of that position.
 */
package app.player;

public final class SimpleSeekState {
    public final long targetPositionMs;

    public SimpleSeekState(long j) {
        this.targetPositionMs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleSeekState)) {
            return false;
        }
        return this.targetPositionMs == ((SimpleSeekState) obj).targetPositionMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.targetPositionMs);
    }

    @Override
    public final String toString() {
        return "SimpleSeekState(targetPositionMs=" + this.targetPositionMs + ")";
    }
}
