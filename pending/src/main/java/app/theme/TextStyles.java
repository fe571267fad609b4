package app.theme;

/**
 * The two shared styles that TextFieldTokens assigns to its numbered slots.
 */
public abstract class TextStyles {
    public static final c3.k_2 primaryTextStyle = c3.k_2.s;
    public static final c3.k_2 secondaryTextStyle = c3.k_2.r;
}
