/*
 * Value object holding four buffer durations in milliseconds, with field-by-field equality,
 * hashing and a readable string form.
 */
package app.audio;

public final class BufferPolicy {
    public final int bufferForPlaybackMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int minBufferMs;

    /**
     * The arguments come in the order min, max, for-playback, after-rebuffer. This differs from
     * the order the fields are declared in, so callers must pass by position with care.
     */
    public BufferPolicy(int i, int i2, int i3, int i4) {
        this.minBufferMs = i;
        this.maxBufferMs = i2;
        this.bufferForPlaybackMs = i3;
        this.bufferForPlaybackAfterRebufferMs = i4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferPolicy bufferPolicy)) {
            return false;
        }
        if (this.minBufferMs != bufferPolicy.minBufferMs || this.maxBufferMs != bufferPolicy.maxBufferMs || this.bufferForPlaybackMs != bufferPolicy.bufferForPlaybackMs || this.bufferForPlaybackAfterRebufferMs != bufferPolicy.bufferForPlaybackAfterRebufferMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds min, max, for-playback and after-rebuffer in that order with a multiplier of 31.
        // Equal policies therefore hash equally, as equals requires.
        return Integer.hashCode(this.bufferForPlaybackAfterRebufferMs) + ((Integer.hashCode(this.bufferForPlaybackMs) + ((Integer.hashCode(this.maxBufferMs) + (Integer.hashCode(this.minBufferMs) * 31)) * 31)) * 31);
    }

    public final String toString() {
        int i = this.minBufferMs;
        int i2 = this.maxBufferMs;
        int i3 = this.bufferForPlaybackMs;
        int i4 = this.bufferForPlaybackAfterRebufferMs;
        // The printed label is PlayerBufferPolicy, not the class name.
        StringBuilder o = new StringBuilder("PlayerBufferPolicy(minBufferMs=");
        o.append(i);
        o.append(", maxBufferMs=");
        o.append(i2);
        o.append(", bufferForPlaybackMs=");
        o.append(i3);
        o.append(", bufferForPlaybackAfterRebufferMs=");
        o.append(i4);
        o.append(")");
        return o.toString();
    }
}
