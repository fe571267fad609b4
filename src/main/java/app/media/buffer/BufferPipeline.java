/*
 * Subtitle decoder base that pools ten input buffers and two output buffers. Callers alternate
 * dequeueInputBuffer and queueInputBuffer one buffer at a time. Queued samples are kept in time
 * order, and dequeueOutputBuffer releases those at or before the read position. Each released
 * sample goes through the subclass hooks processBuffer, isCueReady and createCueList. flush
 * returns every input buffer to the pool.
 */
package app.media.buffer;

import java.util.ArrayDeque;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleInputBuffer;

import app.ui.layout.ReleaseCallback;

public abstract class BufferPipeline implements SubtitleDecoder {
    public long floorUs;
    public SampleBuffer currentBuffer;
    public long nextSequenceNumber;
    public long readPositionUs;
    public final ArrayDeque freeBuffers = new ArrayDeque();
    public final ArrayDeque pendingBuffers = new ArrayDeque();
    public final ArrayDeque outputBuffers = new ArrayDeque();

    public BufferPipeline() {
        // The pool size caps the number of input buffers outstanding at ten. When all are in use,
        // dequeueInputBuffer returns null.
        for (int i = 0; i < 10; i++) {
            this.freeBuffers.add(new SampleBuffer(1));
        }
        for (int i2 = 0; i2 < 2; i2++) {
            ReleaseCallback releaseCallback = new ReleaseCallback(5, this);
            OutputBuffer outputBuffer = new OutputBuffer();
            outputBuffer.owner = releaseCallback;
            this.outputBuffers.add(outputBuffer);
        }
        // This exact value means no floor is set; queueInputBuffer compares against the same
        // constant.
        this.floorUs = -9223372036854775807L;
    }

    public abstract CueList createCueList();

    public abstract boolean isCueReady();

    public abstract void processBuffer(SampleBuffer sampleBuffer);

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public final void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        // Only the buffer handed out by the last dequeueInputBuffer may be released.
        Assertions.checkArgument(inputBuffer == this.currentBuffer);
        SampleBuffer sampleBuffer = (SampleBuffer) inputBuffer;
        // A sample is dropped back to the pool only when a floor is set, the sample is not end of
        // stream, its time is not Long.MIN_VALUE, and its time is before the floor.
        if (!sampleBuffer.isEndOfStream() && sampleBuffer.timeUs != Long.MIN_VALUE && this.floorUs != -9223372036854775807L && sampleBuffer.timeUs < this.floorUs) {
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        } else {
            // The sequence number orders samples that share a timestamp, so they leave in arrival
            // order.
            long j = this.nextSequenceNumber;
            this.nextSequenceNumber = 1 + j;
            sampleBuffer.sequenceNumber = j;
            // Inserts from the tail: later samples are moved aside, the new one is appended, and
            // they are added back. For pending times 10, 30, 40 and a new 20, the result is 10,
            // 20, 30, 40.
            ArrayDeque later = new ArrayDeque();
            while (!this.pendingBuffers.isEmpty() && ((SampleBuffer) this.pendingBuffers.peekLast()).compareTo(sampleBuffer) > 0) {
                later.addFirst(this.pendingBuffers.pollLast());
            }
            this.pendingBuffers.add(sampleBuffer);
            this.pendingBuffers.addAll(later);
        }
        // Clearing this lets the next dequeueInputBuffer pass its state check.
        this.currentBuffer = null;
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public final void setOutputStartTimeUs(long j) {
        this.floorUs = j;
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public final void setPositionUs(long j) {
        this.readPositionUs = j;
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public final SubtitleInputBuffer dequeueInputBuffer() {
        Assertions.checkState(this.currentBuffer == null);
        ArrayDeque arrayDeque = this.freeBuffers;
        if (arrayDeque.isEmpty()) {
            return null;
        }
        SampleBuffer sampleBuffer = (SampleBuffer) arrayDeque.pollFirst();
        this.currentBuffer = sampleBuffer;
        return sampleBuffer;
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public void flush() {
        // Resets the sequence counter and read position but keeps the floor set by
        // setOutputStartTimeUs. Output buffers are not touched.
        this.nextSequenceNumber = 0L;
        this.readPositionUs = 0L;
        while (!this.pendingBuffers.isEmpty()) {
            SampleBuffer sampleBuffer = (SampleBuffer) this.pendingBuffers.poll();
            String description = Util.DEVICE_DEBUG_INFO;
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        // A buffer that was handed out but never queued goes back to the pool too, so a new
        // dequeue is allowed.
        SampleBuffer sampleBuffer2 = this.currentBuffer;
        if (sampleBuffer2 != null) {
            sampleBuffer2.clear();
            this.freeBuffers.add(sampleBuffer2);
            this.currentBuffer = null;
        }
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public void release() {
    }

    @Override // androidx.media3.extractor.text.SubtitleDecoder
    public OutputBuffer dequeueOutputBuffer() {
        ArrayDeque arrayDeque = this.outputBuffers;
        // Without a free output buffer, nothing is returned and no pending sample is consumed.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        while (!this.pendingBuffers.isEmpty()) {
            ArrayDeque arrayDeque2 = this.pendingBuffers;
            String description = Util.DEVICE_DEBUG_INFO;
            // Only the head is checked, and pending buffers are kept in time order, so the head is
            // always the earliest buffer.
            if (((SampleBuffer) arrayDeque2.peek()).timeUs > this.readPositionUs) {
                return null;
            }
            SampleBuffer sampleBuffer = (SampleBuffer) this.pendingBuffers.poll();
            // An end-of-stream sample yields an empty output buffer carrying flag 4, which is the
            // Media3 end-of-stream flag.
            if (sampleBuffer.isEndOfStream()) {
                OutputBuffer outputBuffer = (OutputBuffer) arrayDeque.pollFirst();
                outputBuffer.addFlag(4);
                sampleBuffer.clear();
                this.freeBuffers.add(sampleBuffer);
                return outputBuffer;
            }
            // The subclass consumes the sample first. An output buffer is used only if that sample
            // completed a cue. Otherwise the sample is recycled and the loop tries the next one.
            processBuffer(sampleBuffer);
            if (isCueReady()) {
                CueList cueList = createCueList();
                OutputBuffer outputBuffer2 = (OutputBuffer) arrayDeque.pollFirst();
                long j = sampleBuffer.timeUs;
                outputBuffer2.setContent(j, cueList, j);
                sampleBuffer.clear();
                this.freeBuffers.add(sampleBuffer);
                return outputBuffer2;
            }
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        return null;
    }
}
