package app.text;

/**
 * String building shared by the generated toString methods.
 */
public final class LongStringBuilderHelper {
    private LongStringBuilderHelper() {
    }

    /** The prefix, the number and the suffix, for example "ChangeQuality(qualityId=80)". */
    public static String format(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
