package app.tabs

/**
 * Composable body for a sized box holding one line of text, coloured by whether enabledState holds
 * true.
 */
class TextSurfaceLambda(
    val size: Float,
    val text: String,
    val enabledColor: Long,
    val disabledColor: Long,
    val enabledState: x0.w0,
) : Function3<a0.w_2, x0.k_2, Int, Unit> {
    override fun invoke(
        surfaceScope: a0.w_2,
        composer: x0.k_2,
        changed: Int
    ) {
        // The body runs unless the bits under 0x11 equal exactly 16; otherwise the previous output
        // is kept by V().
        val changedAny = (changed and 0x11) != 16
        val composerImpl = composer as x0.g0
        if (composerImpl.S(changed and 1, changedAny)) {
            val modifier = a0.d_2.o(a0.d1_2.o(n1.m_2.p, size, 0.0f, 2), 16f, 10f)
            val measurePolicy = a0.s_2.d(n1.b_2.t, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val currentCompositionLocalMap = composerImpl.l()
            val modifierComposed = n1.a_2.c(modifier, composer)
            val nodeConstructor = n2.f_2.b
            // Emit the box layout node, reusing it when not inserting.
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.p0()
            }
            x0.q_2.H(measurePolicy, composer, n2.f_2.e)
            x0.q_2.H(currentCompositionLocalMap, composer, n2.f_2.d)
            x0.q_2.H(compositeKeyHash, composer, n2.f_2.f)
            x0.q_2.D(composer, n2.f_2.g)
            x0.q_2.H(modifierComposed, composer, n2.f_2.c)
            // enabledState is read on every run, so the colour follows it; a non-Boolean value
            // fails the cast.
            val color = if (enabledState.value as Boolean) enabledColor else disabledColor
            val fontWeight = c3.k_2.s
            u8.c1_2.b(
                text, null, color, 0L, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, null,
                composer, 196608, 0, 131034
            )
            // Reached only in the branch that emitted the box node, after the text, so the text is
            // nested inside it.
            composerImpl.p(true)
        } else {
            composerImpl.V()
        }
    }
}
