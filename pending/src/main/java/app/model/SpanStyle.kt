/*
 * Holds one immutable set of text styling values with value semantics: equals, hashCode and
 * toString all cover the same fifteen fields. The primary constructor takes field a already built.
 * The secondary constructors take a raw Long color, convert it into a, and always set drawStyle to
 * null. The mask constructor fills in defaults first and then forwards to the plain Long-color
 * constructor, so a defaulted color goes through the same conversion. Equality is split between a
 * and b, and equals needs both to agree.
 */
package app.model

import app.hashing.HashCombiner
import app.text.LongStringBuilderHelper

/**
 * a is the only non-null object field. Its b, c and a parts are what hashCode, toString and c
 * read, and toString labels them color, brush and alpha.
 */
class SpanStyle(
    @JvmField val a: j3.o_2,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: c3.k_2?,
    @JvmField val fontStyle: c3.i_2?,
    @JvmField val fontSynthesis: c3.j_2?,
    @JvmField val fontFamily: c3.p_2?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: j3.a_2?,
    @JvmField val textGeometricTransform: j3.p_2?,
    @JvmField val localeList: f3.b_2?,
    @JvmField val background: Long,
    @JvmField val textDecoration: j3.l_2?,
    @JvmField val shadow: u1.n0_2?,
    @JvmField val drawStyle: w1.c_2?,
) : y2.b_2 {

    /**
     * Any color other than 16 is wrapped with j3.c_2; exactly 16 selects the shared j3.n_2.a
     * instead.
     */
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: c3.k_2?,
        fontStyle: c3.i_2?,
        fontSynthesis: c3.j_2?,
        fontFamily: c3.p_2?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: j3.a_2?,
        textGeometricTransform: j3.p_2?,
        localeList: f3.b_2?,
        background: Long,
        textDecoration: j3.l_2?,
        shadow: u1.n0_2?,
    ) : this(
        if (color != 16L) j3.c_2(color) else j3.n_2.a,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        null
    )

    /**
     * Compares the eleven fields other than a, textDecoration, shadow and drawStyle; b checks
     * those four, so neither method alone decides equality. The Long fields fontSize,
     * letterSpacing and background are compared through k3.p_2.a and u1.u_2.d rather than ==.
     */
    fun a(other: SpanStyle): Boolean {
        if (this === other) {
            return true
        }
        if (!k3.p_2.a(fontSize, other.fontSize)) {
            return false
        }
        if (fontWeight != other.fontWeight) {
            return false
        }
        if (fontStyle != other.fontStyle) {
            return false
        }
        if (fontSynthesis != other.fontSynthesis) {
            return false
        }
        if (fontFamily != other.fontFamily) {
            return false
        }
        if (fontFeatureSettings != other.fontFeatureSettings) {
            return false
        }
        if (!k3.p_2.a(letterSpacing, other.letterSpacing)) {
            return false
        }
        if (baselineShift != other.baselineShift) {
            return false
        }
        if (textGeometricTransform != other.textGeometricTransform) {
            return false
        }
        if (localeList != other.localeList) {
            return false
        }
        if (!u1.u_2.d(background, other.background)) {
            return false
        }
        return true
    }

    /**
     * Uses each field's own equals, so null on one side and non-null on the other counts as
     * different.
     */
    fun b(other: SpanStyle): Boolean {
        if (a != other.a) {
            return false
        }
        if (textDecoration != other.textDecoration) {
            return false
        }
        if (shadow != other.shadow) {
            return false
        }
        if (drawStyle != other.drawStyle) {
            return false
        }
        return true
    }

    /**
     * A null other returns this same instance. Otherwise other's a is split into its b, c and a
     * parts. Those parts and every other field of other are passed, together with this, to
     * y2.g0.a, whose result is returned.
     */
    fun c(other: SpanStyle?): SpanStyle {
        if (other == null) {
            return this
        }
        val style = other.a
        return y2.g0.a(
            this, style.b(), style.c(), style.a(), other.fontSize, other.fontWeight, other.fontStyle,
            other.fontSynthesis, other.fontFamily, other.fontFeatureSettings, other.letterSpacing,
            other.baselineShift, other.textGeometricTransform, other.localeList, other.background,
            other.textDecoration, other.shadow, other.drawStyle
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpanStyle) {
            return false
        }
        // Both halves must hold, and a short-circuits before b runs.
        return a(other) && b(other)
    }

    /**
     * Builds a 31-based polynomial in field order: each step adds the next field's hash to the
     * running total and multiplies by 31, and a null field contributes 0. The three parts of a
     * come first, in the order b, c, a.
     */
    override fun hashCode(): Int {
        val style = a
        val colorHash = style.b().hashCode() * 31
        val brush = style.c()
        val withBrush = (colorHash + (brush?.hashCode() ?: 0)) * 31
        val withAlpha = (style.a().hashCode() + withBrush) * 31
        // Long fields are folded in through HashCombiner.combine with the running total and 31,
        // not by plain addition.
        val withFontSize = HashCombiner.combine(fontSize, withAlpha, 31)
        // Several fields contribute one member rather than their own hashCode: p of fontWeight and
        // localeList, and a of fontStyle, fontSynthesis, baselineShift and textDecoration.
        val withWeight = (withFontSize + (fontWeight?.p ?: 0)) * 31
        val withStyle = (withWeight + (fontStyle?.a?.hashCode() ?: 0)) * 31
        val withSynthesis = (withStyle + (fontSynthesis?.a?.hashCode() ?: 0)) * 31
        val withFamily = (withSynthesis + (fontFamily?.hashCode() ?: 0)) * 31
        val withFeatures = (withFamily + (fontFeatureSettings?.hashCode() ?: 0)) * 31
        val withLetterSpacing = HashCombiner.combine(letterSpacing, withFeatures, 31)
        val withBaseline = (withLetterSpacing + (baselineShift?.a?.hashCode() ?: 0)) * 31
        val withTransform = (withBaseline + (textGeometricTransform?.hashCode() ?: 0)) * 31
        val withLocale = (withTransform + (localeList?.p?.hashCode() ?: 0)) * 31
        val withBackground = HashCombiner.combine(background, withLocale, 31)
        val withDecoration = (withBackground + (textDecoration?.a ?: 0)) * 31
        // 961 = 31 * 31: the platform style always contributes 0
        val withShadow = (withDecoration + (shadow?.hashCode() ?: 0)) * 961
        // drawStyle is the last term and gets no further multiplication.
        return withShadow + (drawStyle?.hashCode() ?: 0)
    }

    /**
     * fontSize and letterSpacing are formatted with k3.p_2.d and the color part with u1.u_2.j, so
     * raw Long values never appear.
     */
    override fun toString(): String {
        val builder = StringBuilder("SpanStyle(color=")
        val style = a
        builder.append(u1.u_2.j(style.b()))
        builder.append(", brush=")
        builder.append(style.c())
        builder.append(", alpha=")
        builder.append(style.a())
        builder.append(", fontSize=")
        builder.append(k3.p_2.d(fontSize))
        builder.append(", fontWeight=")
        builder.append(fontWeight)
        builder.append(", fontStyle=")
        builder.append(fontStyle)
        builder.append(", fontSynthesis=")
        builder.append(fontSynthesis)
        builder.append(", fontFamily=")
        builder.append(fontFamily)
        builder.append(", fontFeatureSettings=")
        builder.append(fontFeatureSettings)
        builder.append(", letterSpacing=")
        builder.append(k3.p_2.d(letterSpacing))
        builder.append(", baselineShift=")
        builder.append(baselineShift)
        builder.append(", textGeometricTransform=")
        builder.append(textGeometricTransform)
        builder.append(", localeList=")
        builder.append(localeList)
        builder.append(", background=")
        // appendLong writes background followed by the next label, so the chain below starts
        // directly with textDecoration's value.
        LongStringBuilderHelper.appendLong(background, ", textDecoration=", builder)
        // platformStyle is printed as a fixed null because the class has no such field.
        return builder.append(textDecoration).append(", shadow=").append(shadow)
            .append(", platformStyle=null, drawStyle=").append(drawStyle)
            .append(')').toString()
    }

    // Each set bit of mask replaces the matching argument with its default
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: c3.k_2?,
        fontStyle: c3.i_2?,
        fontSynthesis: c3.j_2?,
        fontFamily: c3.p_2?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: j3.a_2?,
        textGeometricTransform: j3.p_2?,
        localeList: f3.b_2?,
        background: Long,
        textDecoration: j3.l_2?,
        shadow: u1.n0_2?,
        mask: Int,
    ) : this(
        if ((mask and 1) != 0) u1.u_2.i else color,
        if ((mask and 2) != 0) k3.p_2.c else fontSize,
        if ((mask and 4) != 0) null else fontWeight,
        if ((mask and 8) != 0) null else fontStyle,
        if ((mask and 0x10) != 0) null else fontSynthesis,
        if ((mask and 0x20) != 0) null else fontFamily,
        if ((mask and 0x40) != 0) null else fontFeatureSettings,
        if ((mask and 0x80) != 0) k3.p_2.c else letterSpacing,
        if ((mask and 0x100) != 0) null else baselineShift,
        if ((mask and 0x200) != 0) null else textGeometricTransform,
        if ((mask and 0x400) != 0) null else localeList,
        if ((mask and 0x800) != 0) u1.u_2.i else background,
        if ((mask and 0x1000) != 0) null else textDecoration,
        if ((mask and 0x2000) != 0) null else shadow
    )
}
