/*
 * Immutable player effect carrying a playback speed; no range check is made on the value.
 */
package app.player;

public final class SetPlaybackSpeed implements PlayerEffect {
    public final float speed;

    public SetPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetPlaybackSpeed)) return false;
        SetPlaybackSpeed setPlaybackSpeed = (SetPlaybackSpeed) obj;
        // Float.compare rather than == makes NaN equal to itself and 0.0f differ from -0.0f, which
        // matches Float.hashCode below.
        if (Float.compare(this.speed, setPlaybackSpeed.speed) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.speed);
    }

    @Override
    public final String toString() {
        return "SetPlaybackSpeed(speed=" + this.speed + ")";
    }
}
