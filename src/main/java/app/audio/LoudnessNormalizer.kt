/*
 * Media3 audio processor that scales 16-bit or float PCM block by block toward a fixed -20 dB RMS
 * target, using the parameters of the current strength. setStrength may run on another thread; it
 * only swaps params and flags a reset. On the rendering thread, queueInput performs that reset
 * before the next non-empty buffer, measures the block, updates the long-term energy estimate,
 * smooths the gain and writes the scaled samples. onConfigure, onFlush and onReset each clear the
 * estimate and restart the warm-up.
 */
package app.audio

import androidx.media3.common.audio.AudioProcessor.AudioFormat
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.sqrt

/**
 * 基于实时 RMS 的响度归一化处理器。
 *
 * 工作流程：
 *  1. 每个缓冲区计算峰值与均方能量。
 *  2. 将 RMS 转换为 dB，若超过静音门限则累积到长期均值估计。
 *  3. 由长期均值与 -20 dB 目标的差值得到目标增益（限制在档位参数范围内）。
 *  4. 增益变化时按起音/释放时间做指数平滑，并按峰值限制，避免突兀跳变与削波。
 */
internal class LoudnessNormalizer(
    initialStrength: NormalizationLevel
) : BaseAudioProcessor() {

    /** 当前增益档位（volatile 保证渲染线程可见性）。 */
    @Volatile private var strength = initialStrength
    /** 当前归一化参数（由 strength 派生）。 */
    @Volatile private var params =
        LoudnessCalculator.createParams(initialStrength)
    /** 档位切换后待由渲染线程执行的状态重置。 */
    @Volatile private var resetPending = false

    /**
     * Defaults used until onConfigure supplies positive values.
     */
    private var sampleRate = 48_000
    private var channelCount = 2
    /** PCM 编码：2 为 16-bit，4 为 float。 */
    private var encoding = 2

    /** 超过静音门限的已处理时长（秒）。 */
    private var integrationElapsedSeconds = 0.0
    /** 预热阶段累积的平方和。 */
    private var integrationSquareSum = 0.0
    /** 预热阶段累积的总采样点数。 */
    private var integrationSampleCount = 0L

    /** 当前长期滑动平均能量（null 表示预热阶段尚未完成）。 */
    private var rmsEnergyEstimate: Double? = null

    /**
     * 当前实时增益系数。
     * 绝大多数字段仅在渲染线程访问；strength、params 和 resetPending 是唯一需要跨线程读取的。
     */
    private var currentGain = 1f

    init {
        resetState()
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (!inputBuffer.hasRemaining()) return
        // The deferred reset runs here so that state fields are written only on the rendering
        // thread; an empty buffer returns first and postpones it.
        if (resetPending) {
            resetPending = false
            resetState()
        }

        val outputBuffer = replaceOutputBuffer(inputBuffer.remaining()).apply {
            order(ByteOrder.nativeOrder())
        }
        // 关闭状态：直接透传，不做任何处理
        if (strength == NormalizationLevel.Off || !isActive()) {
            outputBuffer.put(inputBuffer)
            outputBuffer.flip()
            return
        }

        val p = params
        val bytesPerFrame = if (encoding == 4) 4 else 2
        // This counts individual samples across all channels; frameCount below divides by the
        // channel count to get time.
        val frames = inputBuffer.remaining() / bytesPerFrame
        if (frames <= 0) {
            outputBuffer.put(inputBuffer)
            outputBuffer.flip()
            return
        }

        // A duplicate is scanned twice, once to measure and once to apply, without moving
        // inputBuffer, whose position is set to its end only after the output is written.
        val source = inputBuffer.duplicate().order(ByteOrder.nativeOrder())
        val sourceStart = source.position()
        val sourceEnd = source.limit()

        // ---------- 扫描缓冲区，计算 peak 与均方能量 ----------
        var peak = 0.0
        var squareSum = 0.0
        if (encoding == 4) {
            // 浮点 PCM：直接读取 Float
            while (source.remaining() >= 4) {
                val sample = source.float.toDouble()
                peak = maxOf(peak, abs(sample))
                squareSum += sample * sample
            }
        } else {
            // 16-bit PCM：归一化至 [-1, 1]
            while (source.remaining() >= 2) {
                val sample = source.short / 32768.0
                peak = maxOf(peak, abs(sample))
                squareSum += sample * sample
            }
        }

        // Mean square per sample. A silent block gives rms 0 and the -120 dB floor.
        val blockEnergy = (squareSum / frames.toDouble()).coerceAtLeast(0.0)
        val rms = sqrt(blockEnergy)
        val rmsDb = if (rms > 0.0) {
            log10(rms) * 20.0
        } else {
            -120.0
        }

        val effectiveSampleRate =
            sampleRate.coerceAtLeast(8000)
        val effectiveChannelCount = channelCount.coerceAtLeast(1)
        // Example: 4096 bytes of 16-bit stereo at 48 kHz are 2048 samples, 1024 frames, about
        // 0.0213 s.
        val frameCount = max(1, frames / effectiveChannelCount)
        val blockDurationSeconds = frameCount / effectiveSampleRate.toDouble()
        // Blocks at or below the silence gate neither advance the warm-up clock nor move the
        // estimate, so pauses do not pull the gain up.
        if (rmsDb > p.silenceGateDb) {
            integrationElapsedSeconds += blockDurationSeconds
            val currentIntegrationSeconds = integrationElapsedSeconds
            val existingRms = rmsEnergyEstimate

            // ---------- 门限判定与平均更新 ----------
            if (existingRms == null) {
                // 预热阶段：累积能量，超过预热时长后计算初始平均
                integrationSquareSum += squareSum
                val updatedSquareSum = integrationSquareSum
                val updatedSampleCount =
                    integrationSampleCount + frames.toLong()
                integrationSampleCount = updatedSampleCount
                // The estimate is seeded with the plain mean over all gated warm-up samples once
                // their total duration reaches calibrationSignalSec.
                if (
                    currentIntegrationSeconds >= p.calibrationSignalSec &&
                    updatedSampleCount > 0L
                ) {
                    rmsEnergyEstimate = updatedSquareSum / updatedSampleCount
                }
            } else {
                // 稳定阶段：指数滑动平均更新
                val blockAlpha = LoudnessCalculator.computeCoefficient(
                    blockDurationSeconds,
                    p.programIntegrationSec
                )
                rmsEnergyEstimate = existingRms + (blockEnergy - existingRms) * blockAlpha
            }
        }

        // 根据长期 RMS 均值计算目标增益 dB
        val existingRms = rmsEnergyEstimate
        val targetGainDb = if (existingRms == null) {
            p.startupGainDb
        } else {
            // Gain needed to bring the estimated RMS to -20 dB. For example, an energy of 0.001 is
            // about -30 dB RMS, giving +10 dB before clamping. The 1e-12 floor keeps log10 finite.
            val baseLufs = -20.0 -
                log10(
                    sqrt(existingRms.coerceAtLeast(1e-12))
                ) * 20.0
            baseLufs.coerceIn(p.minGainDb, p.maxGainDb)
        }

        val targetGain = LoudnessCalculator.dbToLinear(targetGainDb)
        // Caps the gain so the block's peak reaches at most 0.98. A peak of 0.5 allows about 1.96,
        // and a silent block imposes no cap.
        val peakClampedTarget = if (peak > 0.0) {
            (0.98f / peak).toFloat()
        } else {
            Float.POSITIVE_INFINITY
        }
        val finalTarget = minOf(targetGain, peakClampedTarget)
        val coefficient = LoudnessCalculator.computeCoefficient(
            blockDurationSeconds,
            if (finalTarget < currentGain) {
                p.gainAttackSec
            } else {
                p.gainReleaseSec
            }
        ).toFloat()
        currentGain = currentGain
            .plus(finalTarget.minus(currentGain).times(coefficient))
            .coerceIn(p.minGainLinear, p.maxGainLinear)
        // Applied after smoothing and clamping, so a loud block is held to the peak cap even while
        // the gain is still easing down; this can leave the gain below minGainLinear.
        if (peakClampedTarget.isFinite()) {
            currentGain = minOf(currentGain, peakClampedTarget)
        }
        val block = currentGain

        // ---------- 应用增益并写入输出缓冲区 ----------
        source.position(sourceStart)
        if (encoding == 4) {
            while (source.remaining() >= 4) {
                outputBuffer.putFloat(
                    (source.float * block).coerceIn(-1f, 1f)
                )
            }
        } else {
            while (source.remaining() >= 2) {
                // The product is truncated toward zero by toInt and clamped into the short range.
                outputBuffer.putShort(
                    (source.short * block)
                        .toInt()
                        .coerceIn(
                            Short.MIN_VALUE.toInt(),
                            Short.MAX_VALUE.toInt()
                        )
                        .toShort()
                )
            }
        }

        inputBuffer.position(sourceEnd)
        outputBuffer.flip()
    }

    /**
     * 配置输入音频格式。
     *
     * 只接受 16-bit 或 float PCM，其他编码直接返回 NOT_SET 禁用处理器。
     */
    override fun onConfigure(inputAudioFormat: AudioFormat): AudioFormat {
        if (inputAudioFormat.encoding != 2 &&
            inputAudioFormat.encoding != 4
        ) {
            return AudioFormat.NOT_SET
        }

        encoding = inputAudioFormat.encoding
        sampleRate = inputAudioFormat.sampleRate
            .takeIf { current -> current > 0 }
            ?: 48_000
        channelCount = inputAudioFormat.channelCount
            .takeIf { current -> current > 0 }
            ?: 2
        resetState()
        return inputAudioFormat
    }

    override fun onFlush() {
        resetState()
    }

    override fun onReset() {
        resetState()
    }

    /**
     * 重置所有增益计算状态，恢复初始条件。
     *
     * 调用场景：
     * - 音频流重新开始或 seeking
     * - 增益档位切换
     * - 重新配置输入格式
     */
    private fun resetState() {
        integrationElapsedSeconds = 0.0
        integrationSquareSum = 0.0
        integrationSampleCount = 0L
        rmsEnergyEstimate = null
        // Off restarts at unity gain; other levels start from the strength's startup gain until
        // warm-up produces an estimate.
        currentGain = if (strength == NormalizationLevel.Off) {
            1f
        } else {
            params.startupGainLinear
        }
    }

    /**
     * 设置新的归一化强度档位。
     *
     * 切换档位时会重置积分状态，重新开始 RMS 统计。
     */
    fun setStrength(newStrength: NormalizationLevel) {
        // Repeating the current level does nothing, so it does not restart warm-up.
        if (strength == newStrength) {
            return
        }
        strength = newStrength
        params = LoudnessCalculator.createParams(newStrength)
        resetPending = true
    }
}
