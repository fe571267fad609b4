@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalnedex.app.ui.detail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class TextLabelContent(
    val text: String?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * kind 0 draws a rounded panel with the text, and any other kind draws plain text aligned in a
     * box scope.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
        // This kind has no skip check, so its body runs on every call.
        val composer = composer as Composer
        // The same radius is used for the shape and is also passed to a0.d_2.o.
        val cornerRadius = 24f
        val shape = h0.f_2.a(cornerRadius)
        val fixedWidthModifier = a0.d_2.o(
            a0.d1_2.n(
                u.m_2.f(r1.h.a(Modifier, shape), u1.u_2.c(0.66f, u1.u_2.b), u1.z_2.b),
                160,
                360
            ),
            cornerRadius,
            14
        )
        val alignmentProvider = a0.s_2.d(n1.b_2.t, false)
        val reference = composer.compositeKeyHashCode.hashCode()
        val base = composer.currentCompositionLocalMap
        val composedModifier = n1.a_2.c(fixedWidthModifier, composer)
        val factory = n2.f_2.b
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        x0.q_2.H(alignmentProvider, composer, n2.f_2.e)
        x0.q_2.H(base, composer, n2.f_2.d)
        x0.q_2.H(reference, composer, n2.f_2.f)
        x0.q_2.D(composer, n2.f_2.g)
        x0.q_2.H(composedModifier, composer, n2.f_2.c)
        u8.c1_2.b(
            text ?: "",
            null,
            u1.u_2.e,
            a.a_2.C(17),
            c3.k_2.t,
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
            200064,
            0,
            131026
        )
        composer.endNode()
        return Unit
            }

            else -> {
        val boxScope = scope as a0.w_2
        val composer = composer as Composer
        var bits = changed as Int
        if ((bits and 6) == 0) {
            bits = bits or (if (composer.changed(boxScope)) 4 else 2)
        }
        // The second argument is false only with bits 0x02 and 0x10 set and bit 0x01 clear, for
        // example 18.
        if (composer.shouldExecute((bits and 0x13) != 18, bits and 1)) {
            val alignment = boxScope.a(n1.b_2.t)
            val color = (composer.consume(u8.k_2.a) as u8.i_2).e()
            val style = (composer.consume(u8.e1_2.a) as u8.d1_2).h
            u8.c1_2.b(
                text!!,
                alignment,
                color,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                0,
                0,
                65528
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
            }
        }
    }
}
