package ui.selection;

import app.theme.SpacingTokens;

/**
 * Each color aliases a SpacingTokens entry, so editing that token changes it here too.
 */
public abstract class TabColors {
    public static final h0.e_2 primaryColor = SpacingTokens.size4;
    public static final h0.e_2 selectedColor = SpacingTokens.size8;
    public static final h0.e_2 unselectedColor = SpacingTokens.size12;
    public static final h0.e_2 indicatorColor = SpacingTokens.size16;
    public static final h0.e_2 backgroundColor = SpacingTokens.size28;
}
