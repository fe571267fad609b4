package app.audio;

import android.content.Context;

import app.util.media.SampleProcessor;

import audiosink.AudioOutput;
import audiosink.SinkBuilder;

import processing.ProcessorChain;

import render.BaseRendererFactory;

/**
 * Builds the audio output with a processor chain chosen by enableLoudness.
 */
public final class PlayerFactory extends BaseRendererFactory {
    public final LoudnessNormalizer options;
    public final boolean enableLoudness;

    public PlayerFactory(Context context, LoudnessNormalizer loudnessNormalizer, boolean z) {
        super(context);
        this.options = loudnessNormalizer;
        this.enableLoudness = z;
    }

    @Override // render.BaseRendererFactory
    public final AudioOutput buildPlayer(Context context) {
        // When enableLoudness is true the chain is empty; otherwise SampleFormatConverter(0) is
        // placed before the normalizer.
        SampleProcessor[] processors = this.enableLoudness ? new SampleProcessor[0] : new SampleProcessor[]{new SampleFormatConverter(0), this.options};
        SinkBuilder sinkBuilder = new SinkBuilder(context);
        sinkBuilder.processorChain = new ProcessorChain(processors);
        return sinkBuilder.build();
    }
}
