/*
 * Returns one of three reads of a State as a no-argument function, chosen by kind. Kinds 0 and 1
 * return the value as an Offset, and any other kind returns the back-stack entries whose
 * destination uses the "composable" navigator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup2

import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.runtime.State

class SelectionValueProvider(val kind: Int, val state: State<*>) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> state.value as androidx.compose.ui.geometry.Offset
        1 -> {
            // Kind 1 reads the selection magnifier's MagnifierSpringSpec before returning the same
            // state value as kind 0.
            MagnifierSpringSpec
            state.value as androidx.compose.ui.geometry.Offset
        }
        else -> (state.value as List<*>).filter { (it as androidx.navigation.NavBackStackEntry).destination.navigatorName == "composable" }
    }
}
