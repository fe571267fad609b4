package app.account.ui

import androidx.compose.runtime.ComposerImpl as g0
import androidx.compose.runtime.Composer as k_2
import androidx.compose.runtime.MutableState as w0

class TitleSubtitleContent(
    @JvmField val compact: Boolean,
    @JvmField val titleText: String,
    @JvmField val titleColor: Long,
    @JvmField val subtitleText: String,
    @JvmField val subtitleColor: Long,
    @JvmField val highlightState: w0,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as k_2
        val changed = p3 as Int
        // shouldRender is false only when the 0x11 bits of changed equal exactly 16. S gets it
        // with the low bit, and a false result falls through to V() below.
        val shouldRender = (changed and 0x11) != 16
        val composerImpl = composer as g0
        if (composerImpl.S(changed and 1, shouldRender)) {
            val emptyModifier = n1.m_2.p
            val modifierFillMaxWidth = a0.d1_2.d(emptyModifier, 1f)
            // Padding example: compact gives 14 horizontal by 8 vertical, otherwise 18 by 14.
            val horizontalPadding = if (compact) 14f else 18f
            val verticalPadding = if (compact) 8f else 14f
            val modifierPaddingHorizontal = a0.d_2.o(modifierFillMaxWidth, horizontalPadding, verticalPadding)

            // Row node holding the text column and the trailing text
            val rowMeasurePolicy = a0.y0_2.a(a0.k_2.e, n1.b_2.z, composer, 54)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.l()
            val rowModifier = n1.a_2.c(modifierPaddingHorizontal, composer)
            val nodeFactory = n2.f_2.b
            // f0() comes first, then k or p0 depending on S, then the setters. The same order
            // repeats for the column node.
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = n2.f_2.e
            x0.q_2.H(rowMeasurePolicy, composer, setMeasurePolicy)
            val setLocals = n2.f_2.d
            x0.q_2.H(rowLocals, composer, setLocals)
            val setKeyHash = n2.f_2.f
            x0.q_2.H(rowKeyHash, composer, setKeyHash)
            val setKeyHashOnInsert = n2.f_2.g
            x0.q_2.D(composer, setKeyHashOnInsert)
            val setModifier = n2.f_2.c
            x0.q_2.H(rowModifier, composer, setModifier)

            // The weight is the constant 1.0f, so this message never fires. Any new weight must
            // stay above zero.
            if (!(1.0f > 0.0)) {
                b0.a_2.a("invalid weight; must be greater than zero")
            }

            // Column node taking the remaining width
            val weightModifier = a0.m0_2(1.0f, true)
            val columnMeasurePolicy = a0.b0_2.a(a0.k_2.d, n1.b_2.B, composer, 6)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnModifier = n1.a_2.c(weightModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.p0()
            }
            x0.q_2.H(columnMeasurePolicy, composer, setMeasurePolicy)
            x0.q_2.H(columnLocals, composer, setLocals)
            j5.h.v(columnKeyHash, composer, setKeyHash, composer, setKeyHashOnInsert)
            x0.q_2.H(columnModifier, composer, setModifier)

            // Subtitle is 14 when compact, otherwise 15. The title below is one step smaller (12
            // or 13).
            val subtitleSize = if (compact) a.a_2.C(14) else a.a_2.C(15)
            // highlightState.value must hold a Boolean or the cast throws. True selects t, false
            // selects s.
            val subtitleWeight = if (highlightState.value as Boolean) {
                c3.k_2.t
            } else {
                c3.k_2.s
            }
            u8.c1_2.b(
                subtitleText,
                null,
                subtitleColor,
                subtitleSize,
                subtitleWeight,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                0,
                3120,
                120786
            )
            composerImpl.p(true)
            // Fixed 14 gap between the weighted column and the trailing title.
            a0.d_2.d(a0.d1_2.m(emptyModifier, 14), composer)
            val titleSize = a.a_2.C(if (compact) 12 else 13)
            u8.c1_2.b(
                titleText,
                null,
                titleColor,
                titleSize,
                c3.k_2.s,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131026
            )
            composerImpl.p(true)
        } else {
            composerImpl.V()
        }
        return Unit
    }
}
