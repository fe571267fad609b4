package app.player

import app.audio.PlayerViewHelper
import app.home.feed2.HomeRecommendVideoCardItem
import com.dalnedex.app.ui.detail.detailEventA
import com.dalnedex.app.ui.detail.detailEventB
import com.dalnedex.app.ui.detail.detailEventE

/** Shared callback body that writes focus, layout, snapshot or player values into [state]; [kind] picks the variant. */
class ValueSetter(
    val state: x0.w0<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts value to the type its kind expects, so a mismatched kind and argument
     * fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 1, 5, 6, 7, 11, 19, 20, 21, 22, 28 -> state.value = (value as s1.d0_2).a()
            2 -> state.value = value as PlayerDebugSnapshot
            3 -> state.value = value as v7.e0_2
            4 -> {
                val releasedView = value as v7.e0_2
                // Cleared only when the state still holds this same instance, so releasing an
                // older view never wipes a newer one.
                if (state.value as v7.e0_2? === releasedView) {
                    state.value = null
                }
            }
            8 -> return detailEventA(state, value as k3.f_2)
            9 -> return detailEventB(state, value as k3.f_2)
            10 -> return detailEventE(state, value as k3.f_2)
            12 -> {
                val focus = value as s1.d0_2
                // True when either b() or a() is true.
                state.value = focus.b() || focus.a()
            }
            13 -> {
                value as x0.a0_2
                // The argument is only type-checked; the result comes from state alone.
                return i0.i1_2(state, 0)
            }
            14 -> (state.value as (Any?) -> Any?).invoke(value as t1.b_2)
            15 -> {
                val item = value as HomeRecommendVideoCardItem
                val label = state.value as ((Any?) -> Any?)?
                return label?.invoke(item.video) as String?
            }
            16, 17, 18 -> state.value = value as l2.v_2
            23 -> {
                val playerView = value as v7.e0_2
                // Detach always runs; the state is cleared only if it still refers to this view.
                PlayerViewHelper.detach(playerView)
                if (state.value as v7.e0_2? === playerView) {
                    state.value = null
                }
            }
            else -> state.value = (value as s1.d0_2).b()
        }
        // Kinds that produce no value return Unit.
        return Unit
    }
}
