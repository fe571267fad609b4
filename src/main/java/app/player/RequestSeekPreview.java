/*
 * Immutable player effect asking for a seek preview at an absolute position in milliseconds.
 * Equality and hash use only that position, so two requests for the same position compare equal.
 */
package app.player;

public final class RequestSeekPreview implements PlayerEffect {
    public final long targetPositionMs;

    public RequestSeekPreview(long positionMs) {
        this.targetPositionMs = positionMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestSeekPreview)) return false;
        RequestSeekPreview that = (RequestSeekPreview) other;
        if (this.targetPositionMs != that.targetPositionMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.targetPositionMs);
    }

    @Override
    public final String toString() {
        return "RequestSeekPreview(targetPositionMs=" + this.targetPositionMs + ")";
    }
}
