/*
 * Subtitle input buffer with a sequence number, ordered so that the pipeline's pending queue stays
 * sorted by time and then by arrival.
 */
package app.media.buffer;

import androidx.media3.extractor.text.SubtitleInputBuffer;

public final class SampleBuffer extends SubtitleInputBuffer implements Comparable<SampleBuffer> {
    public long sequenceNumber;

    public SampleBuffer(int i) {
        super();
    }

    @Override // java.lang.Comparable
    public final int compareTo(SampleBuffer sampleBuffer) {
        SampleBuffer sampleBuffer2 = sampleBuffer;
        // End-of-stream buffers sort after all others, whatever their time.
        if (isEndOfStream() != sampleBuffer2.isEndOfStream()) {
            return isEndOfStream() ? 1 : -1;
        }
        // Earlier time comes first. At equal times, the lower sequence number comes first, and
        // only the same buffer compares as 0.
        long j = this.timeUs - sampleBuffer2.timeUs;
        if (j == 0) {
            j = this.sequenceNumber - sampleBuffer2.sequenceNumber;
            if (j == 0) {
                return 0;
            }
        }
        return j > 0 ? 1 : -1;
    }
}
