/*
 * Runs when a disposable effect starts. It wraps the three direction states in an EscapeTargets,
 * stamps the entry with the registry's next order number, and stores it under key, replacing any
 * entry already there. The result wraps a disposer that holds registry, key and entry.
 */
package app.tvfocus

import actions.EscapeTargets
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import d6.Registration as EscapeEntryDisposer
import app.player.DisposableAdapter

/** Registers a [TvFocusEscapeTargetEntry] under [key] in [registry] when the effect starts. */
public class FocusEscapeEffect(
    val registry: FocusEscapeRegistry,
    val key: String,
    val priority: Int,
    val left: MutableState<*>,
    val right: MutableState<*>,
    val up: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val target = EscapeTargets(left, right, up)
        // Post-increment: this entry gets the current value and the registry advances by one, so
        // later registrations get higher orders.
        val order = registry.nextOrder++
        val entry = TvFocusEscapeTargetEntry(key, priority, order, target)
        registry.targets[key] = entry
        val disposer = EscapeEntryDisposer(registry, key, entry)
        return DisposableAdapter(12, disposer)
    }
}
