/*
 * Called with a DisposableEffectScope, it stores new SlotRegistryState objects in a SlotRegistry
 * and returns an object built from them. The kind field picks the slot: 0 the head, 1 each leading
 * entry by index, 2 each trailing entry by index, and any other value the tail. Every store is
 * followed by registry.refresh().
 */
package app.player

import androidx.compose.runtime.DisposableEffectScope

class EffectRegistrar(
    val registry: SlotRegistry,
    val states: SlotTargets,
    val kind: Int,
) : (DisposableEffectScope) -> Any {
    /**
     * Builds the same fields with states and registry given in the other order.
     */
    constructor(states: SlotTargets, registry: SlotRegistry, kind: Int) : this(registry, states, kind)

    override fun invoke(scope: DisposableEffectScope): Any {
        return when (kind) {
            0 -> {
                val state = SlotRegistryState(1, states.head)
                registry.headSlot = state
                registry.refresh()
                DisposableAdapter(2, SlotClearDisposable(registry, state, 0))
            }
            // The list branches call refresh once per entry, so three leading targets mean three
            // refreshes and three SlotDisposable items carrying indexes 0, 1 and 2.
            1 -> DisposableList(
                states.leading.mapIndexed { index, target ->
                    val state = SlotRegistryState(1, target)
                    registry.leadingSlots[index] = state
                    registry.refresh()
                    SlotDisposable(registry, index, state, 0)
                },
                0,
            )
            2 -> DisposableList(
                states.trailing.mapIndexed { index, target ->
                    val state = SlotRegistryState(1, target)
                    registry.trailingSlots[index] = state
                    registry.refresh()
                    SlotDisposable(registry, index, state, 1)
                },
                1,
            )
            else -> {
                val state = SlotRegistryState(1, states.tail)
                registry.tailSlot = state
                registry.refresh()
                DisposableAdapter(3, SlotClearDisposable(registry, state, 1))
            }
        }
    }
}
