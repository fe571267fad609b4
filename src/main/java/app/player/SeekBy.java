/*
 * Immutable player effect for a relative seek by deltaMs milliseconds. The constructor places no
 * sign or range limit on the delta, and equal deltas give equal effects with the same hash.
 */
package app.player;

public final class SeekBy implements PlayerEffect {
    public final long deltaMs;

    public SeekBy(long deltaMs) {
        this.deltaMs = deltaMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeekBy)) return false;
        SeekBy that = (SeekBy) other;
        if (this.deltaMs != that.deltaMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.deltaMs);
    }

    @Override
    public final String toString() {
        return "SeekBy(deltaMs=" + this.deltaMs + ")";
    }
}
