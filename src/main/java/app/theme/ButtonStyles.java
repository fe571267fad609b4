/*
 * Builds fifteen text styles, buttonStyle1 to buttonStyle15, by passing
 * DefaultButtonStyle.defaultButtonStyle and the matching numbered TextFieldTokens slot to
 * ComposeCalls.copy. Slot N supplies textSizeN, the FontWeight in textStyleN, the font family in
 * containerColorN, then borderWidthN and paddingStartN. Each call ends with null and the same int
 * constant. Initializing this class reads static fields of TextFieldTokens and DefaultButtonStyle,
 * so both are initialized before any copy call runs.
 */
package app.theme;

import androidx.compose.ui.text.TextStyle;

import app.compose.ComposeCalls;

public abstract class ButtonStyles {
    /**
     * This field has no initializer; the static block below assigns it, and that block runs after
     * the initializers of the other fourteen styles. Until then the field is null, which matters
     * only to code run during this class's initialization.
     */
    public static final TextStyle buttonStyle5;
    /**
     * Example: slot 1 gives 16 sp text and the secondary (Normal) weight, with 0.5 sp in the
     * borderWidth position and 24 sp in the paddingStart position.
     */
    public static final TextStyle buttonStyle1 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize1, TextFieldTokens.textStyle1, TextFieldTokens.containerColor1, TextFieldTokens.borderWidth1, TextFieldTokens.paddingStart1, null, 16645977);
    public static final TextStyle buttonStyle2 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize2, TextFieldTokens.textStyle2, TextFieldTokens.containerColor2, TextFieldTokens.borderWidth2, TextFieldTokens.paddingStart2, null, 16645977);
    public static final TextStyle buttonStyle3 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize3, TextFieldTokens.textStyle3, TextFieldTokens.containerColor3, TextFieldTokens.borderWidth3, TextFieldTokens.paddingStart3, null, 16645977);
    /**
     * Slot 4 differs: letterSpacing4, a negative value, takes the position that the other slots
     * fill with borderWidthN.
     */
    public static final TextStyle buttonStyle4 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize4, TextFieldTokens.textStyle4, TextFieldTokens.containerColor4, TextFieldTokens.letterSpacing4, TextFieldTokens.paddingStart4, null, 16645977);
    public static final TextStyle buttonStyle6 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize6, TextFieldTokens.textStyle6, TextFieldTokens.containerColor6, TextFieldTokens.borderWidth6, TextFieldTokens.paddingStart6, null, 16645977);
    public static final TextStyle buttonStyle7 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize7, TextFieldTokens.textStyle7, TextFieldTokens.containerColor7, TextFieldTokens.borderWidth7, TextFieldTokens.paddingStart7, null, 16645977);
    public static final TextStyle buttonStyle8 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize8, TextFieldTokens.textStyle8, TextFieldTokens.containerColor8, TextFieldTokens.borderWidth8, TextFieldTokens.paddingStart8, null, 16645977);
    public static final TextStyle buttonStyle9 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize9, TextFieldTokens.textStyle9, TextFieldTokens.containerColor9, TextFieldTokens.borderWidth9, TextFieldTokens.paddingStart9, null, 16645977);
    public static final TextStyle buttonStyle10 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize10, TextFieldTokens.textStyle10, TextFieldTokens.containerColor10, TextFieldTokens.borderWidth10, TextFieldTokens.paddingStart10, null, 16645977);
    public static final TextStyle buttonStyle11 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize11, TextFieldTokens.textStyle11, TextFieldTokens.containerColor11, TextFieldTokens.borderWidth11, TextFieldTokens.paddingStart11, null, 16645977);
    public static final TextStyle buttonStyle12 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize12, TextFieldTokens.textStyle12, TextFieldTokens.containerColor12, TextFieldTokens.borderWidth12, TextFieldTokens.paddingStart12, null, 16645977);
    public static final TextStyle buttonStyle13 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize13, TextFieldTokens.textStyle13, TextFieldTokens.containerColor13, TextFieldTokens.borderWidth13, TextFieldTokens.paddingStart13, null, 16645977);
    public static final TextStyle buttonStyle14 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize14, TextFieldTokens.textStyle14, TextFieldTokens.containerColor14, TextFieldTokens.borderWidth14, TextFieldTokens.paddingStart14, null, 16645977);
    public static final TextStyle buttonStyle15 = ComposeCalls.copy(DefaultButtonStyle.defaultButtonStyle, TextFieldTokens.textSize15, TextFieldTokens.textStyle15, TextFieldTokens.containerColor15, TextFieldTokens.borderWidth15, TextFieldTokens.paddingStart15, null, 16645977);

    static {
        TextStyle baseStyle = DefaultButtonStyle.defaultButtonStyle;
        // Same call shape as the other slots: 45 sp text, secondary weight, 0 sp and 52 sp.
        buttonStyle5 = ComposeCalls.copy(baseStyle, TextFieldTokens.textSize5, TextFieldTokens.textStyle5, TextFieldTokens.containerColor5, TextFieldTokens.borderWidth5, TextFieldTokens.paddingStart5, null, 16645977);
    }
}
