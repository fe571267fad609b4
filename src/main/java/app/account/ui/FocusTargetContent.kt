/*
 * Composable Box content that draws one centred label. `invoke` follows the Compose lambda
 * convention: it receives the BoxScope, the Composer and the changed flags as untyped arguments,
 * and draws the label unless the flags allow skipping.
 */
package app.account.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import androidx.compose.runtime.Composer

class FocusTargetContent(
    @JvmField val labelColor: Long,
    @JvmField val label: String,
) : (Any?, Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as BoxScope
        val composer = p2 as Composer
        var changed = p3 as Int
        if ((changed and 6) == 0) {
            // When the flags say nothing about the scope, the composer is asked directly. A result
            // of 4 marks the scope changed and 2 marks it unchanged, which feeds the skip test
            // below.
            changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        val shouldRender = (changed and 0x13) != 18
        if (composer.shouldExecute(shouldRender, changed and 1)) {
            // Label is placed inside scope using alignment Alignment.Center.
            (labelText as ComposableLambda).invoke(scope, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    // The label text, aligned to the centre of the box; `labelColor` is a packed colour value.
    private val labelText: @Composable BoxScope.() -> Unit = {
        Text(label, Modifier.align(Alignment.Center), color = Color(labelColor.toULong()))
    }
}
