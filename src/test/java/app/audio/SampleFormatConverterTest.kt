/*
 * Tests the player's audio processing through media3's AudioProcessor API. SampleFormatConverter
 * applies the stereo pan read from the shared AudioBalance.balance and turns float samples into
 * 16-bit. LoudnessNormalizer turns a loud tone down. The audio sink built by PlayerFactory uses
 * the normaliser only when passthrough is off. Each processor is driven through configure, flush
 * and queueInput, and then output is read.
 */
package app.audio

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.audio.AudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SampleFormatConverterTest {
    @After
    fun tearDown() {
        // balance is global state, so without this reset a later test would still hear the pan set
        // here.
        AudioBalance.balance = 0f
    }

    /**
     * flush comes after configure because media3 applies the configured format on flush. Output is
     * read in native order, the order the inputs are written in.
     */
    private fun run(processor: SampleFormatConverter, format: AudioProcessor.AudioFormat, input: ByteBuffer): ByteBuffer {
        processor.configure(format)
        processor.flush(AudioProcessor.StreamMetadata.DEFAULT)
        processor.queueInput(input)
        return processor.output.order(ByteOrder.nativeOrder())
    }

    @Test
    fun balanceAttenuatesTheOppositeChannel() {
        AudioBalance.balance = 0.5f
        val pcm = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder())
        // These are two stereo frames, (1000, 1000) and (-2000, -2000). flip makes them readable
        // from position 0.
        pcm.putShort(1000).putShort(1000).putShort(-2000).putShort(-2000).flip()

        val out = run(SampleFormatConverter(0), AudioProcessor.AudioFormat(48_000, 2, C.ENCODING_PCM_16BIT), pcm)
        // Pan 0.5 halves the left channel and keeps the right.
        assertEquals(listOf<Short>(500, 1000, -1000, -2000), List(4) { out.short })
        // Pan -0.5 halves the right channel instead.
        AudioBalance.balance = -0.5f
        // The first run consumed the buffer, so it is rewound and fed to a fresh converter.
        val right = run(SampleFormatConverter(0), AudioProcessor.AudioFormat(48_000, 2, C.ENCODING_PCM_16BIT), pcm.rewind() as ByteBuffer)
        assertEquals(listOf<Short>(1000, 500, -2000, -1000), List(4) { right.short })
    }

    @Test
    fun floatSamplesBecomeClamped16Bit() {
        val pcm = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder())
        pcm.putFloat(0.5f).putFloat(-1.5f).putFloat(0f).flip()

        val out = run(SampleFormatConverter(1), AudioProcessor.AudioFormat(48_000, 1, C.ENCODING_PCM_FLOAT), pcm)
        // 0.5 × 32767 = 16383.5 truncates to 16383. -1.5 is clamped to -1.0, giving -32767, so the
        // scale is 32767 and not 32768.
        assertEquals(listOf<Short>(16383, -32767, 0), List(3) { out.order(ByteOrder.LITTLE_ENDIAN).short })
    }

    @Test
    fun theLoudnessNormaliserTurnsALoudToneDown() {
        // 音量均衡 at 高, as the player builds it (LoudnessNormalizer(NormalizerSettings.mode)): a
        // tone at 0.9 of full scale is brought down once its level is measured (1.5 s at 高).
        val normaliser = LoudnessNormalizer(NormalizationLevel.High)
        normaliser.configure(AudioProcessor.AudioFormat(48_000, 2, C.ENCODING_PCM_16BIT))
        normaliser.flush(AudioProcessor.StreamMetadata.DEFAULT)
        var peak = 0
        // 250 buffers of 1024 frames at 48 kHz come to about 5.3 s, well past the 1.5 s measuring
        // time. Since peak is reset on each pass, only the last buffer counts.
        repeat(250) {
            val pcm = ByteBuffer.allocateDirect(4096).order(ByteOrder.nativeOrder())
            // 29 490 is about 0.9 of 32 767. The same sample goes to both channels.
            for (i in 0 until 1024) sin(2 * PI * 440 * i / 48_000).times(29_490).toInt().toShort().let { pcm.putShort(it).putShort(it) }
            pcm.flip()
            normaliser.queueInput(pcm)
            val out = normaliser.output.order(ByteOrder.nativeOrder())
            peak = 0
            while (out.remaining() >= 2) peak = maxOf(peak, abs(out.short.toInt()))
        }
        // The last buffer must peak below half the input amplitude, a cut of more than about 6 dB.
        assertTrue("peak $peak", peak < 29_490 / 2)
    }

    @Test
    fun withAudioPassthroughThePlayersSinkLeavesTheNormaliserOut() {
        // 音频直通 (audio_passthrough) builds the player's audio sink with no processors; off, a
        // 16-bit stream goes through the normaliser, which the sink's configure makes active.
        val context = RuntimeEnvironment.getApplication()
        val pcm = Format.Builder().setSampleMimeType(MimeTypes.AUDIO_RAW).setPcmEncoding(C.ENCODING_PCM_16BIT)
            .setChannelCount(2).setSampleRate(48_000).build()
        fun normaliserActive(passthrough: Boolean): Boolean {
            val normaliser = LoudnessNormalizer(NormalizationLevel.High)
            // Configuring the sink with this 16-bit stereo format is what makes its processors
            // active.
            PlayerFactory(context, normaliser, passthrough).buildAudioSink(context, false, false)!!.configure(pcm, 0, null)
            return normaliser.isActive
        }
        assertTrue(normaliserActive(false))
        assertFalse(normaliserActive(true))
    }
}
