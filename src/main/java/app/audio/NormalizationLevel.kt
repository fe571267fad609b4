package app.audio

/**
 * Loudness normalisation strength; LoudnessCalculator maps each ordinal to its parameters.
 */
enum class NormalizationLevel {
    Off,
    Low,
    Medium,
    High;

    companion object {
        /** The level stored under its lower-case name; an unknown key is Off. */
        fun fromKey(key: String): NormalizationLevel = entries.firstOrNull { it.name.lowercase() == key } ?: Off
    }
}
