package app.tabs

import app.actions.ActionLambda
import app.lambdas.ScrollDeltaLambda
import app.scroll.DeltaForwardLambda
import app.util.ShowInfoDialog

/**
 * Kinds 0 and 2 are composable bodies taking the composer and changed flags in p2 and p3; kind 1
 * returns a scroll modifier.
 */
class DialogLambda(
    val content: Any?,
    val selected: Boolean,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Used for kind 2, where content is the modifier handed to the dialog row.
     */
    constructor(selected: Boolean, content: n1.p_2) : this(content, selected, 2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val text = content as String
                val composer = p2 as x0.k_2
                val changed = p3 as Int
                val changedAny = (changed and 0x11) != 16
                val composerImpl = composer as x0.g0
                if (composerImpl.S(changed and 1, changedAny)) {
                    u8.c1_2.b(
                        text, null, u1.z_2.d(if (selected) 4284573293L else 3723162360L), a.a_2.C(15), null, 0L, null,
                        a.a_2.C(22), 0, false, 0, 0, null, null, composer, 3072, 6, 130034
                    )
                } else {
                    composerImpl.V()
                }
                return Unit
            }

            1 -> {
                val tabStripState = content as i0.l1_2
                val orientationState = tabStripState.f
                val composer = p2 as x0.k_2
                val composerImpl = composer as x0.g0
                // Opens a group closed by p(false) before the return; no path exits between them.
                composerImpl.b0(-2137546592)
                val layoutDirection = composerImpl.j(o2.o1_2.n)
                val isRtl = layoutDirection == k3.n_2.Rtl
                val reverseDirection = orientationState.value as w.g1_2 == w.g1_2.Vertical || !isRtl
                val stateChanged = composerImpl.f(tabStripState)
                var deltaCallback = composerImpl.P()
                val empty = x0.j_2.a
                // Rebuilt when tabStripState changes, or on first composition when the slot still
                // holds the empty marker.
                if (stateChanged || deltaCallback === empty) {
                    deltaCallback = ScrollDeltaLambda(24, tabStripState)
                    composerImpl.m0(deltaCallback)
                }
                val deltaState = x0.q_2.F(deltaCallback as Function1<*, *>, composerImpl)
                var scrollableHolder = composerImpl.P()
                // Created only once; later callback changes reach it through deltaState rather
                // than through a new instance.
                if (scrollableHolder === empty) {
                    val scrollable = w.l_2(DeltaForwardLambda(deltaState, 5))
                    composerImpl.m0(scrollable)
                    scrollableHolder = scrollable
                }
                val scrollableState = scrollableHolder as w.y1_2
                val scrollChanged = composerImpl.f(scrollableState) or composerImpl.f(tabStripState)
                var wrappedState = composerImpl.P()
                if (scrollChanged || wrappedState === empty) {
                    wrappedState = i0.k1_2(scrollableState, tabStripState)
                    composerImpl.m0(wrappedState)
                }
                // Scrolling is only enabled when selected and there is room to scroll.
                val scrollModifier = w.s1_2.b(
                    wrappedState as i0.k1_2,
                    orientationState.value as w.g1_2,
                    selected && tabStripState.b.f() != 0.0f,
                    reverseDirection
                )
                composerImpl.p(false)
                return scrollModifier
            }

            else -> {
                val modifier = content as n1.p_2
                val composer = p2 as x0.k_2
                val changed = p3 as Int
                val changedAny = (changed and 0x11) != 16
                val composerImpl = composer as x0.g0
                if (composerImpl.S(changed and 1, changedAny)) {
                    var onClick = composerImpl.P()
                    // The click action is created once and kept across recompositions.
                    if (onClick === x0.j_2.a) {
                        onClick = ActionLambda(22)
                        composerImpl.m0(onClick)
                    }
                    ShowInfoDialog.show(
                        "构建类型",
                        "用于区分 debug / release。",
                        "release",
                        selected,
                        modifier,
                        false,
                        onClick as Function0<Unit>,
                        composer,
                        1769910,
                        0
                    )
                } else {
                    composerImpl.V()
                }
                return Unit
            }
        }
    }
}
