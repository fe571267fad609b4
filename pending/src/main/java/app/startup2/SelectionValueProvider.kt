package app.startup2

import x0.k2_2

class SelectionValueProvider(val kind: Int, val state: k2_2) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> state.getValue() as t1.b_2
        1 -> {
            // Kind 1 reads SelectionAnimation.spec before returning the same state value as kind
            // 0.
            SelectionAnimation.spec
            state.getValue() as t1.b_2
        }
        else -> (state.getValue() as List<*>).filter { (it as w7.j_2).q.p == "composable" }
    }
}
