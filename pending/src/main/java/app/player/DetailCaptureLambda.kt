/*
 * Packs several two-argument function bodies into one Function2, with caseIndex choosing the body
 * and up to three captured values held in the capture fields. Four of the secondary constructors
 * fix a caseIndex and place their arguments into particular slots. invoke casts each slot back to
 * the type that case expects, so a constructor's slot order and the casts in its case must stay
 * matched. Most cases take a Composer as the first argument. Cases 6, 8 and 10 read the first
 * argument as data, case 7 also reads change flags from the second, and the last case returns a
 * Modifier.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailCommentsState
import com.dalnedex.app.ui.detail.DetailContent
import com.dalnedex.app.ui.detail.DetailScreenAccessor
import com.dalnedex.app.ui.detail.ReplyDetailComponents
import playback.ResumePlaybackPrompt
import app.tabs.FeedTab
import focus.SettingsKey
import app.home.feed2.HomeRecommendVideoCardItem
import home.TabSection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.materialize
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.launch
import androidx.navigation.compose.LocalOwnersProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

/** Two-argument lambdas with up to three captured values; [caseIndex] selects which body runs. */
class DetailCaptureLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Accepts an extra Int and drops it, keeping only the three captures and caseIndex, so the
     * result equals a call to the primary constructor.
     */
    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        thirdCapture: Any?,
        extra: Int,
        caseIndex: Int,
    ) : this(firstCapture, secondCapture, thirdCapture, caseIndex)

    /**
     * Builds case 4 with the selection manager in the first slot, content in the second and the
     * modifier in the third. Case 4 reads them back as modifier, manager, content for
     * CoreTextFieldRootBox; extra is ignored.
     */
    internal constructor(
        modifier: Modifier,
        state: androidx.compose.foundation.text.selection.TextFieldSelectionManager,
        content: ComposableLambda,
        extra: Int,
    ) : this(state, content, modifier, 4)

    /**
     * Builds case 7 with sizeState first, content second and modifier third, the order case 7
     * casts them back in.
     */
    constructor(
        modifier: Modifier,
        sizeState: androidx.compose.runtime.MutableState<*>,
        content: ComposableLambda,
    ) : this(sizeState, content, modifier, 7)

    /**
     * Builds index 11, which the else branch handles, storing targetKey first and focusRequester
     * second. This swaps them relative to the parameter order, and the else branch reads them back
     * the same way.
     */
    constructor(
        focusRequester: FocusRequester?,
        targetKey: String,
        focusedKeyState: androidx.compose.runtime.MutableState<*>,
    ) : this(targetKey, focusRequester, focusedKeyState, 11)

    /**
     * Builds case 3 with label first and the NavHostController second. Case 3 swaps them back so
     * DetailContent receives the controller before the label; extra is ignored.
     */
    constructor(
        detailState: androidx.navigation.NavHostController,
        label: String,
        callbacks: CommentFocusCallbacks,
        extra: Int,
    ) : this(label, detailState, callbacks, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any caseIndex other than 0 to 10 runs the else branch, and a capture of the wrong type
        // for the chosen case throws ClassCastException at its cast.
        when (caseIndex) {
            0 -> {
                // The Composer-only cases ignore p2 and pass their own fixed value through
                // updateChangedFlags, so the flags a caller sends never reach the called
                // composable.
                BottomSheet(
                    firstCapture as String,
                    secondCapture as Function0<Unit>,
                    thirdCapture as Modifier,
                    p1 as Composer,
                    updateChangedFlags(7),
                )
                return Unit
            }
            1 -> {
                ResumePlaybackDialog(
                    firstCapture as ResumePlaybackPrompt,
                    secondCapture as Function0<Unit>,
                    thirdCapture as Function0<Unit>,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
                return Unit
            }
            2 -> {
                ReplyDetailComponents(
                    firstCapture as DetailCommentsState,
                    secondCapture as DetailScreenAccessor,
                    thirdCapture as DetailScreenAccessor,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
                return Unit
            }
            3 -> {
                DetailContent(
                    secondCapture as androidx.navigation.NavHostController,
                    firstCapture as String,
                    thirdCapture as CommentFocusCallbacks,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
                return Unit
            }
            4 -> {
                androidx.compose.foundation.text.CoreTextFieldRootBox(
                    thirdCapture as Modifier,
                    firstCapture as androidx.compose.foundation.text.selection.TextFieldSelectionManager,
                    secondCapture as ComposableLambda,
                    p1 as Composer,
                    updateChangedFlags(385),
                )
                return Unit
            }
            5 -> {
                TabSection(
                    firstCapture as FeedTab,
                    secondCapture as FeedTab,
                    thirdCapture as ComposableLambda,
                    p1 as Composer,
                    updateChangedFlags(3073),
                )
                return Unit
            }
            6 -> {
                val enabledState = firstCapture as androidx.compose.runtime.MutableState<*>
                val selectionState = secondCapture as androidx.compose.runtime.MutableState<*>
                val clickState = thirdCapture as androidx.compose.runtime.MutableState<*>
                val item = p1 as HomeRecommendVideoCardItem
                // The callbacks run only while the first state holds true. The selection callback
                // in the second state gets true first, then the click callback in the third state
                // gets the item's id and title. When the first state holds false, neither is
                // called, and a non-Boolean or non-function state value throws on its cast.
                if (enabledState.value as Boolean) {
                    (selectionState.value as Function1<Any?, Any?>).invoke(true)
                    (clickState.value as Function2<Any?, Any?, Any?>).invoke(item.id, item.title)
                }
                return Unit
            }
            7 -> {
                val modifier = thirdCapture as Modifier
                val sizeState = firstCapture as androidx.compose.runtime.MutableState<*>
                val content = secondCapture as ComposableLambda
                val composerRef = p1 as Composer
                val changed = p2 as Int
                // Bits 0 and 1 of changed decide skipping. For changed = 2 the test is false and
                // the composer may skip, while 3 or 0 makes it true and forces the body to run.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // Remembered callback that writes layout results into the captured state
                    var callback: Any? = composerImpl.rememberedValue()
                    // The callback is built only when the slot holds the sentinel Composer.Empty. Later
                    // compositions reuse that first instance together with the sizeState it
                    // captured.
                    if (callback === Composer.Empty) {
                        callback = LayoutStateLambda(sizeState, 16)
                        composerImpl.updateRememberedValue(callback)
                    }
                    // Appending onGloballyPositioned after the captured modifier puts the
                    // remembered callback into the chain that is materialized and set on this
                    // node. The callback therefore receives this node's LayoutCoordinates when its
                    // global position changes.
                    val layoutModifier = modifier.onGloballyPositioned(callback as Function1<androidx.compose.ui.layout.LayoutCoordinates, Unit>)
                    // The cast throws ClassCastException if maybeCachedBoxMeasurePolicy returns anything other than
                    // a MeasurePolicy.
                    val measurePolicy = androidx.compose.ui.layout.MeasurePolicy::class.java.cast(androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, true))
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = composerRef.materialize(layoutModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // The order is fixed: start the reusable node, create it on first insertion or
                    // reuse it on recomposition, write its values, run content, then endNode.
                    // Content has to run before endNode so that its nodes become children of this
                    // one.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Each set writes only when the node is being inserted or the value differs
                    // from the one stored last time, whereas reconcile applies its block on every
                    // pass.
                    Updater<ComposeUiNode>(composerRef).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composerRef).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composerRef).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composerRef).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composerRef).set(materializedModifier, ComposeUiNode.SetModifier)
                    content.invoke(composerRef, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val accumulated = firstCapture as kotlin.jvm.internal.Ref.FloatRef
                val scrollLogic = secondCapture as androidx.compose.foundation.gestures.ScrollingLogic
                val scrollScope = thirdCapture as w.c2_2
                val value = p1 as Float
                // The offered delta is the new absolute value minus what has been accumulated.
                // Accumulated grows only by the float result of the inner call, reversed back, so
                // a later call offers again whatever that result did not cover. For example,
                // accumulated 10 and value 25 offer 15; a result of 12 leaves accumulated at 22,
                // and a repeat of 25 then offers 3.
                val delta = with(scrollLogic) { (value - accumulated.element).reverseIfNeeded().toOffset() }
                val innerLogic = scrollScope.a
                val consumed = with(scrollLogic) { innerLogic.c(innerLogic.k, delta, 1).toFloat().reverseIfNeeded() }
                accumulated.element += consumed
                return Unit
            }
            9 -> {
                (firstCapture as androidx.navigation.NavBackStackEntry).LocalOwnersProvider(
                    secondCapture as androidx.compose.runtime.saveable.SaveableStateHolder,
                    thirdCapture as ComposableLambda,
                    p1 as Composer,
                    updateChangedFlags(385),
                )
                return Unit
            }
            10 -> {
                // The float, the transition state and the back stack entry go into a coroutine
                // started in the captured scope. launch returns at once, so invoke returns Unit
                // without waiting for it.
                val value = p1 as Float
                (firstCapture as kotlinx.coroutines.CoroutineScope).launch(
                    block = s.d1_2(value, secondCapture as androidx.compose.animation.core.SeekableTransitionState<*>, thirdCapture as androidx.navigation.NavBackStackEntry, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
                )
                return Unit
            }
            else -> {
                // This is the only branch that returns something other than Unit: it returns
                // the modifier built by t.
                val focusRequester = secondCapture as FocusRequester?
                val targetKey = firstCapture as String
                val focusedKeyState = thirdCapture as androidx.compose.runtime.MutableState<*>
                // The requester is attached only when one was supplied and key equals targetKey.
                // Every element gets the onFocusChanged handler built from its own key and the
                // shared focusedKeyState. For example, with targetKey "a", key "a" gains the
                // requester while key "b" keeps the base modifier.
                val key = p1 as String
                val customBase = p2 as Modifier
                return (
                    if (focusRequester != null && targetKey == key) customBase.focusRequester(focusRequester) else customBase
                ).onFocusChanged(
                    SettingsKey(key, focusedKeyState, 0),
                )
            }
        }
    }
}
