/*
 * Packs six captured values and a case number into one no-argument function. invoke casts the
 * captured slots to the types its case needs and runs one of five actions. Case 0 handles a player
 * tap by dismissing the highest-priority overlay. Case 1 hands off to restoreDetailFocus, case 2
 * returns the feed to the RECOMMEND tab, and case 3 updates an ItemBinder's registry, key and
 * inputs. Any other number installs grid Callbacks. Callers must place the values in the slot
 * order the chosen case casts them to; a mismatch fails with ClassCastException only when invoked,
 * not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import app.audio.Trace2
import app.home.feed2.Callbacks
import app.home.feed2.FocusNavigator
import focus.FocusCoordinator as GridKeyNavigator
import app.home.feed2.Scene
import app.home.feed2.TabHistoryManager
import app.home.feed2.TabStateStore
import app.home.feed2.navigateTo
import app.list.focus.SearchFocusController
import app.tabs.FeedTab
import com.dalnedex.app.ui.detail.FocusRestorer
import com.dalnedex.app.ui.detail.restoreDetailFocus
import androidx.compose.runtime.saveable.SaveableHolder as ItemBinder
import androidx.compose.runtime.saveable.Saver as ItemSource
import androidx.compose.runtime.saveable.SaveableStateRegistry as Selection
import playback.PlayerViewModel as NoticeHost
import playback.PlaybackEndEvent
import androidx.compose.runtime.saveable.SaveableStateRegistry.Entry as Cancellable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Runs one of several captured actions; [caseIndex] selects which one.
 */
class ActionThunk(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (caseIndex) {
            0 ->
                {
                    val args = captured0 as PlayerScreenEffectArgs
                    val notice = captured1 as NoticeHost
                    val modelState = captured2 as ModelStateHolder
                    val controls = captured3 as PlayerControlsController
                    // May be null; it is passed unchanged to handleTap.
                    val dismiss = captured4 as Function1<Any?, Unit>?
                    val composeState = captured5 as State<Boolean>
                    val uiState = args.uiState
                    var _isCommentsPanelVisible = args.isCommentsPanelVisible
                    // Only the first matching condition runs: a pending skip outranks the
                    // auto-next prompt, then the sponsor notice, the comments panel and finally
                    // the default tap. For example, with no skip, no prompt, no sponsor notice,
                    // comments visible and composeState false, only setFlag(false) runs.
                    if (uiState.pendingSkip != null) {
                        notice.dismissSkipPrompt()
                    } else if (uiState.autoNextPrompt != null) {
                        Trace2.event("cancelAutoNextPrompt")
                        val endController = notice.autoNextPrompt
                        endController.log("PlaybackEndController.cancelAutoNextPrompt")
                        // pendingAutoNext is cleared before PlaybackEndEvent(0) is dispatched, so
                        // the event goes out with no queued auto-next.
                        endController.pendingAutoNext = null
                        endController.dispatch(PlaybackEndEvent(0))
                    } else if (args.showSponsorSkipNotice) {
                        Trace2.event("dismissSponsorNotice")
                        notice.dismissSponsorNotice()
                    } else if (_isCommentsPanelVisible && composeState.value) {
                        notice.showCommentsPanel()
                    } else if (_isCommentsPanelVisible) {
                        modelState.setFlag(false)
                    } else {
                        controls.handleTap(dismiss)
                    }
                    Unit
                }
            // The six slots are passed by position, so their order must match restoreDetailFocus's
            // parameters.
            1 ->
                restoreDetailFocus(
                    captured0 as FocusRestorer,
                    captured1 as Long,
                    captured2 as MutableState<Boolean>,
                    captured3 as MutableState<Boolean>,
                    captured4 as MutableState<Boolean>,
                    captured5 as MutableState<Boolean>,
                )
            2 ->
                {
                    val feedTab = captured0 as FeedTab
                    val tabHistory = captured1 as TabHistoryManager
                    val tabStates = captured2 as TabStateStore
                    val focusNavigator = captured3 as FocusNavigator
                    val onDone = captured4 as Function1<FeedTab, Unit>
                    val onDoneAction = captured5 as Function0<Unit>
                    // navigateTo runs without feedback. After it, onDoneAction runs, the
                    // previously current tab is reset and the scene is set to BackToRecommend
                    // again.
                    navigateTo(
                        current = feedTab,
                        history = tabHistory,
                        tabStates = tabStates,
                        focusNavigator = focusNavigator,
                        onTabMounted = onDone,
                        target = FeedTab.RECOMMEND,
                        scene = Scene.BackToRecommend,
                        withFeedback = false,
                    )
                    onDoneAction()
                    // feedTab was captured before navigation, so this resets the tab being left.
                    // It resets RECOMMEND only if that was already the current tab.
                    tabStates.stateFor(feedTab).reset()
                    focusNavigator.setScene(Scene.BackToRecommend)
                    Unit
                }
            3 ->
                {
                    val _this = captured0 as ItemBinder<Any?>
                    val source = captured1 as ItemSource<Any?, Any>?
                    val selection = captured2 as Selection?
                    val key = captured3 as String?
                    val extra = captured4
                    val args = captured5 as Array<Any>?
                    var changed = false
                    // The registry is compared by identity, so a different but equal registry
                    // object still counts as a change.
                    if (_this.registry !== selection) {
                        _this.registry = selection
                        changed = true
                    }
                    // The key is compared by equality, so a null key replaced by null is no
                    // change.
                    if (_this.key != key) {
                        _this.key = key
                        changed = true
                    }
                    // saver, value and inputs are overwritten on every call, but on their own they
                    // never trigger re-registration.
                    _this.saver = source
                    _this.value = extra
                    _this.inputs = args
                    // entry is unregistered and registered again only when registry or key changed.
                    if (_this.entry != null && changed) {
                        (_this.entry as Cancellable).unregister()
                        // Clearing entry first means register() starts with no entry. When entry
                        // was already null the block is skipped, so nothing is registered here
                        // even after a change.
                        _this.entry = null
                        _this.register()
                    }
                    Unit
                }
            else ->
                {
                    // Any caseIndex other than 0 to 3, negatives included, lands in this branch.
                    val grid = captured0 as GridKeyNavigator
                    val gateState = captured1 as MutableState<Boolean>
                    val enabledState = captured2 as MutableState<Boolean>
                    val bottomEdgeState = captured3 as MutableState<Boolean>
                    val loadMoreState = captured4 as MutableState<Boolean>
                    val searchFocus = captured5 as SearchFocusController
                    // Each lambda reads its MutableState values when called, not when installed,
                    // so later changes take effect. gateState gates the first three: with
                    // gateState false they all return false whatever the other flags hold.
                    // preloadRowsAhead ignores the gate.
                    grid.hooks =
                        Callbacks(
                            isEnabled = { gateState.value && enabledState.value },
                            onBottomEdge = { gateState.value && bottomEdgeState.value },
                            canLoadMore = { gateState.value && loadMoreState.value },
                            preloadRowsAhead = { searchFocus.preloadRowsAhead() },
                        )
                }
        }
}
