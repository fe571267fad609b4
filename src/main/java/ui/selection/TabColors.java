/*
 * Despite the color names, each constant is a RoundedCornerShape taken from SpacingTokens, in the
 * token order size4, size8, size12, size16, size28.
 */
package ui.selection;

import androidx.compose.foundation.shape.RoundedCornerShape;

import app.theme.SpacingTokens;

public abstract class TabColors {
    public static final RoundedCornerShape primaryColor = SpacingTokens.size4;
    public static final RoundedCornerShape selectedColor = SpacingTokens.size8;
    public static final RoundedCornerShape unselectedColor = SpacingTokens.size12;
    public static final RoundedCornerShape indicatorColor = SpacingTokens.size16;
    public static final RoundedCornerShape backgroundColor = SpacingTokens.size28;
}
