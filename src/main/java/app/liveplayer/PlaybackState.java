/*
 * Immutable snapshot of player progress: playing and buffering flags, an integer player state, and
 * a position in milliseconds. The no-argument constructor gives the starting value: not playing,
 * not buffering, state 1, position 0. equals, hashCode and toString cover all four fields.
 */
package app.liveplayer;

public final class PlaybackState {
    public final boolean isPlaying;
    public final boolean isBuffering;
    public final int playerState;
    public final long positionMs;

    public PlaybackState() {
        this(false, false, 1, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackState)) {
            return false;
        }
        PlaybackState other = (PlaybackState) obj;
        return this.isPlaying == other.isPlaying && this.isBuffering == other.isBuffering && this.playerState == other.playerState && this.positionMs == other.positionMs;
    }

    @Override
    public final int hashCode() {
        int hashCode = ((Boolean.hashCode(this.isPlaying) * 31) + Boolean.hashCode(this.isBuffering)) * 31;
        // playerState goes in as a raw int rather than through a hash call, for example (h + 1) *
        // 31 for the default state.
        int combined = (hashCode + this.playerState) * 31;
        // positionMs is folded with Long.hashCode, which mixes the high and low 32 bits.
        return Long.hashCode(this.positionMs) + combined;
    }

    @Override
    public final String toString() {
        // The printed name is LivePlayerPlaybackState, not the class name.
        StringBuilder sb = new StringBuilder("LivePlayerPlaybackState(isPlaying=");
        sb.append(this.isPlaying);
        sb.append(", isBuffering=");
        sb.append(this.isBuffering);
        sb.append(", playerState=");
        sb.append(this.playerState);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(")");
        return sb.toString();
    }

    public PlaybackState(boolean isPlaying, boolean isBuffering, int playerState, long positionMs) {
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.playerState = playerState;
        this.positionMs = positionMs;
    }
}
