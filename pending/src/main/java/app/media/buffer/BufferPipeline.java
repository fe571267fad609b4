package app.media.buffer;

import java.util.ArrayDeque;

import app.ui.layout.ReleaseCallback;

import checks.ScrollHost;

import mediacommon.MediaUtil;

import subtitle.CueDecoder;
import subtitle.InputBuffer;
import subtitle.OutputBuffer;

/**
 * Input buffers move from free to current to pending and back to free; the two output buffers are
 * only ever taken out here.
 */
public abstract class BufferPipeline implements CueDecoder {
    public long floorUs;
    public SampleBuffer currentBuffer;
    public long nextSequenceNumber;
    public long readPositionUs;
    public final ArrayDeque freeBuffers = new ArrayDeque();
    public final ArrayDeque pendingBuffers = new ArrayDeque();
    public final ArrayDeque outputBuffers = new ArrayDeque();

    public BufferPipeline() {
        // Ten input buffers and two output buffers are allocated once, up front.
        for (int i = 0; i < 10; i++) {
            this.freeBuffers.add(new SampleBuffer(1));
        }
        for (int i2 = 0; i2 < 2; i2++) {
            ReleaseCallback releaseCallback = new ReleaseCallback(5, this);
            OutputBuffer outputBuffer = new OutputBuffer();
            outputBuffer.owner = releaseCallback;
            this.outputBuffers.add(outputBuffer);
        }
        // This exact value means no floor is set; releaseBuffer compares against the same
        // constant.
        this.floorUs = -9223372036854775807L;
    }

    public abstract CueList createCueList();

    public abstract boolean isCueReady();

    public abstract void processBuffer(SampleBuffer sampleBuffer);

    @Override // subtitle.CueDecoder
    public final void releaseBuffer(InputBuffer inputBuffer) {
        // Only the buffer handed out by the last dequeueBuffer may be released.
        ScrollHost.checkArgument(inputBuffer == this.currentBuffer);
        SampleBuffer sampleBuffer = (SampleBuffer) inputBuffer;
        // A buffer goes straight back to the free pool only when all four hold: no flag 4, a real
        // time, a floor set, and a time below that floor.
        if (!sampleBuffer.hasFlag(4) && sampleBuffer.timeUs != Long.MIN_VALUE && this.floorUs != -9223372036854775807L && sampleBuffer.timeUs < this.floorUs) {
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        } else {
            // Kept buffers get increasing sequence numbers, which settle ties on timeUs when
            // comparing.
            long j = this.nextSequenceNumber;
            this.nextSequenceNumber = 1 + j;
            sampleBuffer.sequenceNumber = j;
            this.pendingBuffers.add(sampleBuffer);
        }
        this.currentBuffer = null;
    }

    @Override // subtitle.CueDecoder
    public final void setFloorUs(long j) {
        this.floorUs = j;
    }

    @Override // subtitle.CueDecoder
    public final void setReadPositionUs(long j) {
        this.readPositionUs = j;
    }

    @Override // subtitle.CueDecoder
    public final Object dequeueBuffer() {
        // Only one input buffer may be out at a time, so calling this twice without a release
        // fails the check.
        ScrollHost.checkState(this.currentBuffer == null);
        ArrayDeque arrayDeque = this.freeBuffers;
        // Returns null while all ten input buffers are in use.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        SampleBuffer sampleBuffer = (SampleBuffer) arrayDeque.pollFirst();
        this.currentBuffer = sampleBuffer;
        return sampleBuffer;
    }

    @Override // subtitle.CueDecoder
    public void flush() {
        // Every pending and current input buffer goes back to the free pool; output buffers
        // already handed out stay with their holders.
        this.nextSequenceNumber = 0L;
        this.readPositionUs = 0L;
        while (!this.pendingBuffers.isEmpty()) {
            SampleBuffer sampleBuffer = (SampleBuffer) this.pendingBuffers.poll();
            String description = MediaUtil.description;
            sampleBuffer.clear();
            this.freeBuffers.add(sampleBuffer);
        }
        SampleBuffer sampleBuffer2 = this.currentBuffer;
        if (sampleBuffer2 != null) {
            sampleBuffer2.clear();
            this.freeBuffers.add(sampleBuffer2);
            this.currentBuffer = null;
        }
    }

    @Override // subtitle.CueDecoder
    public void release() {
    }

    @Override // subtitle.CueDecoder
    public OutputBuffer dequeueOutputBuffer() {
        ArrayDeque arrayDeque = this.outputBuffers;
        // Nothing is produced while both output buffers are out.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        while (!this.pendingBuffers.isEmpty()) {
            ArrayDeque arrayDeque2 = this.pendingBuffers;
            String description = MediaUtil.description;
            // Only the head is checked, and pending buffers are kept in release order, so one late
            // buffer holds back all buffers behind it.
            if (((SampleBuffer) arrayDeque2.peek()).timeUs > this.readPositionUs) {
                return null;
            }
            SampleBuffer sampleBuffer = (SampleBuffer) this.pendingBuffers.poll();
            // A flag 4 buffer yields an output buffer that carries only that flag and no cues.
            if (sampleBuffer.hasFlag(4)) {
                OutputBuffer outputBuffer = (OutputBuffer) arrayDeque.pollFirst();
                outputBuffer.addFlag(4);
                sampleBuffer.clear();
                this.freeBuffers.add(sampleBuffer);
                return outputBuffer;
            }
            processBuffer(sampleBuffer);
            // If no cue is ready, the sample is still consumed, and the loop moves on to the next
            // pending buffer.
            if (isCueReady()) {
                CueList cueList = createCueList();
                OutputBuffer outputBuffer2 = (OutputBuffer) arrayDeque.pollFirst();
                long j = sampleBuffer.timeUs;
                // timeUs and offsetUs both take the sample's time.
                outputBuffer2.timeUs = j;
                outputBuffer2.subtitle = cueList;
                outputBuffer2.offsetUs = j;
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
