/*
 * Holds the process-wide normalization level, starting at Off, and a shared normalizer that starts
 * as null; both are volatile for visibility across threads.
 */
package app.audio;

public abstract class NormalizerSettings {
    public static volatile NormalizationLevel mode = NormalizationLevel.Off;
    public static volatile LoudnessNormalizer settings;
}
