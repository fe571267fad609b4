package app.audio

/**
 * Loudness normalisation strength; LoudnessCalculator maps each ordinal to its parameters.
 */
enum class NormalizationLevel {
    Off,
    Low,
    Medium,
    High
}
