package app.ui.layout;

import androidx.media3.decoder.DecoderOutputBuffer;

import app.media.buffer.BufferPipeline;

public final class ReleaseCallback implements DecoderOutputBuffer.Owner {
    public final int kind;
    public final Object owner;

    public ReleaseCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        // Kind 5, the only one in use: the output buffer is cleared and goes back to the
        // pipeline's free pool.
        outputBuffer.clear();
        ((BufferPipeline) this.owner).outputBuffers.add(outputBuffer);
    }
}
