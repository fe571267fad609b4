/*
 * Wraps many different cleanup actions as a Compose DisposableEffectResult, where dispose picks
 * its action by kind and casts target to the type that action needs. The branches release
 * resources, cancel callbacks and jobs, clear listeners, tear down dialogs and popups, or
 * unregister entries from keyed registries. Kinds 1 and 6 and the default branch accept a null
 * target and then do nothing. Every other kind expects a non-null target of its own type and
 * throws on a mismatch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.player

import android.view.View
import androidx.lifecycle.setViewTreeLifecycleOwner
import app.account.ui.MenuFocusController
import app.account.ui.Node
import app.backpress.BackPressState
import app.bangumi.detail.ToggleCheckAction
import app.coroutines.actions.CallbackHandler
import app.coroutines.actions.ReactiveState
import app.home.feed2.CleanupHolder
import app.home.feed2.FocusNavigator
import app.startup2.SelectionState
import app.tabs.ContextMenuFocusController
import app.tvfocus.FocusEscapeRegistry
import app.tvfocus.TvFocusEscapeTargetEntry as FocusEscapeTargetEntry
import app.tvfocus.FocusReturnRegistry
import app.tvfocus.TvFocusReturnTargetEntry as FocusReturnTargetEntry
import com.dalnedex.app.ui.detail.ActionCallback
import d6.Registration
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent as ItemKey
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem as ReleaseTracker
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState as Selection
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider as ActionModeHost
import androidx.compose.ui.platform.DisposableSaveableStateRegistry as CallbackHolder
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.PopupLayout as PopupView
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider as ResourceHolder
import app.media.ListenerHost
import androidx.compose.runtime.DisposableEffectResult as DisposableResult

class DisposableAdapter(
    val kind: Int,
    val target: Any?
) : DisposableResult {
    override fun dispose() {
        when (kind) {
            0 -> (target as CacheEntryRemover).remove()
            1 -> (target as Releasable?)?.release()
            2 -> (target as SlotClearDisposable).clear()
            3 -> (target as SlotClearDisposable).clear()
            4 -> {
                val handler = target as CallbackHandler
                // Every registered callback is cancelled in turn; the collection that holds them
                // is not cleared here.
                for (disposable in handler.callbacks) {
                    disposable.cancel()
                }
            }
            5 -> {
                val state = target as ReactiveState
                for (disposable in state.callbacks) {
                    disposable.cancel()
                }
            }
            6 -> (target as ActionCallback?)?.onDismiss()
            7 -> (target as ItemKey)._content = null
            8 -> {
                val selection = target as Selection
                // The active flag is switched off before the provider is dropped, so anything
                // still holding that provider sees it as inactive.
                selection.prefetchHandleProvider?.isStateActive = false
                selection.prefetchHandleProvider = null
            }
            9 -> (target as ReleaseTracker).isDisposed = true
            10 -> (target as CleanupHolder).cleanup.run()
            11 -> (target as ContextMenuFocusController).detach()
            12 -> {
                // A Registration carries owner, key and entry untyped; for this kind they are a
                // FocusEscapeRegistry, a String key and the entry that was registered.
                val registration = target as Registration
                val registry = registration.owner as FocusEscapeRegistry
                val key = registration.key as String
                val entry = registration.entry as FocusEscapeTargetEntry
                val targets = registry.targets
                // Only remove the entry if it is still the one registered under this key.
                if (targets[key] === entry) {
                    targets.remove(key)
                    // The active key is cleared only together with its own entry, so a newer entry
                    // under the same key keeps both its slot and its active status.
                    if (registry.activeKey == key) {
                        registry.activeKey = null
                    }
                }
            }
            13 -> {
                val registration = target as Registration
                val registry = registration.owner as FocusReturnRegistry
                val key = registration.key as String
                val entry = registration.entry as FocusReturnTargetEntry
                val targets = registry.targets
                // Uses the same identity check as kind 12, so a later registration under the same
                // key stays in place; this registry has no active key to reset.
                if (targets[key] === entry) {
                    targets.remove(key)
                }
            }
            14 -> (target as SelectionState).reset()
            15 -> (target as FocusNavigator).focusDoneCallback = null
            16 -> {
                val manager = target as ActionModeHost
                // Snapshot observation is stopped first by disposing the apply subscription and
                // clearing recorded state; then any open action mode is finished and its reference
                // dropped.
                manager.snapshotStateObserver.applyUnsubscribe?.dispose()
                manager.snapshotStateObserver.clear()
                manager.actionMode?.finish()
                manager.actionMode = null
            }
            17 -> (target as CallbackHolder).dispose()
            18 -> {
                val anchor = target as DialogWrapper
                // The dialog is dismissed before its composition is disposed.
                anchor.dismiss()
                anchor.disposeComposition()
            }
            19 -> {
                val view = target as PopupView
                // The composition is disposed and the lifecycle owner detached before the view
                // leaves the window; removeViewImmediate removes it synchronously.
                view.disposeComposition()
                view.setViewTreeLifecycleOwner(null)
                view.windowManager.removeViewImmediate(view)
            }
            20 -> (target as ResourceHolder).session?.close()
            21 -> (target as ListenerHost).setListener(null)
            22 -> (target as View).setOnKeyListener(null)
            23 -> {
                val state = target as BackPressState
                // cancel(null) cancels without a specific cause, and the field is then cleared.
                state.job?.cancel(null)
                state.job = null
            }
            else -> {
                // Handles every kind not listed above. A node's focus action is removed from the
                // MenuFocusController only while it is still the exact object this registration
                // added, and a null target is ignored.
                val registration = target as Registration?
                if (registration != null) {
                    val focusActions = (registration.owner as MenuFocusController).focusActions
                    val node = registration.key as Node
                    val allowed = registration.entry as ToggleCheckAction?
                    if (focusActions[node] === allowed) {
                        focusActions.remove(node)
                    }
                }
            }
        }
    }
}
