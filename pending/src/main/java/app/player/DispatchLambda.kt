/*
 * Implements a single three-argument function object whose integer kind picks one of six unrelated
 * behaviours. The captured and extra values hold what each behaviour was built with, and p1 to p3
 * carry the call's arguments. Kind 0, kind 4 and the default branch emit Compose UI directly
 * against the Composer: a message column with a button row, a context menu's content, and a pair
 * of dialog buttons. Kind 1 forwards to ProfileVideoClick, kind 2 applies a resolved typeface span
 * to a Spannable, and kind 3 builds an animated Modifier. Each branch hard-casts its inputs, so a
 * wrong kind or argument type ends in a ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * The kind is fixed at construction and read on every invoke; any kind outside 0 to 4 falls to the
 * dialog-button branch.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind-3 instance. The parameters arrive as (extra, captured) but are passed on in
     * primary order, so extra supplies the position source and captured supplies the modifier
     * factory.
     */
    constructor(extra: () -> Any?, captured: (Any?) -> Any?) : this(captured, 3, extra)

    /**
     * Returns Unit from every branch except kind 1, which returns whatever ProfileVideoClick
     * yields, and kind 3, which returns the built Modifier.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val failureMessage = captured as String
                @Suppress("UNCHECKED_CAST")
                val onRetry = extra as () -> Unit
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // shouldRender is false only when changed masked with 0x11 equals 16. In that case
                // shouldExecute may let the composer skip, and the else branch jumps to the group
                // end so the slot table stays in step.
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    // Column holding the message and a full-width row with the retry button.
                    val columnPolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(12f)), androidx.compose.ui.Alignment.Start, composer, 6)
                    // The key hash and composition locals are read before any child starts, so
                    // they belong to the column node itself.
                    val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val modifierRoot = Modifier
                    val columnModifier = composer.materialize(modifierRoot)
                    val nodeFactory = ComposeUiNode.Constructor
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused, and the Updater calls below write only values
                    // that changed.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
                    val updateNode = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater<ComposeUiNode>(composer).reconcile(updateNode)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    // The message is the column's first child and sits above the row, with the 12
                    // dp gap set by the column policy.
                    PlayerWidgets.messageText(failureMessage, null, composer, 0)
                    // The row fills the width and uses Arrangement.End, so its single button sits
                    // at the right edge.
                    val rowModifierSource = modifierRoot.fillMaxWidth(1.0f)
                    val rowPolicy = androidx.compose.foundation.layout.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.End, androidx.compose.ui.Alignment.Top, composer, 6)
                    val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowModifier = composer.materialize(rowModifierSource)
                    // The row is started before the column is ended, which nests it inside the
                    // column.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(rowKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(updateNode)
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    PlayerWidgets.actionButton("重试", onRetry, null, null, composer, 6, 28)
                    // These two endNode calls close the row and then the column; their count must
                    // match the two startReusableNode calls.
                    composerImpl.endNode()
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 1 is the profile list's video click.
            1 -> return ProfileVideoClick(captured as NavStateHolder, extra as androidx.navigation.NavHostController).invoke(p1, p2, p3)
            2 -> {
                val spannable = captured as Spannable
                val resolverHolder = extra as c0.i_2
                val spanStyle = p1 as androidx.compose.ui.text.SpanStyle
                val spanStart = p2 as Int
                val spanEnd = p3 as Int
                val fontFamily = spanStyle.fontFamily
                // Missing style attributes fall back before the resolver is asked: weight to
                // Normal, style value to 0 and synthesis value to 65535.
                val fontWeight = spanStyle.fontWeight ?: androidx.compose.ui.text.font.FontWeight.Normal
                val fontStyle = spanStyle.fontStyle?.value ?: 0
                val fontSynthesis = spanStyle.fontSynthesis?.value ?: 65535
                // The paragraph intrinsics come from the holder's q field and supply both the font
                // family resolver and the list of resolved typefaces.
                val paragraph = resolverHolder.q as androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
                val resolved =
                    (paragraph.fontFamilyResolver as androidx.compose.ui.text.font.FontFamilyResolverImpl).resolve(
                        fontFamily,
                        fontWeight,
                        androidx.compose.ui.text.font.FontStyle(fontStyle),
                        androidx.compose.ui.text.font.FontSynthesis(fontSynthesis),
                    )
                val typeface: Typeface
                if (resolved !is androidx.compose.ui.text.font.TypefaceResult.Immutable) {
                    // Non-final results are tracked so later changes can be detected.
                    val tracker = androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList(resolved, paragraph.resolvedTypefaces)
                    // The tracker becomes the new head of the paragraph's list and links the
                    // previous head, so earlier entries stay reachable.
                    paragraph.resolvedTypefaces = tracker
                    typeface = tracker.typeface as Typeface
                } else {
                    typeface = resolved.value as Typeface
                }
                // The span covers spanStart to spanEnd on the caller's Spannable, which is changed
                // in place.
                spannable.setSpan(
                    androidx.compose.ui.text.android.style.TypefaceSpan(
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
                // The replace group brackets four remembered slots that are read back in the order
                // they were written. Reordering the rememberedValue calls would hand each slot
                // another slot's value.
                composerImpl.startReplaceGroup(759876635)
                val empty = Composer.Empty
                var rememberedTarget = composerImpl.rememberedValue()
                if (rememberedTarget === empty) {
                    // derivedStateOf re-runs positionSource when the states it reads change, so
                    // the effect gets a single State to observe.
                    rememberedTarget = androidx.compose.runtime.derivedStateOf(positionSource)
                    composerImpl.updateRememberedValue(rememberedTarget)
                }
                val targetState = rememberedTarget as androidx.compose.runtime.State<*>
                var rememberedAnimatable = composerImpl.rememberedValue()
                if (rememberedAnimatable === empty) {
                    // The animatable starts at the target's offset as read once at first
                    // composition; later target changes do not reset it here.
                    val initialOffset = (targetState.value as androidx.compose.ui.geometry.Offset).packedValue
                    rememberedAnimatable = androidx.compose.animation.core.Animatable(
                        androidx.compose.ui.geometry.Offset(initialOffset),
                        androidx.compose.foundation.text.selection.UnspecifiedSafeOffsetVectorConverter,
                        androidx.compose.foundation.text.selection.OffsetDisplacementThreshold,
                    )
                    composerImpl.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as androidx.compose.animation.core.Animatable<*, *>
                val animatableChanged = composerImpl.changedInstance(animatable)
                var rememberedEffect = composerImpl.rememberedValue()
                // The effect is created on first composition and rebuilt whenever the animatable
                // instance differs from the previous composition.
                if (animatableChanged || rememberedEffect === empty) {
                    rememberedEffect = EffectLambda(targetState, animatable, null, 22)
                    composerImpl.updateRememberedValue(rememberedEffect)
                }
                @Suppress("UNCHECKED_CAST")
                val effect = rememberedEffect as (Any?, Any?) -> Any?
                androidx.compose.runtime.LaunchedEffect(Unit, effect, composerImpl, 0)
                val animationState = animatable.asState()
                val stateChanged = composerImpl.changed(animationState)
                var rememberedProvider = composerImpl.rememberedValue()
                if (stateChanged || rememberedProvider === empty) {
                    // The provider is rebuilt whenever animationState changes, so the factory
                    // always receives one tied to the current animation state.
                    rememberedProvider = t0.f0_2(0, animationState)
                    composerImpl.updateRememberedValue(rememberedProvider)
                }
                // modifierFactory receives the provider function rather than an offset value, and
                // the Modifier it returns goes back to the caller.
                val resultModifier = modifierFactory.invoke(rememberedProvider as () -> Any?) as Modifier
                composerImpl.endReplaceGroup()
                return resultModifier
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val menuBuilder = captured as (Any?) -> Any?
                val colors = extra as androidx.compose.foundation.contextmenu.ContextMenuColors
                val columnScope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    var rememberedScope = composerImpl.rememberedValue()
                    if (rememberedScope === Composer.Empty) {
                        // The ContextMenuScope is created once and kept across recompositions of
                        // this slot.
                        rememberedScope = androidx.compose.foundation.contextmenu.ContextMenuScope()
                        composerImpl.updateRememberedValue(rememberedScope)
                    }
                    val menuScope = rememberedScope as androidx.compose.foundation.contextmenu.ContextMenuScope
                    // Rebuild the menu entries on every composition.
                    menuScope.clear()
                    menuBuilder.invoke(menuScope)
                    // Content draws the entries the builder just added, using the colors taken
                    // from extra.
                    menuScope.Content(colors, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val onConfirm = captured as SearchBox
                val showClearSearchHistoryDialog = extra as androidx.compose.runtime.MutableState<Any?>
                val tvDialogScope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val shouldRender = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldRender, changed and 1)) {
                    val empty = Composer.Empty
                    // The cancel callback is remembered only on first composition and keeps the
                    // dialog state it captured then.
                    var rememberedDismiss = composerImpl.rememberedValue()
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
                    // The confirm callback is rebuilt whenever the onConfirm instance changes, so
                    // the button always calls the current SearchBox.
                    val confirmChanged = composerImpl.changedInstance(onConfirm)
                    var rememberedConfirm = composerImpl.rememberedValue()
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
                    // When skipped, both buttons stay as they were last composed.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
