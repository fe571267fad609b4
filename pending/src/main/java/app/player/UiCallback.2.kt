/*
 * Dispatches a one-argument callback on its action number to set a player focus target, register
 * lifecycle observers for a disposable effect, or record that a focus request was handled.
 * Branches 1 and 3 expect a DisposableEffectScope as input and return its onDispose result,
 * pairing each addObserver with a removeObserver on disposal, while branches 0 and 2 ignore the
 * input.
 */
package app.player

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import feed.FeedLifecycleObserver
import app.home.feed2.FeedViewModel
import app.account.ui.FocusStateTracker
import app.account.ui.ProfileContentFocusScope
import app.account.ui.ProfileScreenUtils

// The rest of UiCallback (src/main/java/app/player/UiCallback.kt holds kind 4, the move into a
// tab's Grid region, and kind 5, the danmaku layer's view factory): kind 0 (the player controls'
// focus target) lacks NoFocusTarget, PrimaryFocusTarget, ProgressFocusTarget and
// FocusState.requestFocus, kind 1 lacks FeedLifecycleObserver, kind 2 lacks ProfileScreenUtils and
// FocusStateTracker's handledTick and hasFocus, and kind 3 is NavHost's lifecycle observer lambda
// (x7.k_2), which has no name.

class UiCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val action: Int,
) : (Any?) -> Any? {

    /**
     * Builds action 3, storing entry in first and entries in second, the order branch 3 reads
     * them.
     */
    constructor(entries: List<*>, entry: NavBackStackEntry, enabled: Boolean) : this(entry, entries, enabled, 3)

    /**
     * Lets callers pass enabled first; the stored fields end up the same.
     */
    constructor(enabled: Boolean, first: Any?, second: Any?, action: Int) : this(first, second, enabled, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (action) {
            0 -> {
                val state = first as FocusState
                val uiState = second as PlayerOverlayUiState
                // Conditions are checked in order and the first match wins; with full controls
                // shown, enabled false, no fullControlsFocus and the Progress panel active, the
                // target is ProgressFocusTarget, and outside full controls enabled is not
                // consulted at all.
                state.target = when {
                    uiState.overlayMode != OverlayMode.FullControls -> {
                        NoFocusTarget
                    }
                    enabled -> {
                        PrimaryFocusTarget
                    }
                    uiState.fullControlsFocus != null -> {
                        FocusPanelOption(uiState.selectedPanelIndex)
                    }
                    uiState.activePanel == ControlsTab.Progress -> {
                        ProgressFocusTarget
                    }
                    else -> {
                        FocusAction(uiState.selectedActionIndex)
                    }
                }
                // Focus is requested only after the target is set, and that call's result is the
                // branch's result.
                state.requestFocus()
            }
            1 -> {
                val owner = first as LifecycleOwner
                val feedViewModel = second as FeedViewModel
                val effectScope = input as DisposableEffectScope
                // When disabled an empty dispose handler is still returned, since the effect block
                // must end with onDispose.
                if (!enabled) {
                    effectScope.onDispose { }
                } else {
                    val trackedObserver = FeedLifecycleObserver(0, feedViewModel)
                    owner.lifecycle.addObserver(trackedObserver)
                    // The same observer instance is removed on dispose, so each run of the effect
                    // leaves no observer behind.
                    effectScope.onDispose { owner.lifecycle.removeObserver(trackedObserver) }
                }
            }
            2 -> {
                val profileContentFocusScope = first as ProfileContentFocusScope
                val focusStateTracker = second as FocusStateTracker
                val focusRequestCounter = focusStateTracker.focusRequestCounter
                // Nothing happens unless enabled is true, the scope is active and the counter is
                // above zero.
                if (enabled && ProfileScreenUtils.isActive(profileContentFocusScope) && focusRequestCounter.intValue > 0) {
                    val currentTick = focusRequestCounter.intValue
                    // handledTick only advances once one of the two targets actually has focus;
                    // with the counter at 3 and handledTick at 2 it becomes 3 only if a target is
                    // focused, otherwise the request stays pending.
                    if (currentTick > focusStateTracker.handledTick && (FocusStateTracker.hasFocus(focusStateTracker.secondaryTarget) || FocusStateTracker.hasFocus(focusStateTracker.primaryTarget))) {
                        focusStateTracker.handledTick = currentTick
                    }
                }
                Unit
            }
            3 -> {
                val entry = first as NavBackStackEntry
                val entries = second as List<*>
                val effectScope = input as DisposableEffectScope
                val observer = x7.k_2(entries, entry, enabled)
                entry.lifecycle.addObserver(observer)
                // The observer is tied to this entry's own lifecycle and removed from it when the
                // effect leaves composition.
                effectScope.onDispose { entry.lifecycle.removeObserver(observer) }
            }
        }
    }
}
