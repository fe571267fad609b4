package actions

import androidx.compose.runtime.MutableState

/** Where D-pad focus goes when it leaves a region to the left, to the right or upward. */
class EscapeTargets(
    val left: MutableState<*>,
    val right: MutableState<*>,
    val up: MutableState<*>,
)
