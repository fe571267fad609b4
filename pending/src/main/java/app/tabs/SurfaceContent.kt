package app.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import app.settings.SettingsPanel

/**
 * mode 0 draws a label held in content as a String, and mode 1 draws a SettingsPanel title. The
 * public constructors keep mode and content type matched, so the casts in invoke hold.
 */
class SurfaceContent private constructor(
    val mode: Int,
    val content: Any,
    val selected: Boolean,
    val enabledFlag: Boolean,
    val enabledState: MutableState<Boolean>,
) : Function3<BoxScope, Composer, Int, Unit> {

    constructor(panel: SettingsPanel, selected: Boolean, enabledFlag: Boolean, enabledState: MutableState<Boolean>) :
        this(1, panel, selected, enabledFlag, enabledState)

    constructor(selected: Boolean, enabledFlag: Boolean, enabledState: MutableState<Boolean>, label: String) :
        this(0, label, selected, enabledFlag, enabledState)

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // Skips when the changed bits report no input change and the composer allows skipping;
        // otherwise the body runs.
        if (!composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            composerImpl.skipToGroupEnd()
        } else when (mode) {
            0 -> {
                val fixedHeight = content as String
                // enabledState outranks enabledFlag; selected only picks the variant within each
                // tier.
                val background = if (enabledState.value) {
                    if (selected) Color(4294668953) else Color.White
                } else if (enabledFlag) {
                    Color(if (selected) 352023193 else 570425344)
                } else {
                    Color(if (selected) 167772160 else 570425344)
                }
                val textColor = if (enabledState.value) {
                    // Empty replace groups mark which branch ran, keeping slot groups aligned when
                    // the branch changes between recompositions.
                    composerImpl.startReplaceGroup(2097196054)
                    composerImpl.endReplaceGroup()
                    if (selected) Color.White else Color.DarkGray
                } else if (enabledFlag) {
                    composerImpl.startReplaceGroup(2097198332)
                    composerImpl.endReplaceGroup()
                    if (selected) Color(4294668953) else Color.White
                } else {
                    composerImpl.startReplaceGroup(2097200715)
                    val disabledText = if (selected) {
                        composerImpl.startReplaceGroup(2097201209)
                        composerImpl.endReplaceGroup()
                        Color(4284573293)
                    } else {
                        composerImpl.startReplaceGroup(2097203195)
                        // Unselected disabled text uses the consumed value with alpha forced to
                        // 0.78.
                        val themed = (composerImpl.consume(u8.k_2.a) as u8.i_2).e().copy(alpha = 0.78f)
                        composerImpl.endReplaceGroup()
                        themed
                    }
                    composerImpl.endReplaceGroup()
                    disabledText
                }
                val shape = h0.f_2.a
                val modifier = a0.d_2.o(Modifier.clip(shape).background(background, shape), 15, 6)
                val measurePolicy = a0.s_2.d(n1.b_2.t, false)
                val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = n1.a_2.c(modifier, composer)
                val factory = ComposeUiNode.Constructor
                // A layout node is created on first composition and reused afterwards; the setters
                // below then update it in place.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                x0.q_2.H(measurePolicy, composer, ComposeUiNode.SetMeasurePolicy)
                x0.q_2.H(localMap, composer, ComposeUiNode.SetResolvedCompositionLocals)
                x0.q_2.H(compositeKeyHash, composer, ComposeUiNode.SetCompositeKeyHash)
                x0.q_2.D(composer, ComposeUiNode.g)
                x0.q_2.H(materialized, composer, ComposeUiNode.SetModifier)
                // The text style switches only when both enabledState and enabledFlag are false.
                u8.c1_2.b(
                    fixedHeight, null, textColor, a.a_2.C(15),
                    if (!enabledState.value && !enabledFlag) c3.k_2.s else c3.k_2.t,
                    0L, null, 0L, 0, false, 1, 0, null, null, composer, 3072, 3072, 122834,
                )
                // Pairs with startReusableNode; the text call above is emitted inside this node.
                composerImpl.endNode()
            }
            else -> {
                val tab = content as SettingsPanel
                val modifier = a0.d_2.o(a0.d1_2.d(Modifier, 1.0f), 16, 10)
                val measurePolicy = a0.s_2.d(n1.b_2.s, false)
                val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = n1.a_2.c(modifier, composer)
                val factory = ComposeUiNode.Constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                x0.q_2.H(measurePolicy, composer, ComposeUiNode.SetMeasurePolicy)
                x0.q_2.H(localMap, composer, ComposeUiNode.SetResolvedCompositionLocals)
                x0.q_2.H(compositeKeyHash, composer, ComposeUiNode.SetCompositeKeyHash)
                x0.q_2.D(composer, ComposeUiNode.g)
                x0.q_2.H(materialized, composer, ComposeUiNode.SetModifier)
                val title = tab.title
                // Unlike mode 0, title color depends on enabledState first, then selected, with
                // enabledFlag choosing within that.
                val color = if (enabledState.value) {
                    Color.White
                } else if (selected) {
                    Color(if (enabledFlag) 4294668953 else 4278234860)
                } else {
                    Color(if (enabledFlag) 4279769372 else 3053453311)
                }
                // The alternate style applies only to titles that are neither selected nor enabled
                // by state.
                val style = if (!selected && !enabledState.value) {
                    c3.k_2.r
                } else {
                    c3.k_2.t
                }
                u8.c1_2.b(
                    title, null, color, a.a_2.C(14), style,
                    0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131026,
                )
                composerImpl.endNode()
            }
        }
    }
}
