package app.media.buffer;

import androidx.media3.decoder.DecoderOutputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

/**
 * An output buffer of BufferPipeline; release hands it back to its owner.
 */
public final class OutputBuffer extends SubtitleOutputBuffer {
    public DecoderOutputBuffer.Owner owner;

    @Override
    public final void release() {
        this.owner.releaseOutputBuffer(this);
    }
}
