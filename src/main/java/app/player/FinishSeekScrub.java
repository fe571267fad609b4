/*
 * A PlayerEffect value that ends a seek scrub at targetPositionMs and records whether playback
 * resumes afterwards; equality and hashing use both fields.
 */
package app.player;

public final class FinishSeekScrub implements PlayerEffect {
    public final boolean resumePlaybackAfterScrub;
    public final long targetPositionMs;

    public FinishSeekScrub(long j, boolean z) {
        this.targetPositionMs = j;
        this.resumePlaybackAfterScrub = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinishSeekScrub)) {
            return false;
        }
        FinishSeekScrub finishSeekScrub = (FinishSeekScrub) obj;
        return this.targetPositionMs == finishSeekScrub.targetPositionMs && this.resumePlaybackAfterScrub == finishSeekScrub.resumePlaybackAfterScrub;
    }

    @Override
    public final int hashCode() {
        // Example: position 0 with resume true hashes to 0 * 31 + 1231 = 1231, and with resume
        // false to 1237.
        return Boolean.hashCode(this.resumePlaybackAfterScrub) + (Long.hashCode(this.targetPositionMs) * 31);
    }

    @Override
    public final String toString() {
        return "FinishSeekScrub(targetPositionMs=" + this.targetPositionMs + ", resumePlaybackAfterScrub=" + this.resumePlaybackAfterScrub + ")";
    }
}
