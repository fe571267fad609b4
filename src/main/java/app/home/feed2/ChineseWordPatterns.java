package app.home.feed2;

/**
 * Holds the pattern for word-like runs.
 */
public abstract class ChineseWordPatterns {
    // 2 to 12 letters, digits or CJK ideographs
    public static final kotlin.text.Regex chineseWordRegex = new kotlin.text.Regex("[\\p{L}\\p{N}\\u4E00-\\u9FFF]{2,12}");
}
