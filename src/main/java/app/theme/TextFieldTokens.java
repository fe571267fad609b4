/*
 * Holds fifteen numbered typography slots, and ButtonStyles reads slot N to build buttonStyleN.
 * Each slot has a text size, a FontWeight in textStyleN, a font family in containerColorN, an sp
 * value in borderWidthN (letterSpacing4 for slot 4) and an sp value in paddingStartN. The
 * borderWidth, paddingStart and font fields are set by their own initializers. The text sizes and
 * letterSpacing4 are set in the static block at the end. The weights come from TextStyles, which
 * is initialized when the first textStyle field is read.
 */
package app.theme;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.unit.InlineClassHelperKt;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class TextFieldTokens {
    /**
     * Java runs static initializers in textual order, so these are still 0 while the field
     * initializers below run. None of those initializers reads them, and the static block assigns
     * all fifteen.
     */
    public static final long textSize1;
    public static final long textSize10;
    public static final long textSize11;
    public static final long textSize12;
    public static final long textSize13;
    public static final long textSize14;
    public static final long textSize15;
    public static final long textSize2;
    public static final long textSize3;
    public static final long textSize4;
    public static final long textSize5;
    public static final long textSize6;
    public static final long textSize7;
    public static final long textSize8;
    public static final long textSize9;
    /**
     * borderWidth values range from 0.0 to 0.5 sp; slots 5 to 9 and 13 use 0.0.
     */
    public static final long borderWidth1 = TextUnitKt.getSp(0.5);
    public static final long borderWidth2 = TextUnitKt.getSp(0.2);
    public static final long borderWidth3 = TextUnitKt.getSp(0.2);
    /**
     * Slot 4 has no borderWidth field; its value is computed in the static block.
     */
    public static final long letterSpacing4;
    public static final long borderWidth5 = TextUnitKt.getSp(0.0);
    public static final long borderWidth6 = TextUnitKt.getSp(0.0);
    public static final long borderWidth7 = TextUnitKt.getSp(0.0);
    public static final long borderWidth8 = TextUnitKt.getSp(0.0);
    public static final long borderWidth9 = TextUnitKt.getSp(0.0);
    public static final long borderWidth10 = TextUnitKt.getSp(0.1);
    public static final long borderWidth11 = TextUnitKt.getSp(0.5);
    public static final long borderWidth12 = TextUnitKt.getSp(0.5);
    public static final long borderWidth13 = TextUnitKt.getSp(0.0);
    public static final long borderWidth14 = TextUnitKt.getSp(0.2);
    public static final long borderWidth15 = TextUnitKt.getSp(0.1);
    /**
     * paddingStart values run from 16 sp (slots 3, 11 and 12) to 64 sp (slot 4).
     */
    public static final long paddingStart1 = TextUnitKt.getSp(24.0d);
    public static final long paddingStart2 = TextUnitKt.getSp(20.0d);
    public static final long paddingStart3 = TextUnitKt.getSp(16.0d);
    public static final long paddingStart4 = TextUnitKt.getSp(64.0d);
    public static final long paddingStart5 = TextUnitKt.getSp(52.0d);
    public static final long paddingStart6 = TextUnitKt.getSp(44.0d);
    public static final long paddingStart7 = TextUnitKt.getSp(40.0d);
    public static final long paddingStart8 = TextUnitKt.getSp(36.0d);
    public static final long paddingStart9 = TextUnitKt.getSp(32.0d);
    public static final long paddingStart10 = TextUnitKt.getSp(20.0d);
    public static final long paddingStart11 = TextUnitKt.getSp(16.0d);
    public static final long paddingStart12 = TextUnitKt.getSp(16.0d);
    public static final long paddingStart13 = TextUnitKt.getSp(28.0d);
    public static final long paddingStart14 = TextUnitKt.getSp(24.0d);
    public static final long paddingStart15 = TextUnitKt.getSp(20.0d);
    /**
     * Every containerColor is the same FontFamily.SansSerif. Only textStyle differs: slots 10, 11, 12, 14 and 15
     * use the primary style, and the rest use the secondary one.
     */
    public static final GenericFontFamily containerColor1 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle1 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor2 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle2 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor3 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle3 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor4 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle4 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor5 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle5 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor6 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle6 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor7 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle7 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor8 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle8 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor9 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle9 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor10 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle10 = TextStyles.primaryTextStyle;
    public static final GenericFontFamily containerColor11 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle11 = TextStyles.primaryTextStyle;
    public static final GenericFontFamily containerColor12 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle12 = TextStyles.primaryTextStyle;
    public static final GenericFontFamily containerColor13 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle13 = TextStyles.secondaryTextStyle;
    public static final GenericFontFamily containerColor14 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle14 = TextStyles.primaryTextStyle;
    public static final GenericFontFamily containerColor15 = FontFamily.Companion.getSansSerif();
    public static final FontWeight textStyle15 = TextStyles.primaryTextStyle;

    static {
        FontWeight primaryWeight = TextStyles.primaryTextStyle;
        // Sizes by slot: 16, 14 and 12 sp for slots 1 to 3, 57 sp for slot 4, 45 down to 24 sp for
        // slots 5 to 9, 14, 12 and 11 sp for slots 10 to 12, 22 sp for slot 13, and 16 and 14 sp
        // for slots 14 and 15.
        textSize1 = TextUnitKt.getSp(16);
        textSize2 = TextUnitKt.getSp(14);
        textSize3 = TextUnitKt.getSp(12);
        long displaySize = TextUnitKt.getSp(57);
        // Base tracking of 0.2 sp, which slot 4 negates below.
        long tracking = TextUnitKt.getSp(0.2);
        textSize4 = displaySize;
        // The mask keeps the bits above the low 32, and the low 32 carry the raw float bits, as
        // the extraction below shows. A zero result means the Unspecified type, so the check
        // throws instead of packing a value with no unit.
        long trackingType = 1095216660480L & tracking;
        if (trackingType == 0) {
            InlineClassHelperKt.throwIllegalArgumentException("Cannot perform operation for Unspecified type.");
        }
        // same unit type, negated value
        letterSpacing4 = TextUnitKt.pack(trackingType, -Float.intBitsToFloat((int) (tracking & 0xFFFFFFFFL)));
        textSize5 = TextUnitKt.getSp(45);
        textSize6 = TextUnitKt.getSp(36);
        textSize7 = TextUnitKt.getSp(32);
        textSize8 = TextUnitKt.getSp(28);
        textSize9 = TextUnitKt.getSp(24);
        // Slots 10, 14 and 15 reuse the 14 sp and 16 sp sizes of slots 2 and 1, with the same
        // paddingStart. They still differ from those slots in weight and borderWidth.
        textSize10 = TextUnitKt.getSp(14);
        textSize11 = TextUnitKt.getSp(12);
        textSize12 = TextUnitKt.getSp(11);
        textSize13 = TextUnitKt.getSp(22);
        textSize14 = TextUnitKt.getSp(16);
        textSize15 = TextUnitKt.getSp(14);
    }
}
