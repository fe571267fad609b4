@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.player

import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import app.deferred.NavStateHolder
import app.search.SearchBox
import app.search.dialog.DialogActionLambda
import app.search.dialog.DialogStateLambda
import app.tabs.FeedTab
import app.ui.TvButtons
import app.util.media.AppUtils
import com.dalnedex.app.data.model.response.VideoItem
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Behavior is chosen by kind; captured and extra hold that kind's inputs, and the three call
 * arguments are cast to the types each kind expects.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds kind 3. The arguments are swapped on purpose: the position source goes to extra and
     * the modifier factory goes to captured.
     */
    constructor(extra: () -> Any?, captured: (Any?) -> Any?) : this(captured, 3, extra)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val failureMessage = captured as String
                @Suppress("UNCHECKED_CAST")
                val onRetry = extra as () -> Unit
                val itemScope = p1 as c0.c_2
                val composer = p2 as Composer
                val changed = p3 as Int
                // The block renders unless the low bits of changed equal exactly 16. S makes the
                // final decision, and otherwise V() skips the whole group.
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                val applier = composerImpl.a_3
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    // Column holding the message and a full-width row with the retry button.
                    val columnPolicy = a0.b0_2.a(a0.k_2.g(12), n1.b_2.B, composer, 6)
                    val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val modifierRoot = Modifier
                    val columnModifier = n1.a_2.c(modifierRoot, composer)
                    val nodeFactory = n2.f_2.b
                    composerImpl.startReusableNode()
                    // When S is set, a new node is inserted with the factory; otherwise the
                    // existing node is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setPolicy = n2.f_2.e
                    // Policy, locals, key hash and modifier are applied in the same order for the
                    // column and the row.
                    x0.q_2.H(columnPolicy, composer, setPolicy)
                    val setLocals = n2.f_2.d
                    x0.q_2.H(columnLocals, composer, setLocals)
                    val setKeyHash = n2.f_2.f
                    x0.q_2.H(columnKeyHash, composer, setKeyHash)
                    val updateNode = n2.f_2.g
                    x0.q_2.D(composer, updateNode)
                    val setModifier = n2.f_2.c
                    x0.q_2.H(columnModifier, composer, setModifier)
                    PlayerWidgets.messageText(failureMessage, null, composer, 0)
                    val rowModifierSource = a0.d1_2.d(modifierRoot, 1.0f)
                    val rowPolicy = a0.y0_2.a(a0.k_2.b, n1.b_2.y, composer, 6)
                    val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowModifier = n1.a_2.c(rowModifierSource, composer)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    x0.q_2.H(rowPolicy, composer, setPolicy)
                    x0.q_2.H(rowLocals, composer, setLocals)
                    x0.q_2.H(rowKeyHash, composer, setKeyHash)
                    x0.q_2.D(composer, updateNode)
                    x0.q_2.H(rowModifier, composer, setModifier)
                    PlayerWidgets.actionButton("重试", onRetry, null, null, composer, 6, 28)
                    // The first call closes the row and the second closes the column, so the order
                    // must mirror the opens.
                    composerImpl.endNode()
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 1 is the profile list's video click.
            1 -> return ProfileVideoClick(captured as NavStateHolder, extra as w7.z_2).invoke(p1, p2, p3)
            2 -> {
                val spannable = captured as Spannable
                val resolverHolder = extra as c0.i_2
                val spanStyle = p1 as y2.f0_2
                val spanStart = p2 as Int
                val spanEnd = p3 as Int
                val fontFamily = spanStyle.f
                // Attributes the span style leaves unset fall back to fixed defaults before
                // resolution.
                val fontWeight = spanStyle.c ?: c3.k_2.r
                val fontStyle = spanStyle.d?.a ?: 0
                val fontSynthesis = spanStyle.e?.a ?: 65535
                val paragraph = resolverHolder.q as g3.c_2
                val resolved =
                    (paragraph.t as c3.e_2).b(
                        fontFamily,
                        fontWeight,
                        fontStyle,
                        fontSynthesis,
                    )
                val typeface: Typeface
                if (resolved !is c3.r_2) {
                    // Non-final results are tracked so later changes can be detected.
                    val tracker = v7.g_2(resolved, paragraph.y)
                    paragraph.y = tracker
                    typeface = tracker.r as Typeface
                } else {
                    typeface = resolved.p as Typeface
                }
                spannable.setSpan(
                    b3.b_2(
                        1,
                        typeface,
                    ),
                    spanStart,
                    spanEnd,
                    33,
                )
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val positionSource = extra as () -> Any?
                @Suppress("UNCHECKED_CAST")
                val modifierFactory = captured as (Any?) -> Any?
                val modifierChain = p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                val composerImpl = composer as Composer
                // Slots are read by position, so the order target, animatable, effect, provider
                // must stay fixed between compositions.
                composerImpl.startReplaceGroup(759876635)
                val empty = Composer.Empty
                var rememberedTarget = composerImpl.rememberedValue()
                if (rememberedTarget === empty) {
                    rememberedTarget = x0.q_2.s(positionSource)
                    composerImpl.updateRememberedValue(rememberedTarget)
                }
                val targetState = rememberedTarget as androidx.compose.runtime.State<*>
                var rememberedAnimatable = composerImpl.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The animatable starts at the target's current offset, so it does not jump on
                    // first display.
                    val initialOffset = (targetState.value as t1.b_2).a
                    rememberedAnimatable = s.c_2(
                        t1.b_2(initialOffset),
                        t0.g0.b,
                        t1.b_2(t0.g0.c),
                        8,
                    )
                    composerImpl.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as s.c_2
                val animatableChanged = composerImpl.changedInstance(animatable)
                var rememberedEffect = composerImpl.rememberedValue()
                // The effect is rebuilt only when the animatable changes identity.
                if (animatableChanged || rememberedEffect === empty) {
                    rememberedEffect = EffectLambda(targetState, animatable, null, 22)
                    composerImpl.updateRememberedValue(rememberedEffect)
                }
                @Suppress("UNCHECKED_CAST")
                val effect = rememberedEffect as (Any?, Any?) -> Any?
                x0.q_2.i(Unit, composerImpl, effect)
                val animationState = animatable.c
                val stateChanged = composerImpl.changed(animationState)
                var rememberedProvider = composerImpl.rememberedValue()
                if (stateChanged || rememberedProvider === empty) {
                    rememberedProvider = t0.f0_2(0, animationState)
                    composerImpl.updateRememberedValue(rememberedProvider)
                }
                // The factory receives a provider rather than a value, so the offset is read when
                // the provider is called.
                val resultModifier = modifierFactory.invoke(rememberedProvider as () -> Any?) as Modifier
                // Closes the group opened by b0.
                composerImpl.endReplaceGroup()
                return resultModifier
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val menuBuilder = captured as (Any?) -> Any?
                val colors = extra as v.c_2
                val columnScope = p1 as a0.e0_2
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    var rememberedScope = composerImpl.rememberedValue()
                    if (rememberedScope === Composer.Empty) {
                        rememberedScope = v.d_2()
                        composerImpl.updateRememberedValue(rememberedScope)
                    }
                    val menuScope = rememberedScope as v.d_2
                    // Rebuild the menu entries on every composition.
                    menuScope.a.clear()
                    menuBuilder.invoke(menuScope)
                    menuScope.a(colors, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val onConfirm = captured as SearchBox
                val showClearSearchHistoryDialog = extra as androidx.compose.runtime.MutableState<Any?>
                val tvDialogScope = p1 as a0.b1_2
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    val empty = Composer.Empty
                    var rememberedDismiss = composerImpl.rememberedValue()
                    // Created once and never re-keyed.
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = DialogStateLambda(showClearSearchHistoryDialog, 0)
                        composerImpl.updateRememberedValue(rememberedDismiss)
                    }
                    @Suppress("UNCHECKED_CAST")
                    TvButtons.textButton(
                        "取消",
                        rememberedDismiss as () -> Unit,
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        0.0f,
                        composer,
                        54,
                        252,
                    )
                    val confirmChanged = composerImpl.changedInstance(onConfirm)
                    var rememberedConfirm = composerImpl.rememberedValue()
                    // Rebuilt when onConfirm changes so confirm always acts on the current
                    // SearchBox.
                    if (confirmChanged || rememberedConfirm === empty) {
                        rememberedConfirm = DialogActionLambda(onConfirm, showClearSearchHistoryDialog, 1)
                        composerImpl.updateRememberedValue(rememberedConfirm)
                    }
                    @Suppress("UNCHECKED_CAST")
                    TvButtons.textButton(
                        "确认清空",
                        rememberedConfirm as () -> Unit,
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        0.0f,
                        composer,
                        6,
                        252,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
