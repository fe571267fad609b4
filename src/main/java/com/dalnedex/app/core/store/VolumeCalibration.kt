package com.dalnedex.app.core.store

/**
 * Volume calibration scale ("volume_calibration_scale"): 1.0 is unchanged.
 */
object VolumeCalibration {
    /** Clamps the scale to 0..2; NaN and infinities give 1.0. */
    fun normalize(value: Float): Float {
        if (value.isNaN() || value.isInfinite()) return 1.0f
        return value.coerceIn(0.0f, 2.0f)
    }
}
