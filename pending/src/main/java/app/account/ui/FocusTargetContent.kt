package app.account.ui

import app.ui.layout.w_2
import androidx.compose.runtime.ComposerImpl as g0
import androidx.compose.runtime.Composer as k_2

class FocusTargetContent(
    @JvmField val labelColor: Long,
    @JvmField val label: String,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as w_2
        val composer = p2 as k_2
        var changed = p3 as Int
        // When bits 6 carry nothing yet, 4 or 2 is set from f(scope). The render check then
        // compares the 0x13 bits against 18.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as g0).f(scope)) 4 else 2)
        }
        val shouldRender = (changed and 0x13) != 18
        val composerImpl = composer as g0
        if (composerImpl.S(changed and 1, shouldRender)) {
            // Label is placed inside scope using alignment n1.b_2.t.
            val alignedModifier = scope.a(n1.b_2.t)
            u8.c1_2.b(
                label,
                alignedModifier,
                labelColor,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131064
            )
        } else {
            composerImpl.V()
        }
        return Unit
    }
}
