/*
 * Packs several composable restart bodies and one item-selection callback into a single
 * two-argument function object, with kind choosing the body. Each instance holds five untyped
 * captures that invoke casts back to the types its kind expects, so a capture in the wrong slot
 * fails only when invoked, with a ClassCastException. Kinds 0 and 2 forward their captures to
 * another composable. Kind 1 emits a box layout node with a remembered positioning callback. Every
 * other kind treats its arguments as a selected search item and its index, and updates focus
 * state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import callbacks.StateCallbackLambda
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.SearchUpItem
import app.tabs.FeedTab
import app.home.feed2.FocusNavigator
import focus.FocusRegion
import focus.FocusCoordinator as GridKeyNavigator
import app.list.focus.SearchFocusController
import search.SearchItemKeys
import androidx.compose.ui.focus.FocusRequester

/**
 * Shared function object for several composable restart lambdas and callbacks;
 * [kind] selects which body runs.
 */
class DetailLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    unusedFlags: Int,
    val kind: Int
) : kotlin.jvm.functions.Function2<Any?, Any?, Any> {

    /**
     * Builds the selection callback with kind 3, storing the five focus objects in captures 0 to 4
     * in parameter order.
     */
    constructor(
        gridKeyNavigator: GridKeyNavigator,
        controller: SearchFocusController,
        restoreTabFocus: MutableState<Boolean>,
        currentTab: MutableState<FeedTab?>,
        focusNavigator: MutableState<FocusNavigator?>
    ) : this(gridKeyNavigator, controller, restoreTabFocus, currentTab, focusNavigator, 0, 3)

    /**
     * Builds the kind 1 body; onAction goes into captured2 and content into captured3, swapped
     * from the parameter order, and the kind 1 branch reads them from those same slots.
     */
    constructor(
        modifier: Modifier,
        positionState: MutableState<*>,
        content: ComposableLambdaImpl,
        overlay: p0.c_2,
        onAction: () -> Unit
    ) : this(modifier, positionState, onAction, content, overlay, 0, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any {
        // Any kind other than 0, 1 or 2 reaches the else branch.
        when (kind) {
            0 -> {
                val replyItem = this.captured0 as ReplyItem
                val replyTarget = this.captured1 as FocusRequester
                val onClick = this.captured2 as () -> Unit
                val onSecondaryAction = this.captured3 as () -> Unit
                val onResult = this.captured4 as (Any?) -> Unit
                val composer = p0 as Composer
                p1 as Int
                // The incoming p1 is only cast; updateChangedFlags(1) sets the force bit so the
                // row recomposes in full rather than reusing the caller's change flags.
                ReplyDetailComponents.ReplyItemRow(replyItem, replyTarget, onClick, onSecondaryAction, onResult, composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val modifier = this.captured0 as Modifier
                val positionState = this.captured1 as MutableState<*>
                val content = this.captured3 as ComposableLambdaImpl
                val overlay = this.captured4 as p0.c_2
                val onAction = this.captured2 as () -> Unit
                val composer = p0 as Composer
                val changed = p1 as Int
                // The low two bits of changed decide skipping: changed = 2 means nothing changed,
                // so the group skips to its end, while changed = 3 or any value with bit 0 set
                // runs the body.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var callback = composer.rememberedValue()
                    // Composer.Empty marks the first composition at this slot, so the callback is
                    // created once and the same instance reaches onGloballyPositioned on every
                    // recomposition.
                    if (callback === Composer.Empty) {
                        callback = StateCallbackLambda(positionState, 17)
                        composer.updateRememberedValue(callback)
                    }
                    val callbackModifier = modifier.onGloballyPositioned(callback as (androidx.compose.ui.layout.LayoutCoordinates) -> Unit)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(callbackModifier)
                    val factory = ComposeUiNode.Constructor
                    // Inlined layout node emission for the box around the content
                    composer.startReusableNode()
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused and the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters run after the node is created or reused and before the children
                    // are emitted, so content and overlay attach under a box that already has its
                    // policy, locals, key and modifier.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    content.invoke(composer, 0)
                    overlay.b(onAction, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val first = this.captured0 as s.e1_2
                val second = this.captured1 as s.c1_2
                val startValue = this.captured2 as Float?
                val endValue = this.captured3 as Float?
                val last = this.captured4 as s.h1_2
                val composer = p0 as Composer
                p1 as Int
                // Same forwarding as kind 0: the captures pass through unchanged and
                // updateChangedFlags(1) replaces the incoming flags.
                s.d_2.b(first, second, startValue, endValue, last, composer, updateChangedFlags(1))
                return Unit
            }
            else -> {
                val gridKeyNavigator = this.captured0 as GridKeyNavigator
                val controller = this.captured1 as SearchFocusController
                val restoreTabFocus = this.captured2 as MutableState<Boolean>
                val currentTab = this.captured3 as MutableState<FeedTab?>
                val focusNavigator = this.captured4 as MutableState<FocusNavigator?>
                val item = p0 as SearchUpItem
                val index = p1 as Int
                // If selectPosition returns false, the controller and focus states are left
                // untouched.
                if (gridKeyNavigator.selectPosition(index)) {
                    val key = SearchItemKeys.keyOf(item)
                    controller.pendingKey = key
                    controller.clearHighlight()
                    // The item key stays pending and the pending index is cleared.
                    controller.pendingIndex = null
                    if (restoreTabFocus.value) {
                        val tab = currentTab.value
                        if (tab != null) {
                            // The tab is shown only when restoreTabFocus is true and both a tab
                            // and a navigator are present.
                            focusNavigator.value?.showTab(tab, FocusRegion.Grid)
                        }
                    }
                    val navigator = focusNavigator.value
                    if (navigator != null) {
                        // clearFocus runs after showTab on every accepted selection, whether or
                        // not a tab was shown.
                        navigator.clearFocus()
                    }
                }
                return Unit
            }
        }
    }
}
