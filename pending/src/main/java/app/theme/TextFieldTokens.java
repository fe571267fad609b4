package app.theme;

import c3.m_2;
import c3.p_2;

import k3.q_2;

/**
 * Fifteen numbered slots. ButtonStyles combines the fields sharing a number into one style, so a
 * slot's textSize, borderWidth, paddingStart, containerColor and textStyle change together. For
 * example, slot 1 pairs text 16 with border 0.5 and start padding 24. Blank finals are assigned in
 * the static block.
 */
public abstract class TextFieldTokens {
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
    public static final long borderWidth1 = a.a_2.B(0.5);
    public static final long borderWidth2 = a.a_2.B(0.2);
    public static final long borderWidth3 = a.a_2.B(0.2);
    /**
     * There is no borderWidth4; slot 4 takes this value in that position. It is computed in the
     * static block from tracking with the sign flipped.
     */
    public static final long letterSpacing4;
    public static final long borderWidth5 = a.a_2.B(0.0);
    public static final long borderWidth6 = a.a_2.B(0.0);
    public static final long borderWidth7 = a.a_2.B(0.0);
    public static final long borderWidth8 = a.a_2.B(0.0);
    public static final long borderWidth9 = a.a_2.B(0.0);
    public static final long borderWidth10 = a.a_2.B(0.1);
    public static final long borderWidth11 = a.a_2.B(0.5);
    public static final long borderWidth12 = a.a_2.B(0.5);
    public static final long borderWidth13 = a.a_2.B(0.0);
    public static final long borderWidth14 = a.a_2.B(0.2);
    public static final long borderWidth15 = a.a_2.B(0.1);
    public static final long paddingStart1 = a.a_2.B(24.0d);
    public static final long paddingStart2 = a.a_2.B(20.0d);
    public static final long paddingStart3 = a.a_2.B(16.0d);
    public static final long paddingStart4 = a.a_2.B(64.0d);
    public static final long paddingStart5 = a.a_2.B(52.0d);
    public static final long paddingStart6 = a.a_2.B(44.0d);
    public static final long paddingStart7 = a.a_2.B(40.0d);
    public static final long paddingStart8 = a.a_2.B(36.0d);
    public static final long paddingStart9 = a.a_2.B(32.0d);
    public static final long paddingStart10 = a.a_2.B(20.0d);
    public static final long paddingStart11 = a.a_2.B(16.0d);
    public static final long paddingStart12 = a.a_2.B(16.0d);
    public static final long paddingStart13 = a.a_2.B(28.0d);
    public static final long paddingStart14 = a.a_2.B(24.0d);
    public static final long paddingStart15 = a.a_2.B(20.0d);
    /**
     * Every containerColor is the same p_2.b. Only textStyle differs: slots 10, 11, 12, 14 and 15
     * use the primary style, and the rest use the secondary one.
     */
    public static final m_2 containerColor1 = p_2.b;
    public static final c3.k_2 textStyle1 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor2 = p_2.b;
    public static final c3.k_2 textStyle2 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor3 = p_2.b;
    public static final c3.k_2 textStyle3 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor4 = p_2.b;
    public static final c3.k_2 textStyle4 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor5 = p_2.b;
    public static final c3.k_2 textStyle5 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor6 = p_2.b;
    public static final c3.k_2 textStyle6 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor7 = p_2.b;
    public static final c3.k_2 textStyle7 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor8 = p_2.b;
    public static final c3.k_2 textStyle8 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor9 = p_2.b;
    public static final c3.k_2 textStyle9 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor10 = p_2.b;
    public static final c3.k_2 textStyle10 = TextStyles.primaryTextStyle;
    public static final m_2 containerColor11 = p_2.b;
    public static final c3.k_2 textStyle11 = TextStyles.primaryTextStyle;
    public static final m_2 containerColor12 = p_2.b;
    public static final c3.k_2 textStyle12 = TextStyles.primaryTextStyle;
    public static final m_2 containerColor13 = p_2.b;
    public static final c3.k_2 textStyle13 = TextStyles.secondaryTextStyle;
    public static final m_2 containerColor14 = p_2.b;
    public static final c3.k_2 textStyle14 = TextStyles.primaryTextStyle;
    public static final m_2 containerColor15 = p_2.b;
    public static final c3.k_2 textStyle15 = TextStyles.primaryTextStyle;

    static {
        c3.k_2 primaryWeight = TextStyles.primaryTextStyle;
        // Each blank final must be assigned exactly once on every path through this block, or the
        // class does not compile.
        textSize1 = a.a_2.C(16);
        textSize2 = a.a_2.C(14);
        textSize3 = a.a_2.C(12);
        long displaySize = a.a_2.C(57);
        // tracking holds the magnitude that letterSpacing4 carries with the opposite sign.
        long tracking = a.a_2.B(0.2);
        q_2[] unitTypes = k3.p_2.b;
        textSize4 = displaySize;
        // The masked part is the unit type of tracking. Zero means no unit type, which the check
        // below reports as Unspecified.
        long trackingType = 1095216660480L & tracking;
        if (trackingType == 0) {
            k3.j_2.a("Cannot perform operation for Unspecified type.");
        }
        // same unit type, negated value
        letterSpacing4 = a.a_2.L(-k3.p_2.c(tracking), trackingType);
        // These assignments depend only on their literals, so their order does not change any
        // value.
        textSize5 = a.a_2.C(45);
        textSize6 = a.a_2.C(36);
        textSize7 = a.a_2.C(32);
        textSize8 = a.a_2.C(28);
        textSize9 = a.a_2.C(24);
        textSize10 = a.a_2.C(14);
        textSize11 = a.a_2.C(12);
        textSize12 = a.a_2.C(11);
        textSize13 = a.a_2.C(22);
        textSize14 = a.a_2.C(16);
        textSize15 = a.a_2.C(14);
    }
}
