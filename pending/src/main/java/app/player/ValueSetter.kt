/*
 * One function object stores values into a shared MutableState, and kind picks how the argument is
 * read. Most kinds store a focus flag, layout coordinates, a debug snapshot or a PlayerView.
 * Others delegate to detail functions or to a function held in the state, and return that
 * function's result. Kinds that only write fall through and return Unit.
 */
package app.player

import app.audio.PlayerViewHelper
import app.home.feed2.HomeRecommendVideoCardItem
import com.dalnedex.app.ui.detail.detailEventA
import com.dalnedex.app.ui.detail.detailEventB
import com.dalnedex.app.ui.detail.detailEventE

/** Shared callback body that writes focus, layout, snapshot or player values into [state]; [kind] picks the variant. */
class ValueSetter(
    val state: androidx.compose.runtime.MutableState<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Needed for kinds 14 and 15, which cast the state value to a function type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 1, 5, 6, 7, 11, 19, 20, 21, 22, 28 -> state.value = (value as androidx.compose.ui.focus.FocusState).isFocused
            2 -> state.value = value as PlayerDebugSnapshot
            3 -> state.value = value as androidx.media3.ui.PlayerView
            4 -> {
                val releasedView = value as androidx.media3.ui.PlayerView
                // Identity check: the state is cleared only if it still holds this exact view, so
                // a newer view stored in the meantime is not erased.
                if (state.value as androidx.media3.ui.PlayerView? === releasedView) {
                    state.value = null
                }
            }
            8 -> return detailEventA(state, value as androidx.compose.ui.unit.Dp)
            9 -> return detailEventB(state, value as androidx.compose.ui.unit.Dp)
            10 -> return detailEventE(state, value as androidx.compose.ui.unit.Dp)
            12 -> {
                val focus = value as androidx.compose.ui.focus.FocusState
                // True when it has focus or is focused.
                state.value = focus.hasFocus || focus.isFocused
            }
            13 -> {
                value as androidx.compose.runtime.DisposableEffectScope
                // The DisposableEffectScope argument is only type-checked; the result comes from
                // the state alone.
                return i0.i1_2(state, 0)
            }
            14 -> (state.value as (Any?) -> Any?).invoke(value as androidx.compose.ui.geometry.Offset)
            15 -> {
                val item = value as HomeRecommendVideoCardItem
                // A null label function makes the result null instead of throwing.
                val label = state.value as ((Any?) -> Any?)?
                return label?.invoke(item.video) as String?
            }
            16, 17, 18 -> state.value = value as androidx.compose.ui.layout.LayoutCoordinates
            23 -> {
                val playerView = value as androidx.media3.ui.PlayerView
                // Detaching happens unconditionally, but clearing the state follows the same
                // identity rule as kind 4.
                PlayerViewHelper.detach(playerView)
                if (state.value as androidx.media3.ui.PlayerView? === playerView) {
                    state.value = null
                }
            }
            else -> state.value = (value as androidx.compose.ui.focus.FocusState).hasFocus
        }
        // Reached only by the branches that store into the state; the returning kinds exit
        // earlier.
        return Unit
    }
}
