/*
 * Immutable snapshot of player status: playing, play-when-ready, buffering, a state code, and
 * position and duration in milliseconds. Equality and hashing cover every field.
 */
package playback;

public final class PlayerPlaybackState {
    public final boolean isPlaying;
    public final boolean playWhenReady;
    public final boolean isBuffering;
    public final int playerState;
    public final long positionMs;
    public final long durationMs;

    public PlayerPlaybackState() {
        // Default state: nothing playing or buffering, state code 1, and position and duration 0.
        // isPlayingOrReady returns false for it.
        this(false, false, false, 1, 0L, 0L);
    }

    public PlayerPlaybackState(boolean isPlaying, boolean playWhenReady, boolean isBuffering, int playerState, long positionMs, long durationMs) {
        this.isPlaying = isPlaying;
        this.playWhenReady = playWhenReady;
        this.isBuffering = isBuffering;
        this.playerState = playerState;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    public final boolean isPlayingOrReady() {
        // True only when playWhenReady is set and the state code is neither 1 nor 4; isPlaying is
        // not consulted. For example, playWhenReady with state 3 gives true, and with state 4
        // gives false.
        return playWhenReady && playerState != 1 && playerState != 4;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerPlaybackState)) {
            return false;
        }
        PlayerPlaybackState s = (PlayerPlaybackState) other;
        if (this.isPlaying != s.isPlaying) {
            return false;
        }
        if (this.playWhenReady != s.playWhenReady) {
            return false;
        }
        if (this.isBuffering != s.isBuffering) {
            return false;
        }
        if (this.playerState != s.playerState) {
            return false;
        }
        if (this.positionMs != s.positionMs) {
            return false;
        }
        if (this.durationMs != s.durationMs) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds each field's hash in declaration order with multiplier 31, which keeps it
        // consistent with equals.
        int result = Boolean.hashCode(this.isPlaying);
        result = result * 31 + Boolean.hashCode(this.playWhenReady);
        result = result * 31 + Boolean.hashCode(this.isBuffering);
        result = result * 31 + Integer.hashCode(this.playerState);
        result = result * 31 + Long.hashCode(this.positionMs);
        result = result * 31 + Long.hashCode(this.durationMs);
        return result;
    }

    public String toString() {
        return "PlayerPlaybackState(isPlaying=" + this.isPlaying + ", playWhenReady=" + this.playWhenReady + ", isBuffering=" + this.isBuffering + ", playerState=" + this.playerState + ", positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ")";
    }
}
