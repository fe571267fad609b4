/*
 * Registers focus-request handlers with registries from inside a Compose DisposableEffect, and
 * returns the disposal result that removes them again. Each handler just calls requestFocus on the
 * given FocusHandle. On dispose, the same handler instance is passed back to the registry together
 * with its key.
 */
package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.account.ui.ProfileMenu as MenuEntry
import app.account.ui.MenuFocusController as MenuFocusRegistry
import app.ui.FocusHandle
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.ui.detail.ReplyFocusRegistry

internal object EffectDisposable {
    fun registerFocusTarget(
        scope: DisposableEffectScope,
        registry: FocusRegistry,
        key: String,
        focusHandle: FocusHandle,
    ): DisposableEffectResult {
        val handler: () -> Unit = { focusHandle.requestFocus() }
        // The handler is stored before refresh, so the refresh call runs with this target already
        // present.
        registry.targets[key] = handler
        registry.refresh()
        val unregister = { registry.unregister(key, handler) }
        return scope.onDispose { unregister() }
    }

    fun registerReplyFocus(
        scope: DisposableEffectScope,
        registry: ReplyFocusRegistry?,
        reply: ReplyItem,
        focusHandle: FocusHandle,
    ): DisposableEffectResult {
        // With no registry, nothing is registered and disposal does nothing.
        val unregister: (() -> Unit)? = if (registry != null) {
            // The reply's rpid is the key, so a second registration for the same reply replaces
            // the earlier handler in targets.
            val rpid = reply.rpid
            val handler: () -> Unit = { focusHandle.requestFocus() }
            registry.targets[rpid] = handler
            registry.refresh()
            { registry.unregister(rpid, handler) }
        } else {
            null
        }
        return scope.onDispose { unregister?.invoke() }
    }

    fun registerMenuFocus(
        scope: DisposableEffectScope,
        focusHandle: FocusHandle?,
        registry: MenuFocusRegistry,
        menu: MenuEntry,
    ): DisposableEffectResult {
        var unregister: (() -> Unit)? = null
        // A null focus handle registers nothing, which leaves disposal a no-op.
        if (focusHandle != null) {
            val handler: () -> Unit = { focusHandle.requestFocus() }
            registry.focusActions[menu] = handler
            registry.requestFocus(null)
            unregister = { registry.unregister(menu, handler) }
        }
        return scope.onDispose { unregister?.invoke() }
    }
}
