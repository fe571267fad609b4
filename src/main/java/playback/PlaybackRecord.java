/*
 * Mutable holder for start, end, length and offset in milliseconds, plus a label.
 */
package playback;

public final class PlaybackRecord {
    public long startMs;
    public long endMs;
    public long lengthMs;
    public long offsetMs;
    public String label;
}
