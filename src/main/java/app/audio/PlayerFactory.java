/*
 * Renderers factory that installs an audio sink with a custom processor chain. The chain's
 * contents depend on the enableLoudness flag and use the supplied normalizer.
 */
package app.audio;

import android.content.Context;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class PlayerFactory extends DefaultRenderersFactory {
    public final LoudnessNormalizer options;
    public final boolean enableLoudness;

    public PlayerFactory(Context context, LoudnessNormalizer loudnessNormalizer, boolean z) {
        super(context);
        this.options = loudnessNormalizer;
        this.enableLoudness = z;
    }

    @Override // androidx.media3.exoplayer.DefaultRenderersFactory
    public final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioOutputPlaybackParameters) {
        AudioProcessor[] processors = this.enableLoudness ? new AudioProcessor[0] : new AudioProcessor[]{new SampleFormatConverter(0), this.options};
        DefaultAudioSink.Builder sinkBuilder = new DefaultAudioSink.Builder(context);
        // DefaultAudioProcessorChain runs these processors ahead of its own silence-skipping and
        // speed-changing stages.
        sinkBuilder.setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain(processors));
        return sinkBuilder.build();
    }
}
