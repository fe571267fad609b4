/*
 * Supplies two pieces of composable content, chosen by kind, that show a text string. Kind 0
 * builds a box node by hand with a translucent black rounded background and centers white semibold
 * text in it. Any other kind centers the text within an enclosing BoxScope, using the theme's
 * onBackground color and titleMedium style, and skips when nothing changed.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ColorScheme
import androidx.tv.material3.LocalColorScheme
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Text
import androidx.tv.material3.Typography

/**
 * Kind 0 ignores scope and change bits and always composes.
 */
internal class TextLabelContent(
    val text: String?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
        val composer = composer as Composer
        // The same radius is used for the shape and is also passed to padding.
        val cornerRadius = 24f
        val shape = RoundedCornerShape(Dp(cornerRadius))
        // Clip comes before background, so the black fill at alpha 0.66 is cut to the rounded
        // shape. The width is held between 160 and 360 dp, and padding is 24 dp horizontal and 14
        // dp vertical.
        val fixedWidthModifier = Modifier.clip(shape).background(Color.Black.copy(alpha = 0.66f), RectangleShape)
            .widthIn(Dp(160f), Dp(360f))
            .padding(Dp(cornerRadius), Dp(14f))
        // Content is centered, and propagateMinConstraints is false, so the text is not stretched
        // to the box's minimum size.
        val alignmentProvider = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
        val reference = composer.compositeKeyHashCode.hashCode()
        val base = composer.currentCompositionLocalMap
        val composedModifier = composer.materialize(fixedWidthModifier)
        val factory = ComposeUiNode.Constructor
        // From here to endNode the calls must stay paired and in order, with the text composed
        // after the modifier is set so that it becomes this node's child.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(alignmentProvider, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(base, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(composer).set(reference, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(composer).set(composedModifier, ComposeUiNode.SetModifier)
        // tv Text with the Composer passed by hand, as a composable lambda run on it.
        val label: @Composable () -> Unit = {
            Text(text ?: "", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
        (label as ComposableLambda).invoke(composer, 0)
        composer.endNode()
        return Unit
            }

            else -> {
        val boxScope = scope as BoxScope
        val composer = composer as Composer
        var bits = changed as Int
        // When bits 6 are clear, whether boxScope changed is asked and stored as 4 or 2.
        if ((bits and 6) == 0) {
            bits = bits or (if (composer.changed(boxScope)) 4 else 2)
        }
        // 0x13 keeps bits 0x10, 0x02 and 0x01, and 18 is 0x12, so the text is skipped only when
        // bit 1 is clear, the scope is reported unchanged and bit 0x10 is set. For bits 2 the
        // masked value is 2 and the text is composed.
        if (composer.shouldExecute((bits and 0x13) != 18, bits and 1)) {
            val alignment = with(boxScope) { Modifier.align(Alignment.Center) }
            val color = (composer.consume(LocalColorScheme) as ColorScheme).onBackground
            val style = (composer.consume(LocalTypography) as Typography).titleMedium
            // Unlike kind 0, this branch has no fallback and throws on a null text.
            val label: @Composable () -> Unit = { Text(text!!, alignment, color, style = style) }
            (label as ComposableLambda).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
            }
        }
    }
}
