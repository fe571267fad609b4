/*
 * Provides the math behind loudness normalization. createParams turns a NormalizationLevel into a
 * LoudnessParams of dB gains, a gate level and four timing values, and derives linear gains
 * through dbToLinear. computeCoefficient converts a time and a time constant into a smoothing
 * factor between 0 and 1.
 */
package app.audio;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.RangesKt;

public final class LoudnessCalculator {
    /**
     * Returns 1 - exp(-f / f2), clamped to the range 0..1. A non-positive f gives 0, which means
     * no movement. A non-positive f2 gives 1, which means the target is reached at once.
     */
    public static final double computeCoefficient(double f, double f2) {
        // Non-finite inputs (including NaN) fall back to 1.0
        if (!(Math.abs(f) <= Double.MAX_VALUE) || !(Math.abs(f2) <= Double.MAX_VALUE)) {
            return 1.0d;
        }
        if (f <= 0.0d) {
            return 0.0d;
        }
        if (f2 <= 0.0d) {
            return 1.0d;
        }
        // Example: f = 1 and f2 = 1 give 1 - e^-1 ≈ 0.632. With f = 3 and f2 = 1 the result is ≈
        // 0.950.
        double d = 1.0d - Math.exp((-f) / f2);
        return RangesKt.coerceIn(d, 0.0d, 1.0d);
    }

    /**
     * Each of the eight blocks picks a value by the level's ordinal, 0 through 3. The locals are
     * passed by position, so startupGainDb2 becomes maxGainDb, startupGainDb3 becomes minGainDb,
     * peakLimiterGainDb becomes silenceGateDb, and d to d4 become the calibration,
     * program-integration, attack and release values.
     */
    public static final LoudnessParams createParams(NormalizationLevel normalizationLevel) {
        double startupGainDb;
        double startupGainDb2;
        double startupGainDb3;
        double peakLimiterGainDb;
        double d;
        double d2;
        double d3;
        double d4;
        int ordinal = normalizationLevel.ordinal();
        // Ordinal 0 yields 0 dB gains, a -120 gate and zero calibration and integration, with
        // short attack and release. Every block follows the same ordinal order, so a new level
        // needs a case in all eight.
        if (ordinal == 0) {
            startupGainDb = 0.0d;
        } else if (ordinal == 1) {
            startupGainDb = -0.5d;
        } else if (ordinal == 2) {
            startupGainDb = -1.5d;
        } else {
            // An ordinal outside 0..3 throws NoWhenBranchMatchedException, so a constant added to
            // NormalizationLevel must be handled here.
            if (ordinal != 3) {
                throw new NoWhenBranchMatchedException();
            }
            startupGainDb = -3.0d;
        }
        int ordinal2 = normalizationLevel.ordinal();
        if (ordinal2 == 0) {
            startupGainDb2 = 0.0d;
        } else if (ordinal2 == 1) {
            startupGainDb2 = 1.0d;
        } else if (ordinal2 == 2) {
            startupGainDb2 = 2.0d;
        } else {
            if (ordinal2 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            startupGainDb2 = 2.5d;
        }
        int ordinal3 = normalizationLevel.ordinal();
        if (ordinal3 == 0) {
            startupGainDb3 = 0.0d;
        } else if (ordinal3 == 1) {
            startupGainDb3 = -8.0d;
        } else if (ordinal3 == 2) {
            startupGainDb3 = -12.0d;
        } else {
            if (ordinal3 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            startupGainDb3 = -16.0d;
        }
        int ordinal4 = normalizationLevel.ordinal();
        if (ordinal4 == 0) {
            peakLimiterGainDb = -120.0d;
        } else if (ordinal4 == 1) {
            peakLimiterGainDb = -50.0d;
        } else if (ordinal4 == 2) {
            peakLimiterGainDb = -53.0d;
        } else {
            if (ordinal4 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            peakLimiterGainDb = -55.0d;
        }
        int ordinal5 = normalizationLevel.ordinal();
        if (ordinal5 == 0) {
            d = 0.0d;
        } else if (ordinal5 == 1) {
            d = 2.5d;
        } else if (ordinal5 == 2) {
            d = 2.0d;
        } else {
            if (ordinal5 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            d = 1.5d;
        }
        int ordinal6 = normalizationLevel.ordinal();
        if (ordinal6 == 0) {
            d2 = 0.0d;
        } else if (ordinal6 == 1) {
            d2 = 10.0d;
        } else if (ordinal6 == 2) {
            d2 = 8.0d;
        } else {
            if (ordinal6 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            d2 = 6.0d;
        }
        int ordinal7 = normalizationLevel.ordinal();
        if (ordinal7 == 0) {
            d3 = 0.05d;
        } else if (ordinal7 == 1) {
            d3 = 3.0d;
        } else if (ordinal7 == 2) {
            d3 = 2.0d;
        } else {
            if (ordinal7 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            d3 = 1.5d;
        }
        int ordinal8 = normalizationLevel.ordinal();
        if (ordinal8 == 0) {
            d4 = 1.2d;
        } else if (ordinal8 == 1) {
            d4 = 8.0d;
        } else if (ordinal8 == 2) {
            d4 = 6.0d;
        } else {
            if (ordinal8 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            d4 = 5.0d;
        }
        // The three linear gains come from the first three dB values. For ordinal 3, -3 dB becomes
        // ≈ 0.708, 2.5 dB becomes ≈ 1.334 and -16 dB becomes ≈ 0.158.
        return new LoudnessParams(startupGainDb, startupGainDb2, startupGainDb3, peakLimiterGainDb, d, d2, d3, d4, dbToLinear(startupGainDb), dbToLinear(startupGainDb2), dbToLinear(startupGainDb3));
    }

    /**
     * Converts decibels to an amplitude ratio as 10^(dB/20). For example, -6 dB gives ≈ 0.501.
     * Infinite or NaN input returns unity gain, 1.0.
     */
    public static float dbToLinear(double d) {
        if (!(Math.abs(d) <= Double.MAX_VALUE)) {
            return 1.0f;
        }
        return (float) Math.pow(10.0d, d / 20.0d);
    }
}
