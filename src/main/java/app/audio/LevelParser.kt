/*
 * Maps a trimmed, case-sensitive level name to a NormalizationLevel, falling back to Off for any
 * other text.
 */
package app.audio

object LevelParser {
    fun parse(value: String): NormalizationLevel = when (value.trim()) {
        "low" -> NormalizationLevel.Low
        "medium" -> NormalizationLevel.Medium
        "high" -> NormalizationLevel.High
        else -> NormalizationLevel.Off
    }
}
