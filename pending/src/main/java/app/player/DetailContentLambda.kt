/*
 * Provides two composable bodies behind one Function3, which receives a scope, a Composer and
 * change flags, with caseIndex choosing the body. Case 0 emits a full-width padded box node by
 * hand and draws label inside it, coloured by the Boolean held in stateHolder. Any other index
 * reads a DynamicUiState from stateHolder, picks a colour scheme colour from its live and error
 * messages, and draws label centred in the given BoxScope. Both bodies read stateHolder.value
 * during composition, so a change to that state makes the body compose again.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import app.home.feed2.DynamicUiState
import home.isHighlightedMessage
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ColorScheme
import androidx.tv.material3.LocalColorScheme
import androidx.compose.ui.Modifier

/** Compose content lambdas merged into one class; [caseIndex] selects which body runs. */
class DetailContentLambda(
    val label: String,
    val stateHolder: androidx.compose.runtime.MutableState<*>,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * scope is used only by the second body, where it must be a BoxScope; composer must be a
     * Composer and flags an Int, or the casts throw.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        flags: Any?,
    ): Any? {
        when (caseIndex) {
            0 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                // Bits 0 and 4 decide skipping. With changed = 16 the test is false and the
                // composer may skip, while 17 or 0 makes it true.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(16f.dp, 10f.dp)
                    // Centre alignment with propagateMinConstraints set to false lets the text
                    // measure at its own size inside the padded full-width box.
                    val measurePolicy = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = composerRef.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // The text call sits between createNode or useNode and endNode, which makes
                    // the text a child of this box node.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Each set call pairs a value with one ComposeUiNode setter. reconcile takes no value.
                    Updater<ComposeUiNode>(composerRef).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerRef).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composerRef).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composerRef).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composerRef).set(materializedModifier, ComposeUiNode.SetModifier)
                    // When the holder is true the colour is White; when false it is the fixed
                    // constant. A non-Boolean value throws on the cast.
                    val textColor: Color = if (stateHolder.value as Boolean) Color.White else Color(4279308561L)
                    val fontSize = 15.sp
                    val fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
                    u8.c1_2.b(
                        label,
                        null,
                        textColor,
                        fontSize,
                        fontWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composerRef,
                        199680,
                        3072,
                        122834,
                    )
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val boxScope = scope as androidx.compose.foundation.layout.BoxScope
                val composerRef = composer as Composer
                var changed = flags as Int
                // When the caller gives no information about boxScope, bits 1 and 2 are both
                // clear. The composer then compares the scope with the previous one and adds 4 if
                // it changed or 2 if it is the same. For example, flags 0 with an unchanged scope
                // become 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerRef as Composer).changed(boxScope)) 4 else 2
                }
                // Skipping requires bits 0, 1 and 4 to read exactly 18, meaning the scope is
                // unchanged (2) and bit 4 is set. Flags 0 with the same scope give changed 2, and
                // 2 and 0x13 is 2, so the body still runs.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    val liveMsg: String? = (stateHolder.value as DynamicUiState).liveMessage
                    val errorMsg: String? = (stateHolder.value as DynamicUiState).errorMessage
                    val textColor: Color
                    // The first match wins. A highlighted live message, then a highlighted error
                    // message, take onBackground; otherwise a non-blank message of either kind
                    // takes the scheme's error colour, and onBackground is used again when neither
                    // is non-blank. Each branch has its own replace group key, which keeps the
                    // LocalColorScheme read separate for each branch.
                    if (isHighlightedMessage(liveMsg)) {
                        composerImpl.startReplaceGroup(1766861457)
                        textColor = (composerImpl.consume(LocalColorScheme) as ColorScheme).onBackground
                        composerImpl.endReplaceGroup()
                    } else if (isHighlightedMessage(errorMsg)) {
                        composerImpl.startReplaceGroup(1766864465)
                        textColor = (composerImpl.consume(LocalColorScheme) as ColorScheme).onBackground
                        composerImpl.endReplaceGroup()
                    } else if ((liveMsg != null && !liveMsg.isBlank()) ||
                        (errorMsg != null && !errorMsg.isBlank())
                    ) {
                        composerImpl.startReplaceGroup(1766869802)
                        // This is the only branch that uses b(). It is reached when neither
                        // message is highlighted but one is non-null and not blank.
                        textColor = (composerImpl.consume(LocalColorScheme) as ColorScheme).error
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(1766868049)
                        textColor = (composerImpl.consume(LocalColorScheme) as ColorScheme).onBackground
                        composerImpl.endReplaceGroup()
                    }
                    // align comes from the passed BoxScope, so the centring applies inside that
                    // box, and the 48 dp horizontal padding keeps the centred text clear of its
                    // sides.
                    val modifier = with(boxScope) { Modifier.align(Alignment.Center) }.padding(horizontal = 48f.dp)
                    val textAlign = androidx.compose.ui.text.style.TextAlign.Center
                    u8.c1_2.b(
                        label,
                        modifier,
                        textColor,
                        0L,
                        null,
                        0L,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerRef,
                        0,
                        0,
                        130552,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
