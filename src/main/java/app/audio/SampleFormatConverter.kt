/*
 * Media3 audio processor with two modes chosen by kind. Kind 0 applies a stereo balance to 16-bit
 * stereo PCM, reading the pan from AudioBalance.balance on each buffer and attenuating one
 * channel. Any other kind converts the listed PCM encodings to 16-bit output. Its onConfigure
 * reports 16-bit input as NOT_SET so that input passes through unchanged, and throws for encodings
 * it does not list. The conversion path reads inputAudioFormat, so it depends on that
 * configuration having run.
 */
package app.audio

import androidx.media3.common.audio.AudioProcessor.AudioFormat
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.media3.common.util.Util

internal class SampleFormatConverter(private val kind: Int) : BaseAudioProcessor() {

    override fun queueInput(inputBuffer: ByteBuffer) {
        when (kind) {
            0 -> {
                if (!inputBuffer.hasRemaining()) return
                
                val buffer = replaceOutputBuffer(inputBuffer.remaining())
                
                // The pan is read on every buffer, so a balance change takes effect on the next
                // buffer. When its magnitude is below 0.01, the samples are copied untouched.
                val pan = AudioBalance.balance
                if (Math.abs(pan) < 0.01f) {
                    buffer.put(inputBuffer)
                    buffer.flip()
                    return
                }
                
                // Positive pan attenuates the left channel and negative pan the right. Pan 0.5
                // gives left 0.5 and right 1.0, and pan -0.25 gives left 1.0 and right 0.75.
                val leftScale = if (pan > 0) 1.0f - pan else 1.0f
                val rightScale = if (pan < 0) 1.0f + pan else 1.0f
                
                while (inputBuffer.remaining() >= 4) { // 2 channels, 2 bytes/sample
                    val left = inputBuffer.short
                    val right = inputBuffer.short
                    // Scaling by at most 1.0 keeps values in range; the clamp guards the rounded
                    // result.
                    val newLeft = (left * leftScale).roundToInt().coerceIn(-32768, 32767).toShort()
                    val newRight = (right * rightScale).roundToInt().coerceIn(-32768, 32767).toShort()
                    buffer.putShort(newLeft)
                    buffer.putShort(newRight)
                }
                buffer.flip()
            }
            else -> {
                val position = inputBuffer.position()
                val limit = inputBuffer.limit()
                var size = limit - position
                // Output is always 16-bit PCM; size the buffer from the input encoding.
                size = when (inputAudioFormat.encoding) {
                    3 -> size * 2 // 8-bit
                    4, 22 -> size / 2 // float, 32-bit
                    21 -> size / 3 * 2 // 24-bit
                    1342177280 -> size / 3 * 2 // 24-bit big-endian
                    268435456 -> size // 16-bit big-endian
                    1610612736 -> size / 2 // 32-bit big-endian
                    1879048192 -> size / 4 // double
                    else -> throw IllegalStateException()
                }
                
                val buffer = replaceOutputBuffer(size)
                
                val enc = inputAudioFormat.encoding
                // Every branch reads with absolute indices, so inputBuffer's position stays put
                // until it is moved to the limit afterwards.
                when {
                    // Swaps each byte pair of the big-endian samples.
                    enc == 268435456 -> {
                        var i = position
                        while (i < limit) {
                            buffer.put(inputBuffer.get(i + 1))
                            buffer.put(inputBuffer.get(i))
                            i += 2
                        }
                    }
                    enc == 3 -> {
                        var i = position
                        while (i < limit) {
                            // Unsigned 8-bit samples are centred by subtracting 128 and used as
                            // the high byte with a zero low byte. So 255 becomes 127 * 256 and 0
                            // becomes -32768.
                            buffer.put(0)
                            buffer.put((inputBuffer.get(i) - 128).toByte())
                            i++
                        }
                    }
                    enc == 1342177280 -> {
                        var i = position
                        while (i < limit) {
                            buffer.put(inputBuffer.get(i + 1))
                            buffer.put(inputBuffer.get(i))
                            i += 3
                        }
                    }
                    enc == 1610612736 -> {
                        var i = position
                        while (i < limit) {
                            buffer.put(inputBuffer.get(i + 1))
                            buffer.put(inputBuffer.get(i))
                            i += 4
                        }
                    }
                    enc == 1879048192 -> {
                        var i = position
                        while (i < limit) {
                            // Clamped to [-1, 1], scaled by Short.MAX_VALUE, truncated and written
                            // low byte first.
                            val value = inputBuffer.getDouble(i)
                            val shortValue = (max(-1.0, min(value, 1.0)) * Short.MAX_VALUE).toInt().toShort()
                            buffer.put((shortValue.toInt() and 0xFF).toByte())
                            buffer.put((shortValue.toInt() shr 8 and 0xFF).toByte())
                            i += 8
                        }
                    }
                    enc == 4 -> {
                        var i = position
                        while (i < limit) {
                            // Same clamp, scaling and low-byte-first write as the double branch,
                            // applied to 4-byte floats.
                            val value = Util.constrainValue(inputBuffer.getFloat(i), -1.0f, 1.0f)
                            val shortValue = (value * 32767.0f).toInt().toShort()
                            buffer.put((shortValue.toInt() and 0xFF).toByte())
                            buffer.put((shortValue.toInt() shr 8 and 0xFF).toByte())
                            i += 4
                        }
                    }
                    enc == 21 -> {
                        var i = position
                        while (i < limit) {
                            // Keeps the two most significant bytes of each little-endian 24-bit
                            // sample and drops the lowest byte.
                            buffer.put(inputBuffer.get(i + 1))
                            buffer.put(inputBuffer.get(i + 2))
                            i += 3
                        }
                    }
                    enc == 22 -> {
                        var i = position
                        while (i < limit) {
                            // Likewise keeps the upper two bytes of each little-endian 32-bit
                            // sample.
                            buffer.put(inputBuffer.get(i + 2))
                            buffer.put(inputBuffer.get(i + 3))
                            i += 4
                        }
                    }
                    else -> throw IllegalStateException()
                }
                
                // Marks the whole input as consumed.
                inputBuffer.position(inputBuffer.limit())
                buffer.flip()
            }
        }
    }

    @Throws(UnhandledAudioFormatException::class)
    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        return when (kind) {
            0 -> {
                // Anything but 16-bit stereo returns NOT_SET, which makes the balance processor
                // inactive so audio bypasses it.
                if (inputAudioFormat.encoding != 2 || inputAudioFormat.channelCount != 2) {
                    return AudioFormat.NOT_SET
                }
                inputAudioFormat
            }
            else -> {
                val encoding = inputAudioFormat.encoding
                if (encoding == 2 || encoding == 3 ||
                    encoding == 268435456 || encoding == 21 ||
                    encoding == 1342177280 || encoding == 1610612736 ||
                    encoding == 22 || encoding == 4 ||
                    encoding == 1879048192) {
                    // 16-bit input needs no conversion, so NOT_SET leaves the processor inactive.
                    // Every other listed encoding is announced as 16-bit with the same sample rate
                    // and channel count.
                    if (encoding != 2) {
                        AudioFormat(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2)
                    } else {
                        AudioFormat.NOT_SET
                    }
                } else {
                    // Encodings not listed are rejected with UnhandledAudioFormatException.
                    throw UnhandledAudioFormatException(inputAudioFormat)
                }
            }
        }
    }
}
